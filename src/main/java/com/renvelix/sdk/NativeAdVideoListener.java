/*
 * Playback listener that NativeAdListener hands to bindMediaView for pattern 2 ads; none of its
 * callbacks touches counters, flags, views or interactionListener.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Only logs video lifecycle events. onVideoReady and onVideoStart read the duration from
 * adManager.gdtInterstitialAdData, so that field must be non-null while the video is bound.
 */
class NativeAdVideoListener implements NativeADMediaListener {
    /**
     * Held only to reach adManager.gdtInterstitialAdData for the duration logs.
     */
    final NativeAdListener listener;

    NativeAdVideoListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoInit() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onVideoInit: ");
    }

    @Override
    public void onVideoLoading() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onVideoLoading: ");
    }

    /**
     * The duration comes from the ad that ADManager holds at call time, which the next load in
     * NativeAdListener replaces.
     */
    @Override
    public void onVideoReady() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onVideoReady: duration:" + this.listener.adManager.gdtInterstitialAdData.getVideoDuration());
    }

    /**
     * The int argument is not used.
     */
    @Override
    public void onVideoLoaded(int i) {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onVideoLoaded: ");
    }

    @Override
    public void onVideoStart() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onVideoStart: duration:" + this.listener.adManager.gdtInterstitialAdData.getVideoDuration());
    }

    @Override
    public void onVideoPause() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onVideoPause: ");
    }

    @Override
    public void onVideoResume() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onVideoResume: ");
    }

    @Override
    public void onVideoCompleted() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onVideoCompleted: ");
    }

    /**
     * Playback errors stop here; unlike onNoAD in NativeAdListener, nothing reaches
     * interactionListener.onError.
     */
    @Override
    public void onVideoError(AdError error) {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onVideoError: " + error.getErrorCode() + "," + error.getErrorMsg());
    }

    @Override
    public void onVideoStop() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onVideoStop");
    }

    /**
     * A click on the video is only logged; the onInteractionAdClick call lives in
     * NativeAdEventHandler.
     */
    @Override
    public void onVideoClicked() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onVideoClicked");
    }
}
