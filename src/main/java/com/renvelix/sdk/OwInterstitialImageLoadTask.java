/*
 * Sets owInterstitialLoading from the SDK's readiness, registers the listener on the first run
 * only, and logs readiness. Its manager and adInfo are what OwInterstitialImageListener reports
 * against, but only for the run that performed the init.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import mobi.oneway.export.Ad.OWInterstitialImageAd;

class OwInterstitialImageLoadTask implements Runnable {
    final ADManager manager;
    final AdInfoData adInfo;

    OwInterstitialImageLoadTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // Until the SDK has an ad ready, the ad counts as timed out and onAdReady clears it. A
        // later run while an ad is ready leaves it usable, as no new onAdReady comes for it.
        AdConfig.owInterstitialLoading = !OWInterstitialImageAd.isReady();
        // Init runs once. Later runs only log readiness and rely on the first listener.
        if (AdConfig.owInterstitialImageInitPending) {
            AdConfig.owInterstitialImageInitPending = false;
            OWInterstitialImageAd.init(ADManager.activity, new OwInterstitialImageListener(this));
        }
        // Readiness is read again after init, so it can differ from the value used for the flag
        // above.
        AdLog.logDebug("OWInterstitialImageAd.isReady() = " + OWInterstitialImageAd.isReady());
    }
}
