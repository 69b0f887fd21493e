package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import mobi.oneway.export.Ad.OWInterstitialImageAd;

class ADManager$56 implements Runnable {
    final ADManager manager;
    final AdInfoData adInfo;

    ADManager$56(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // This is set before init, so the ad counts as timed out until onAdReady clears it.
        AdConfig.owIadTimeOut = true;
        // Init runs once. Later runs only log readiness and rely on the first listener.
        if (AdConfig.owIadNeedInit) {
            AdConfig.owIadNeedInit = false;
            OWInterstitialImageAd.init(ADManager.activity, new ADManager$56$1(this));
        }
        AdLog.logDebug("OWInterstitialImageAd.isReady() = " + OWInterstitialImageAd.isReady());
    }
}
