/*
 * Receives events for the unified native interstitial that NativeAdListener binds. An exposure
 * bumps the shared show counters and calls onInteractionAdShow, a click calls
 * onInteractionAdClick, an error is only logged, and a status change relabels the download button
 * this handler holds.
 */
package com.renvelix.sdk;

import android.widget.TextView;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

class NativeAdEventHandler implements NativeADEventListener {

    final NativeAdListener listener;
    final TextView view;

    NativeAdEventHandler(NativeAdListener listener, TextView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onADExposed() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onADExposed: ");
        // Unlike the Baidu and Mintegral listeners, a show here sends no reportAdError.
        AdConfig.interstitialTimes++;
        AdConfig.gdtInterstitialTimes++;
        if (this.listener.adManager.interactionListener != null) {
            this.listener.adManager.interactionListener.onInteractionAdShow();
        }

    }

    @Override
    public void onADClicked() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onADClicked:  clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
        if (this.listener.adManager.interactionListener != null) {
            this.listener.adManager.interactionListener.onInteractionAdClick();
        }

    }

    @Override
    public void onADError(AdError error) {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
    }

    @Override
    public void onADStatusChanged() {
        AdLog.logDebug("GdtNativeUnifiedInterstitialAD onADStatusChanged: ");
        // Reads gdtInterstitialAdData at event time, so the label follows the ad that ADManager
        // currently holds, which each load in NativeAdListener replaces.
        this.listener.updateAdAction(this.view, this.listener.adManager.gdtInterstitialAdData);
    }
}
