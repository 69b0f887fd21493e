/*
 * Click handler for the self-served interstitial's close control: it calls
 * ADManager.onSelfInterstitialClosed, then sends a report with code 1 for the entry the handler
 * was built with.
 */
package com.renvelix.sdk;

import android.view.View;

import com.renvelix.sdk.entity.AdInfoData;

class InterstitialCloseListener implements View.OnClickListener {
    final ADManager adManager;
    final AdInfoData adInfo;

    InterstitialCloseListener(ADManager adManager, AdInfoData adInfo) {
        this.adManager = adManager;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View view) {
        this.adManager.onSelfInterstitialClosed();
        this.adManager.reportAdError(1, this.adInfo, "自有插屏广告被点击");
    }
}
