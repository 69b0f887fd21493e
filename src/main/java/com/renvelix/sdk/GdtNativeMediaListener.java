/*
 * Video-state callbacks for a GDT native express view. GdtNativeAdListener attaches it only to ads
 * whose pattern type is 2. Each callback only writes a debug log under the GdtNativeInterstitialAD
 * tag; none touches the manager, AdConfig or the app listener, so playback events never change the
 * interstitial flow.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 优量汇原生视频监听
 */
class GdtNativeMediaListener implements NativeExpressMediaListener {

    final GdtNativeAdListener listener;

    GdtNativeMediaListener(GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onVideoInit");
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onVideoLoading");
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onVideoCached");
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
        AdLog.logDebug("GdtNativeInterstitialAD onVideoReady");
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onVideoStart");
    }


    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onVideoPause");
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onVideoComplete");
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        AdLog.logDebug("GdtNativeInterstitialAD onVideoError");
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeInterstitialAD onVideoPageClose");
    }
}
