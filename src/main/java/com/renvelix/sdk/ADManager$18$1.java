package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.tellatix.videoad.YtSplashADListener;

class ADManager$18$1 implements YtSplashADListener {
   final ADManager$18 outer;

   ADManager$18$1(ADManager$18 outer) {
      this.outer = outer;
   }

   /**
    * Clearing awdSplashFailed here stops the splash timer task from treating this load as timed
    * out and moving to the next ad.
    */
   public void onSplashAdSuccessInTm() {
      AdLog.logDebug("AWDSplashAD onADExposure");
      this.outer.adManager.logIfDebug("Adwending广告,优先级：" + this.outer.adInfo.getAdLevel());
      AdConfig.awdSplashFailed = false;
      AdConfig.splashTimes++;
      AdConfig.awdSplashTimes++;
      this.outer.adManager.splashListener.onAdShow();
      this.outer.adManager.reportAdError(3, this.outer.adInfo, "AWD开屏广告显示成功");
   }

   /**
    * The splash listener is not told here; setting awdSplashFailed leaves the fallback decision to
    * the splash timer task.
    */
   public void onSplashAdFail(int code, String message) {
      AdLog.logError("AWDSplashAD onNoAD:" + code + "," + message);
      this.outer.adManager.splashContainer.removeAllViews();
      AdConfig.awdSplashFailed = true;
      this.outer.adManager.reportAdError(0, this.outer.adInfo, "AWD 开屏广告加载失败：" + message);
   }

   public void onSplashAdClick() {
      AdLog.logDebug("AWDSplashAD onADClicked");
      // If this callback is already on the UI thread, runOnUiThread runs the task at once;
      // otherwise the listener call below can run before it.
      ADManager.activity.runOnUiThread(new ADManager$18$1$1(this));
      this.outer.adManager.splashListener.onAdClicked();
   }

   public void onSplashClose() {
      AdLog.logDebug("AWDSplashAD onADDismissed");
      ADManager.activity.runOnUiThread(new ADManager$18$1$2(this));
      this.outer.adManager.splashListener.onADDismissed();
   }
}
