/*
 * Interaction listener passed to the SDK for the interstitial view; every callback is empty, so
 * clicks, creative clicks and shows trigger nothing here.
 */
package com.renvelix.sdk.layout;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

class TtNativeInterstitialListener implements TTNativeAd.AdInteractionListener {
    final TTNativeInterstitialView interstitialView;

    TtNativeInterstitialListener(TTNativeInterstitialView interstitialView) {
        this.interstitialView = interstitialView;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {

    }

    @Override
    public void onAdShow(TTNativeAd ad) {

    }
}
