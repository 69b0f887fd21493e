/*
 * Timer check after an AWD splash attempt, sharing AdConfig.splashAdCount with the other splash
 * timers. When the AWD failure flag is set and attempts remain, it spends one attempt. It then
 * either ends with onNoAD, or reports a timeout and shows the first ready ad from sadADList. When
 * the flag is clear and attempts remain, it does nothing.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

class AwdSplashTimeoutTask extends TimerTask {
   final ADManager adManager;
   final AdInfoData adInfo;

   AwdSplashTimeoutTask(ADManager manager, AdInfoData info) {
      this.adManager = manager;
      this.adInfo = info;
   }

   /**
    * Fallback only happens while loads remain; at 0 each splash source has had its try, and the
    * chain ends with onNoAD.
    */
   public void run() {
      AdLog.logDebug("AWDSplashAD Timer--AWD-isSADTimeOut:" + AdConfig.awdSplashFailed + "\nmSadLoadCount:" + AdConfig.splashAdCount);
      if(AdConfig.awdSplashFailed && AdConfig.splashAdCount > 0) {
         // The splash ad did not show in time: give up or fall back to the next configured ad
         AdConfig.awdSplashFailed = true;
         --AdConfig.splashAdCount;
         // Example: a count of 2 becomes 1, so the next ad is tried; a count of 1 becomes 0, so
         // onNoAD fires with no timeout report.
         if(AdConfig.splashAdCount == 0) {
            AdConfig.splashAdCount = 0;
            this.adManager.splashListener.onNoAD();
         } else {
            this.adManager.reportAdError(0, this.adInfo, "AWD开屏广告 load timeout");
            AdInfoData nextAd = this.adManager.selectFirstReadyAd(this.adManager.sadADList);
            if(nextAd != null) {
               this.adManager.showAd(nextAd);
            }
         }
      } else if(AdConfig.splashAdCount <= 0) {
         AdLog.logError("开屏广告加载失败");
         this.adManager.reportAdError(0, this.adInfo, "开屏广告加载失败");
         this.adManager.splashListener.onNoAD();
      }

   }
}
