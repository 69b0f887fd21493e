/*
 * Runs once a GDT banner load has had its time. It acts only while AdConfig.gdtBannerFailed is
 * still set and bannerAdCount is above 0. It then spends one count, reports a timeout and shows
 * the first ready ad from badADList, and no ad is shown when selectFirstReadyAd returns null.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

class GdtBannerTimeoutTask extends TimerTask {
   final ADManager adManager;
   final AdInfoData adInfo;

   GdtBannerTimeoutTask(ADManager manager, AdInfoData info) {
      this.adManager = manager;
      this.adInfo = info;
   }

   /**
    * The GDT and TT banner timers share bannerAdCount, so every fallback from any of them uses
    * up one of the same remaining loads.
    */
   public void run() {
      AdLog.logDebug("GDTBannerAD Timer--GDT-isBADTimeOut:" + AdConfig.gdtBannerFailed);
      if(AdConfig.gdtBannerFailed && AdConfig.bannerAdCount > 0) {
         --AdConfig.bannerAdCount;
         AdConfig.gdtBannerFailed = true;
         this.adManager.reportAdError(0, this.adInfo, "GDT横幅广告 load timeout");
         AdInfoData nextAd = this.adManager.selectFirstReadyAd(this.adManager.badADList);
         if(nextAd != null) {
            this.adManager.showAd(nextAd);
         }
      }

   }
}
