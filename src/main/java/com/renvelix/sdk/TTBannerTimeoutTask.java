/*
 * Timer that acts when the TT banner has failed and bannerAdCount remains. It spends one count,
 * reports the timeout and shows the first ready entry of badADList.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

class TTBannerTimeoutTask extends TimerTask {
   final ADManager adManager;
   final AdInfoData adInfo;

   TTBannerTimeoutTask(ADManager manager, AdInfoData info) {
      this.adManager = manager;
      this.adInfo = info;
   }

   /**
    * Same fallback rules as the GDT banner timer, and it uses the same bannerAdCount.
    */
   public void run() {
      AdLog.logDebug("TTBannerAD Timer--TT-isBADTimeOut:" + AdConfig.ttBannerFailed);
      // Example: with the flag set, bannerAdCount 1 drops to 0 and one more ad is tried. At 0 this
      // task does nothing, not even a report.
      if(AdConfig.ttBannerFailed && AdConfig.bannerAdCount > 0) {
         AdConfig.ttBannerFailed = true;
         --AdConfig.bannerAdCount;
         this.adManager.reportAdError(0, this.adInfo, "TT横幅广告 load timeout");
         AdInfoData nextAd = this.adManager.selectFirstReadyAd(this.adManager.badADList);
         if(nextAd != null) {
            this.adManager.showAd(nextAd);
         }
      }

   }
}
