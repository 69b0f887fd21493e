/*
 * Click and show callbacks for one TT banner, which reach the manager and ad entry through
 * TTBannerListener and its task.
 */
package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.renvelix.sdk.log.AdLog;

class TTBannerInteractionListener implements TTBannerAd.AdInteractionListener {
   final TTBannerListener listener;
   /**
    * Set per listener. TTBannerListener creates a new listener for each loaded banner, so each
    * banner sends status 3 once, even when it shows again.
    */
   boolean firstShow = true;

   TTBannerInteractionListener(TTBannerListener listener) {
      this.listener = listener;
   }

   public void onAdClicked(View view, int type) {
      // Clicks are only logged; bannerListener hears nothing of them.
      AdLog.logDebug("TTBannerAD onAdClicked");
   }

   /**
    * reportExposure runs on every show, but status 3 goes out only for this listener's first show.
    */
   public void onAdShow(View view, int type) {
      AdLog.logDebug("TTBannerAD onAdShow");
      this.listener.task.adManager.logIfDebug("头条广告，横幅,优先级：" + this.listener.task.adInfo.getAdLevel());
      if(this.firstShow) {
         this.firstShow = false;
         this.listener.task.adManager.reportAdError(3, this.listener.task.adInfo, "TT横幅广告显示成功");
      }

   }
}
