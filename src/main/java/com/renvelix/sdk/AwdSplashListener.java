/*
 * Handles AWD splash callbacks for one load started by AwdSplashLoadTask and forwards them to the
 * manager's splashListener and to status reports. Show and failure also flip the shared
 * AdConfig.awdSplashFailed flag, which AwdSplashTimeoutTask reads later. Click and close both post
 * an AwdSplashClearTask, so the container is emptied on the UI thread.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.tellatix.videoad.YtSplashADListener;

class AwdSplashListener implements YtSplashADListener {
   final AwdSplashLoadTask task;

   AwdSplashListener(AwdSplashLoadTask task) {
      this.task = task;
   }

   /**
    * Clearing awdSplashFailed here stops the splash timer task from treating this load as timed
    * out and moving to the next ad.
    */
   public void onSplashAdSuccessInTm() {
      AdLog.logDebug("AWDSplashAD onADExposure");
      this.task.adManager.logIfDebug("Adwending广告,优先级：" + this.task.adInfo.getAdLevel());
      AdConfig.awdSplashFailed = false;
      // The overall and the AWD-only splash counters both grow only on exposure, not on load.
      AdConfig.splashTimes++;
      AdConfig.awdSplashTimes++;
      this.task.adManager.splashListener.onAdShow();
      this.task.adManager.reportAdError(3, this.task.adInfo, "AWD开屏广告显示成功");
   }

   /**
    * The splash listener is not told here; setting awdSplashFailed leaves the fallback decision to
    * the splash timer task.
    */
   public void onSplashAdFail(int code, String message) {
      AdLog.logError("AWDSplashAD onNoAD:" + code + "," + message);
      // Empties the container directly on the thread this callback runs on, unlike click and
      // close, which post the clearing.
      this.task.adManager.splashContainer.removeAllViews();
      AdConfig.awdSplashFailed = true;
      this.task.adManager.reportAdError(0, this.task.adInfo, "AWD 开屏广告加载失败：" + message);
   }

   public void onSplashAdClick() {
      AdLog.logDebug("AWDSplashAD onADClicked");
      // If this callback is already on the UI thread, runOnUiThread runs the task at once;
      // otherwise the listener call below can run before it.
      ADManager.activity.runOnUiThread(new AwdSplashClearTask(this));
      this.task.adManager.splashListener.onAdClicked();
   }

   public void onSplashClose() {
      AdLog.logDebug("AWDSplashAD onADDismissed");
      ADManager.activity.runOnUiThread(new AwdSplashClearTask(this));
      this.task.adManager.splashListener.onADDismissed();
   }
}
