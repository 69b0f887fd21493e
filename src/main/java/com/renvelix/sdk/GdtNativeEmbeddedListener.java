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
    final GdtNativeEmbeddedLoadTask this$1;

    GdtNativeEmbeddedListener(GdtNativeEmbeddedLoadTask aDManager$85) {
        this.this$1 = aDManager$85;
    }

    @Override
    public void onNoAD(AdError error) {
        AdLog.logError("GdtNativeEmbeddedAD onNoAD code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
        this.this$1.this$0.reportAdError(0, this.this$1.val$ad, "GdtNativeInterstitialAD加载失败");
        // Setting this flag lets the pending timeout check in gdtNativeEmbedded report a timeout too.
        AdConfig.gdtNativeEmbeddedLoading = true;
        if (this.this$1.this$0.embeddedListener != null) {
            this.this$1.this$0.embeddedListener.onError(error.getErrorCode(), error.getErrorMsg());
        }
        AdConfig.gdtNativeEmbeddedEnabled = false;
        this.this$1.this$0.reportAdError(0, this.this$1.val$ad, "GDT模版内嵌广告加载失败");
        // Falls through to the next configured ad. Whatever selectFirstReadyAd returns is passed
        // straight to embeddedAd.
        this.this$1.this$0.embeddedAd(this.this$1.this$0.selectFirstReadyAd(this.this$1.this$0.eadADList));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADLoaded");
        // Cleared on load so the pending timeout check stays silent.
        AdConfig.gdtNativeEmbeddedLoading = false;
        if (this.this$1.this$0.embeddedListener != null) {
            this.this$1.this$0.embeddedListener.onAdLoad();
        }
        // Only the first view is kept. GdtNativeEmbeddedLoadTask requests a single ad.
        this.this$1.this$0.gdtEmbeddedExpressView = list.get(0);
        // pattern type 2 is a video ad
        if (this.this$1.this$0.gdtEmbeddedExpressView.getBoundData().getAdPatternType() == 2) {
            this.this$1.this$0.gdtEmbeddedExpressView.setMediaListener(new GdtNativeEmbeddedMediaListener(this));
        }
        // Rendering is requested before the view is attached. onRenderSuccess or onRenderFail
        // follows.
        this.this$1.this$0.gdtEmbeddedExpressView.render();
        this.this$1.this$0.reportAdError(1, this.this$1.val$ad, "GDT模版内嵌广告加载成功");
        // The earlier embedded view is removed even when isCloseEmbeddedAD keeps this one out. A
        // closed slot therefore ends up empty while the load is still reported as a success.
        this.this$1.this$0.embeddedContainer.removeAllViews();
        AdLog.logDebug("EAdContainer.addView(gdtEmbeddedAD) isCloseEmbeddedAD = " + this.this$1.this$0.embeddedClosed);
        if (!this.this$1.this$0.embeddedClosed) {
            this.this$1.this$0.embeddedContainer.addView(this.this$1.this$0.gdtEmbeddedExpressView);
        }
        this.this$1.this$0.logIfDebug("广点通广告，内嵌 原生模版插屏,优先级：" + this.this$1.val$ad.getAdLevel());
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        AdLog.logError("GdtNativeEmbeddedAD onRenderFail");
        this.this$1.this$0.reportAdError(0, this.this$1.val$ad, "GdtNativeEmbeddedAD 加载失败");
        AdConfig.gdtNativeEmbeddedLoading = true;
        if (this.this$1.this$0.embeddedListener != null) {
            // A render failure reaches the listener as onNoAD with code -2, not as onError.
            this.this$1.this$0.embeddedListener.onNoAD(-2, "广告渲染失败");
        }
        AdConfig.gdtNativeEmbeddedEnabled = false;
        this.this$1.this$0.reportAdError(0, this.this$1.val$ad, "GDT模版内嵌广告渲染失败");
        this.this$1.this$0.embeddedAd(this.this$1.this$0.selectFirstReadyAd(this.this$1.this$0.eadADList));
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onRenderSuccess");
        AdConfig.isGdtExpressEADRendered = true;
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADExposure");
        this.this$1.this$0.onEmbeddedShown(this.this$1.val$ad);
        if (this.this$1.this$0.embeddedListener != null) {
            this.this$1.this$0.embeddedListener.onAdShow();
        }
        // Show counters grow on exposure, not on load.
        AdConfig.gdtEmbeddedTimes++;
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADClicked");
        if (this.this$1.this$0.embeddedListener != null) {
            this.this$1.this$0.embeddedListener.onAdClicked();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADClosed");
        this.this$1.this$0.closeEmbeddedAD();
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
