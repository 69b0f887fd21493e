package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

/**
 * Exposure, click and error events for one self-rendered ad. Holds that ad's data so the button
 * label can follow its app status.
 */
class GdtUnifiedEmbeddedEventListener implements NativeADEventListener {
    final GdtUnifiedEmbeddedListener this$1;
    final NativeUnifiedADData val$dataEmbedded;

    GdtUnifiedEmbeddedEventListener(GdtUnifiedEmbeddedListener aDManager$87, NativeUnifiedADData nativeUnifiedADData) {
        this.this$1 = aDManager$87;
        this.val$dataEmbedded = nativeUnifiedADData;
    }

    @Override
    public void onADExposed() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onADExposed: ");
        this.this$1.this$0.onEmbeddedShown(this.this$1.val$ad);
    }

    @Override
    public void onADClicked() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onADClicked:  clickUrl: " + (String) NativeUnifiedADData.ext.get("clickUrl"));
    }

    @Override
    public void onADError(AdError adError) {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
        // Only reports status 4. No fallback to the next ad happens here.
        this.this$1.this$0.reportAdError(4, this.this$1.val$ad, "GDT自渲染内嵌广告显示失败");
    }

    @Override
    public void onADStatusChanged() {
        // Relabels the shared download button whenever the app status changes.
        this.this$1.setButtonText(this.this$1.this$0.embeddedTextView, this.val$dataEmbedded);
    }
}
