package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

/**
 * One instance serves one banner view, so the first-time flags below make each status report
 * happen once per view.
 */
class ADManager$20$1 implements UnifiedBannerADListener {
   final ADManager$20 outer;
   private boolean firstExposure = true;
   private boolean firstReceive = true;

   ADManager$20$1(ADManager$20 outer) {
      this.outer = outer;
   }

   public void onNoAD(AdError error) {
      AdLog.logError(String.format(Locale.CHINA, "GDTBannerAD onNoAD，eCode = %d, eMsg = %s", Integer.valueOf(error.getErrorCode()), error.getErrorMsg()));
      AdConfig.gdtBannerFailed = true;
      this.outer.adManager.bannerListener.onNoAD(error.getErrorMsg());
      this.outer.adManager.reportAdError(0, this.outer.adInfo, "GDT横幅广告加载失败：" + error.getErrorMsg());
   }

   /**
    * Clearing gdtBannerFailed keeps the banner timer task from falling back; receive can repeat,
    * but status 1 is sent only once.
    */
   public void onADReceive() {
      AdLog.logDebug("GDTBannerAD onADReceive");
      AdConfig.gdtBannerFailed = false;
      AdConfig.bannerLoaded = true;
      this.outer.adManager.bannerListener.onBannerAdLoad();
      if(this.firstReceive) {
         this.firstReceive = false;
         this.outer.adManager.reportAdError(1, this.outer.adInfo, "GDT横幅广告加载成功");
      }

   }

   /**
    * The show counters grow on every exposure, while status 3 is reported only for the first.
    */
   public void onADExposure() {
      AdLog.logDebug("GDTBannerAD onADExposure");
      this.outer.adManager.logIfDebug("广点通广告，横幅,优先级：" + this.outer.adInfo.getAdLevel());
      ++AdConfig.bannerTimes;
      ++AdConfig.gdtBannerTimes;
      if(this.firstExposure) {
         this.firstExposure = false;
         this.outer.adManager.reportAdError(3, this.outer.adInfo, "GDT横幅广告显示成功");
      }

   }

   public void onADClosed() {
      AdLog.logDebug("GDTBannerAD onADClosed");
   }

   public void onADClicked() {
      AdLog.logDebug("GDTBannerAD onADClicked");
   }

   public void onADLeftApplication() {
      AdLog.logDebug("GDTBannerAD onADLeftApplication");
   }

   public void onADOpenOverlay() {
      AdLog.logDebug("GDTBannerAD onADOpenOverlay");
   }

   public void onADCloseOverlay() {
      AdLog.logDebug("GDTBannerAD onADCloseOverlay");
   }
}
