package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

class ADManager$19 extends TimerTask {
   final ADManager adManager;
   final AdInfoData adInfo;

   ADManager$19(ADManager manager, AdInfoData info) {
      this.adManager = manager;
      this.adInfo = info;
   }

   /**
    * Fallback only happens while loads remain. Example: with 3 entries in sadADList, a count of 3
    * drops to 2, which equals size - 1, so the chain ends with onNoAD.
    */
   public void run() {
      AdLog.logDebug("AWDSplashAD Timer--AWD-isSADTimeOut:" + AdConfig.isSplashTimeOut + "\nmSadLoadCount:" + AdConfig.splashLoadCount);
      if(AdConfig.isSplashTimeOut && AdConfig.splashLoadCount > 0) {
         // The splash ad did not show in time: give up or fall back to the next configured ad
         AdConfig.splashTimeoutTriggered = true;
         --AdConfig.splashLoadCount;
         if(AdConfig.splashLoadCount == this.adManager.sadADList.size() - 1) {
            AdConfig.splashLoadCount = 0;
            this.adManager.splashListener.onNoAD();
         } else {
            ADManager.reportAdStatus(this.adManager, 0, this.adInfo, "AWD开屏广告 load timeout");
            AdInfoData nextAd = ADManager.findNextAd(this.adManager, this.adManager.sadADList);
            if(nextAd != null) {
               ADManager.loadNextAd(this.adManager, nextAd);
            }
         }
      } else if(AdConfig.splashLoadCount <= 0) {
         AdLog.logError("开屏广告加载失败");
         ADManager.reportAdStatus(this.adManager, 0, this.adInfo, "开屏广告加载失败");
         this.adManager.splashListener.onNoAD();
      }

   }
}
