package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Callbacks for the GDT template embedded ad requested in ADManager$85. Every failure path clears
 * isGdtExpressEADActive and moves on to the next entry of eadADList.
 */
class ADManager$85$1 implements NativeExpressAD.NativeExpressADListener {
    final ADManager$85 this$1;

    ADManager$85$1(ADManager$85 aDManager$85) {
        this.this$1 = aDManager$85;
    }

    @Override
    public void onNoAD(AdError error) {
        AdLog.logError("GdtNativeEmbeddedAD onNoAD code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
        ADManager.reportAdStatus(this.this$1.this$0, 0, this.this$1.val$ad, "GdtNativeInterstitialAD加载失败");
        // Setting this flag lets the ADManager$86 timer report a timeout, but only while adCount
        // is zero or below.
        AdConfig.isEADTimeOut = true;
        if (this.this$1.this$0.embeddedAdListener != null) {
            this.this$1.this$0.embeddedAdListener.onError(error.getErrorCode(), error.getErrorMsg());
        }
        AdConfig.isGdtExpressEADActive = false;
        ADManager.reportAdStatus(this.this$1.this$0, 0, this.this$1.val$ad, "GDT模版内嵌广告加载失败");
        // Falls through to the next configured ad. Whatever pickNextAd returns is passed straight
        // to loadEmbeddedAD.
        this.this$1.this$0.loadEmbeddedAD(ADManager.pickNextAd(this.this$1.this$0, this.this$1.this$0.eadADList));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADLoaded");
        // Cleared on load so the pending ADManager$86 timer check stays silent.
        AdConfig.isEADTimeOut = false;
        if (this.this$1.this$0.embeddedAdListener != null) {
            this.this$1.this$0.embeddedAdListener.onAdLoad();
        }
        // Only the first view is kept. ADManager$85 requests a single ad.
        this.this$1.this$0.gdtEmbeddedAD = list.get(0);
        // pattern type 2 is a video ad
        if (this.this$1.this$0.gdtEmbeddedAD.getBoundData().getAdPatternType() == 2) {
            this.this$1.this$0.gdtEmbeddedAD.setMediaListener(new ADManager$85$1$1(this));
        }
        // Rendering is requested before the view is attached. onRenderSuccess or onRenderFail
        // follows.
        this.this$1.this$0.gdtEmbeddedAD.render();
        ADManager.reportAdStatus(this.this$1.this$0, 1, this.this$1.val$ad, "GDT模版内嵌广告加载成功");
        // The earlier embedded view is removed even when isCloseEmbeddedAD keeps this one out. A
        // closed slot therefore ends up empty while the load is still reported as a success.
        this.this$1.this$0.embeddedContainer.removeAllViews();
        AdLog.logDebug("EAdContainer.addView(gdtEmbeddedAD) isCloseEmbeddedAD = " + this.this$1.this$0.isCloseEmbeddedAD);
        if (!this.this$1.this$0.isCloseEmbeddedAD) {
            this.this$1.this$0.embeddedContainer.addView(this.this$1.this$0.gdtEmbeddedAD);
        }
        ADManager.showPriorityLog(this.this$1.this$0, "广点通广告，内嵌 原生模版插屏,优先级：" + this.this$1.val$ad.getAdLevel());
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        AdLog.logError("GdtNativeEmbeddedAD onRenderFail");
        ADManager.reportAdStatus(this.this$1.this$0, 0, this.this$1.val$ad, "GdtNativeEmbeddedAD 加载失败");
        AdConfig.isEADTimeOut = true;
        if (this.this$1.this$0.embeddedAdListener != null) {
            // A render failure reaches the listener as onNoAD with code -2, not as onError.
            this.this$1.this$0.embeddedAdListener.onNoAD(-2, "广告渲染失败");
        }
        AdConfig.isGdtExpressEADActive = false;
        ADManager.reportAdStatus(this.this$1.this$0, 0, this.this$1.val$ad, "GDT模版内嵌广告渲染失败");
        this.this$1.this$0.loadEmbeddedAD(ADManager.pickNextAd(this.this$1.this$0, this.this$1.this$0.eadADList));
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onRenderSuccess");
        AdConfig.isGdtExpressEADRendered = true;
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADExposure");
        ADManager.reportAdStatus(this.this$1.this$0, 3, this.this$1.val$ad, "GDT模版内嵌广告显示成功");
        if (this.this$1.this$0.embeddedAdListener != null) {
            this.this$1.this$0.embeddedAdListener.onAdShow();
        }
        // Show counters grow on exposure, not on load.
        AdConfig.adShowCount++;
        AdConfig.gdtExpressEADShowCount++;
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADClicked");
        if (this.this$1.this$0.embeddedAdListener != null) {
            this.this$1.this$0.embeddedAdListener.onAdClicked();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        AdLog.logDebug("GdtNativeEmbeddedAD onADClosed");
        if (this.this$1.this$0.embeddedAdListener != null) {
            this.this$1.this$0.embeddedAdListener.onAdClose();
        }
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
