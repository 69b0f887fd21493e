/*
 * Video callbacks for a GDT native banner. GdtNativeBannerListener attaches it in onADLoaded
 * before the view is rendered. Every callback only writes a debug log line. None of them touches
 * the failure flag or the counters, so video events never change fallback or reporting.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Only logs. It is attached only to ads whose pattern type is 2, so other ads never call it.
 */
class GdtNativeBannerMediaListener implements NativeExpressMediaListener {
   final GdtNativeBannerListener listener;

   GdtNativeBannerMediaListener(GdtNativeBannerListener listener) {
      this.listener = listener;
   }

   public void onVideoInit(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onVideoInit");
   }

   public void onVideoLoading(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onVideoLoading");
   }

   public void onVideoCached(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onVideoCached");
   }

   /**
    * The video duration is received but not logged.
    */
   public void onVideoReady(NativeExpressADView view, long videoDuration) {
      AdLog.logDebug("GdtNativeBannerAD onVideoReady");
   }

   public void onVideoStart(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onVideoStart");
   }

   public void onVideoPause(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onVideoPause");
   }

   public void onVideoComplete(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onVideoComplete");
   }

   /**
    * Only the event name is logged, not the error code or message. A video error does not set
    * gdtNativeBannerFailed or move on to another ad.
    */
   public void onVideoError(NativeExpressADView view, AdError error) {
      AdLog.logDebug("GdtNativeBannerAD onVideoError");
   }

   public void onVideoPageOpen(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onVideoPageOpen");
   }

   public void onVideoPageClose(NativeExpressADView view) {
      AdLog.logDebug("GdtNativeBannerAD onVideoPageClose");
   }
}
