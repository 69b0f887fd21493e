/*
 * Receives video playback events from the GDT native SDK for one embedded ad and reaches the
 * manager and ad entry through the GdtUnifiedEmbeddedListener it was built with. Most callbacks
 * only write a debug log. onVideoReady sets a static flag in AdConfig, and onVideoStart writes the
 * priority log through the manager. onVideoError reports a display failure and clears the
 * embedded-enabled flag in AdConfig. Its effects therefore land in static state that other classes
 * read, not in this object.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Video callbacks for a self-rendered GDT embedded ad. Bound only when the pattern type is 2.
 */
class GdtUnifiedEmbeddedMediaListener implements NativeADMediaListener {
    /**
     * Source of the manager and ad entry used by onVideoStart and onVideoError. It is set once in
     * the constructor and never replaced.
     */
    final GdtUnifiedEmbeddedListener listener;

    GdtUnifiedEmbeddedMediaListener(GdtUnifiedEmbeddedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoInit() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onVideoInit: ");
    }

    @Override
    public void onVideoLoading() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onVideoLoading: ");
    }

    @Override
    public void onVideoReady() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onVideoReady");
        // Only ever set to true in this listener.
        AdConfig.isGdtUnifiedVideoReady = true;
    }

    @Override
    public void onVideoLoaded(int i) {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onVideoLoaded: ");
    }

    @Override
    public void onVideoStart() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onVideoStart");
        // For this ad the priority log is written when video starts, not on load.
        this.listener.manager.logIfDebug("广点通广告，内嵌 原生自渲染插屏,优先级：" + this.listener.ad.getAdLevel());
    }

    @Override
    public void onVideoPause() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onVideoPause: ");
    }

    @Override
    public void onVideoResume() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onVideoResume: ");
    }

    @Override
    public void onVideoCompleted() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onVideoCompleted: ");
    }

    @Override
    public void onVideoError(AdError adError) {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onVideoError: ");
        // Status 4 marks a display failure, not a load failure. Unlike load errors, no next ad is
        // requested here.
        this.listener.manager.reportAdError(4, this.listener.ad, "GDT模版内嵌广告显示失败");
        // Cleared after the error report. This listener never sets it back to true.
        AdConfig.gdtUnifiedEmbeddedEnabled = false;
    }

    @Override
    public void onVideoStop() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onVideoStop");
    }

    @Override
    public void onVideoClicked() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onVideoClicked");
    }
}
