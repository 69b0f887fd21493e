/*
 * Handles the callbacks for one GDT template embedded ad. Results are published to the manager's
 * embeddedListener and to reportAdError. A successful load stores the view in
 * gdtEmbeddedExpressView, renders it and puts it in embeddedContainer unless the slot has been
 * closed. Any load or render failure disables the GDT template source and immediately asks
 * embeddedAd for the next ready entry of eadADList. The AdConfig.gdtNativeEmbeddedLoading flag is
 * shared with GdtNativeEmbeddedTimeoutTask to decide whether a timeout also gets reported.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Callbacks for the GDT template embedded ad requested in GdtNativeEmbeddedLoadTask. Every failure path clears
 * gdtNativeEmbeddedEnabled and moves on to the next entry of eadADList.
 */
class GdtNativeEmbeddedListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * Gives access to the manager and to the ad entry that was requested.
     */
    final GdtNativeEmbeddedLoadTask task;

    GdtNativeEmbeddedListener(GdtNativeEmbeddedLoadTask task) {
        this.task = task;
    }

    @Override
    public void onNoAD(AdError error) {
        AdLog.logError("GdtNativeEmbeddedAD onNoAD code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
        // This path sends two status 0 reports, one before and one after the listener callback.
        this.task.manager.reportAdError(0, this.task.ad, "GdtNativeInterstitialAD加载失败");
        // Setting this flag lets the pending timeout check in gdtNativeEmbedded report a timeout too.
        AdConfig.gdtNativeEmbeddedLoading = true;
        if (this.task.manager.embeddedListener != null) {
            // The embedded listener is optional, so every callback to it is null-checked.
            this.task.manager.embeddedListener.onError(error.getErrorCode(), error.getErrorMsg());
        }
        // Disabling the source before selecting the next ad lets the fallback skip GDT templates.
        AdConfig.gdtNativeEmbeddedEnabled = false;
        this.task.manager.reportAdError(0, this.task.ad, "GDT模版内嵌广告加载失败");
        // Falls through to the next configured ad. Whatever selectFirstReadyAd returns is passed
        // straight to embeddedAd.
        this.task.manager.embeddedAd(this.task.manager.selectFirstReadyAd(this.task.manager.eadADList));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADLoaded");
        // Cleared on load so the pending timeout check stays silent.
        AdConfig.gdtNativeEmbeddedLoading = false;
        if (this.task.manager.embeddedListener != null) {
            this.task.manager.embeddedListener.onAdLoad();
        }
        // Only the first view is kept. GdtNativeEmbeddedLoadTask requests a single ad.
        this.task.manager.gdtEmbeddedExpressView = list.get(0);
        // pattern type 2 is a video ad
        if (this.task.manager.gdtEmbeddedExpressView.getBoundData().getAdPatternType() == 2) {
            // The video listener is attached before render so that video callbacks from the first
            // play are not missed.
            this.task.manager.gdtEmbeddedExpressView.setMediaListener(new GdtNativeEmbeddedMediaListener(this));
        }
        // Rendering is requested before the view is attached. onRenderSuccess or onRenderFail
        // follows.
        this.task.manager.gdtEmbeddedExpressView.render();
        // The success report is sent whether or not the view is added below.
        this.task.manager.reportAdError(1, this.task.ad, "GDT模版内嵌广告加载成功");
        // The earlier embedded view is removed even when isCloseEmbeddedAD keeps this one out. A
        // closed slot therefore ends up empty while the load is still reported as a success.
        this.task.manager.embeddedContainer.removeAllViews();
        AdLog.logDebug("EAdContainer.addView(gdtEmbeddedAD) isCloseEmbeddedAD = " + this.task.manager.embeddedClosed);
        if (!this.task.manager.embeddedClosed) {
            this.task.manager.embeddedContainer.addView(this.task.manager.gdtEmbeddedExpressView);
        }
        this.task.manager.logIfDebug("广点通广告，内嵌 原生模版插屏,优先级：" + this.task.ad.getAdLevel());
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        AdLog.logError("GdtNativeEmbeddedAD onRenderFail");
        this.task.manager.reportAdError(0, this.task.ad, "GdtNativeEmbeddedAD 加载失败");
        AdConfig.gdtNativeEmbeddedLoading = true;
        if (this.task.manager.embeddedListener != null) {
            // A render failure reaches the listener as onNoAD with code -2, not as onError.
            this.task.manager.embeddedListener.onNoAD(-2, "广告渲染失败");
        }
        AdConfig.gdtNativeEmbeddedEnabled = false;
        this.task.manager.reportAdError(0, this.task.ad, "GDT模版内嵌广告渲染失败");
        this.task.manager.embeddedAd(this.task.manager.selectFirstReadyAd(this.task.manager.eadADList));
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onRenderSuccess");
        // Set only on render success. A render failure leaves the flag unchanged.
        AdConfig.isGdtExpressEADRendered = true;
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADExposure");
        // The manager's shown-hook runs before the external onAdShow callback.
        this.task.manager.onEmbeddedShown(this.task.ad);
        if (this.task.manager.embeddedListener != null) {
            this.task.manager.embeddedListener.onAdShow();
        }
        // Show counters grow on exposure, not on load.
        AdConfig.gdtEmbeddedTimes++;
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADClicked");
        if (this.task.manager.embeddedListener != null) {
            this.task.manager.embeddedListener.onAdClicked();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADClosed");
        // The closing itself is left to the manager.
        this.task.manager.closeEmbeddedAD();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADCloseOverlay");
    }
}
