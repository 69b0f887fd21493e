/*
 * Relays one GDT unified banner's events to the manager's bannerListener and to status reports.
 * onNoAD sets AdConfig.gdtBannerFailed, which is what GdtBannerTimeoutTask checks, and onADReceive
 * also sets AdConfig.bannerLoaded. Clicks, closes and overlay events are only logged.
 */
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
class GdtBannerListener implements UnifiedBannerADListener {
   final GdtBannerLoadTask task;
   private boolean firstExposure = true;
   private boolean firstReceive = true;

   GdtBannerListener(GdtBannerLoadTask task) {
      this.task = task;
   }

   public void onNoAD(AdError error) {
      AdLog.logError(String.format(Locale.CHINA, "GDTBannerAD onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));
      AdConfig.gdtBannerFailed = true;
      // bannerListener is used without a null check, so it must be set before a GDT banner is
      // loaded.
      this.task.adManager.bannerListener.onNoAD(error.getErrorMsg());
      // Failure status 0 is sent on every onNoAD, since no once-only flag guards it.
      this.task.adManager.reportAdError(0, this.task.adInfo, "GDT横幅广告加载失败：" + error.getErrorMsg());
   }

   /**
    * Clearing gdtBannerFailed keeps the banner timer task from falling back; receive can repeat,
    * but status 1 is sent only once.
    */
   public void onADReceive() {
      AdLog.logDebug("GDTBannerAD onADReceive");
      AdConfig.gdtBannerFailed = false;
      // bannerLoaded is only ever set here; nothing in this listener clears it.
      AdConfig.bannerLoaded = true;
      // Every receive, not only the first, tells the listener that the banner loaded.
      this.task.adManager.bannerListener.onBannerAdLoad();
      if(this.firstReceive) {
         this.firstReceive = false;
         this.task.adManager.reportAdError(1, this.task.adInfo, "GDT横幅广告加载成功");
      }

   }

   /**
    * The show counters grow on every exposure, while status 3 is reported only for the first.
    */
   public void onADExposure() {
      AdLog.logDebug("GDTBannerAD onADExposure");
      this.task.adManager.logIfDebug("广点通广告，横幅,优先级：" + this.task.adInfo.getAdLevel());
      ++AdConfig.bannerTimes;
      ++AdConfig.gdtBannerTimes;
      if(this.firstExposure) {
         this.firstExposure = false;
         this.task.adManager.reportAdError(3, this.task.adInfo, "GDT横幅广告显示成功");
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
