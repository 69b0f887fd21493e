/*
 * Event listener for one GDT self-rendered embedded ad, set in
 * GdtUnifiedEmbeddedListener.bindAdToView. Exposure is forwarded to the manager's shown-hook. An
 * ad error only sends a report. A status change relabels the shared download button through the
 * parent listener's setButtonText, using the ad data held here.
 */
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
    /**
     * The parent listener, which supplies the manager, the ad entry and setButtonText.
     */
    final GdtUnifiedEmbeddedListener listener;
    final NativeUnifiedADData adData;

    GdtUnifiedEmbeddedEventListener(GdtUnifiedEmbeddedListener listener, NativeUnifiedADData adData) {
        this.listener = listener;
        this.adData = adData;
    }

    @Override
    public void onADExposed() {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onADExposed: ");
        // Exposure counts as shown for the manager, but no external onAdShow is sent here, because
        // bindAdToView already sent it.
        this.listener.manager.onEmbeddedShown(this.listener.ad);
    }

    @Override
    public void onADClicked() {
        // The click URL is read from the static NativeUnifiedADData.ext map, not from this ad's
        // data.
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onADClicked:  clickUrl: " + (String) NativeUnifiedADData.ext.get("clickUrl"));
    }

    @Override
    public void onADError(AdError adError) {
        AdLog.logDebug("GdtNativeUnifiedEmbeddedAD onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
        // Only reports status 4. No fallback to the next ad happens here.
        this.listener.manager.reportAdError(4, this.listener.ad, "GDT自渲染内嵌广告显示失败");
    }

    @Override
    public void onADStatusChanged() {
        // Relabels the shared download button whenever the app status changes.
        this.listener.setButtonText(this.listener.manager.embeddedTextView, this.adData);
    }
}
