/*
 * Receives the results of one GDT native express banner load and keeps the banner slot and shared
 * counters up to date. GdtNativeBannerLoadTask creates it, and the SDK then calls back into it. A
 * successful load clears AdConfig.gdtNativeBannerFailed and puts the single loaded view into
 * bannerLayout. A load or render failure sets the flag so that GdtNativeBannerTimeoutTask will
 * fall back to the next entry of badADList. Every exposure bumps the global and GDT banner
 * counters.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * One instance per load. firstExposure makes status 3 go out once per load, while the exposure
 * counters grow every time.
 */
class GdtNativeBannerListener implements NativeExpressAD.NativeExpressADListener {
   /**
    * Gives the callbacks the manager and the ad entry that started this load.
    */
   final GdtNativeBannerLoadTask task;
   private boolean firstExposure = true;

   GdtNativeBannerListener(GdtNativeBannerLoadTask task) {
      this.task = task;
   }

   /**
    * gdtNativeBannerFailed is what the native banner timer task checks before falling back.
    */
   public void onNoAD(AdError error) {
      AdLog.logError("GdtNativeBannerAD onNoAD code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
      AdConfig.gdtNativeBannerFailed = true;
      // The entry this returns is not used here. Showing the next ad happens only in
      // GdtNativeBannerTimeoutTask, once the flag set above is seen there.
      this.task.adManager.selectFirstReadyAd(this.task.adManager.badADList);
      this.task.adManager.reportAdError(0, this.task.adInfo, "GDT 原生横幅广告加载失败：" + error.getErrorMsg());
   }

   public void onADLoaded(List<NativeExpressADView> list) {
      AdLog.logDebug("GdtNativeBannerAD onADLoaded");
      // Cleared before anything else so that a pending GdtNativeBannerTimeoutTask finds the flag
      // false and leaves this banner alone.
      AdConfig.gdtNativeBannerFailed = false;
      this.task.adManager.bannerListener.onBannerAdLoad();
      this.task.adManager.reportAdError(1, this.task.adInfo, "GDT 原生横幅广告加载成功");
      // Only the first view is used. The load requests a single ad, so that is the only entry
      // expected.
      NativeExpressADView adView = list.get(0);
      // Pattern type 2 is a video ad
      if(adView.getBoundData().getAdPatternType() == 2) {
         adView.setMediaListener(new GdtNativeBannerMediaListener(this));
      }

      // render is called before the view is added. Render failure is reported through
      // onRenderFail, not here.
      adView.render();
      // Clearing first keeps exactly one banner view in the container when loads repeat.
      this.task.adManager.bannerLayout.removeAllViews();
      this.task.adManager.bannerLayout.addView(adView);
   }

   public void onRenderFail(NativeExpressADView view) {
      AdLog.logError("GdtNativeBannerAD onRenderFail");
      // Takes the same path as onNoAD, except that no status 0 report is sent for a render
      // failure.
      AdConfig.gdtNativeBannerFailed = true;
      this.task.adManager.selectFirstReadyAd(this.task.adManager.badADList);
   }

   public void onRenderSuccess(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onRenderSuccess");
   }

   public void onADExposure(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onADExposure");
      this.task.adManager.logIfDebug("广点通广告，原生横幅,优先级：" + this.task.adInfo.getAdLevel());
      // Both counters grow on every exposure. Only the status 3 report is limited to once per
      // load.
      ++AdConfig.bannerTimes;
      ++AdConfig.gdtBannerTimes;
      if(this.firstExposure) {
         this.firstExposure = false;
         this.task.adManager.reportAdError(3, this.task.adInfo, "GDT原生横幅广告显示成功");
      }

   }

   public void onADClicked(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onADClicked");
   }

   public void onADClosed(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onADClosed");
   }

   public void onADLeftApplication(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onADLeftApplication");
   }

   public void onADOpenOverlay(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onADOpenOverlay");
   }

   public void onADCloseOverlay(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onADCloseOverlay");
   }
}
