/*
 * Timer task that falls back to the next banner source when the GDT native banner has not
 * succeeded in time. It reads gdtNativeBannerFailed, which GdtNativeBannerListener sets or clears.
 * While bannerAdCount remains above zero, it spends one attempt, reports a timeout and shows the
 * first ready entry of badADList.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

class GdtNativeBannerTimeoutTask extends TimerTask {
   final ADManager adManager;
   final AdInfoData adInfo;

   GdtNativeBannerTimeoutTask(ADManager manager, AdInfoData info) {
      this.adManager = manager;
      this.adInfo = info;
   }

   /**
    * The flag is already true whenever this branch runs; the remaining steps mirror the other
    * banner timers.
    */
   public void run() {
      AdLog.logDebug("GDTNativeExpressAD Timer--GDT-isBADTimeOut:" + AdConfig.gdtNativeBannerFailed);
      // Needs both a failed load and a remaining attempt. For example, with bannerAdCount 1, one
      // fallback runs and leaves the count at 0, so a later timer does nothing.
      if(AdConfig.gdtNativeBannerFailed && AdConfig.bannerAdCount > 0) {
         --AdConfig.bannerAdCount;
         AdConfig.gdtNativeBannerFailed = true;
         this.adManager.reportAdError(0, this.adInfo, "GDT NativeExpressAD load timeout");
         // A null result means no entry is ready, and then nothing is shown.
         AdInfoData nextAd = this.adManager.selectFirstReadyAd(this.adManager.badADList);
         if(nextAd != null) {
            this.adManager.showAd(nextAd);
         }
      }

   }
}
