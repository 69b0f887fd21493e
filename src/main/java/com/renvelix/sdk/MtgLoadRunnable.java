/*
 * Creates ADManager.mtgInterstitial on its first run, keyed by the entry's position id under
 * "unit_id" and wired to an MtgInterstitialListener, then preloads it on every run.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.mintegral.msdk.out.MTGInterstitialHandler;

import java.util.HashMap;

class MtgLoadRunnable implements Runnable {
    final ADManager adManager;
    final AdInfoData adInfo;

    MtgLoadRunnable(ADManager adManager, AdInfoData adInfo) {
        this.adManager = adManager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("unit_id", this.adInfo.getAdPosId());
        // Once set, the handler keeps the first run's unit id and listener, and later runs only
        // call preload again.
        if (this.adManager.mtgInterstitial == null) {
            this.adManager.mtgInterstitial = new MTGInterstitialHandler(ADManager.activity, properties);
            this.adManager.mtgInterstitial.setInterstitialListener(new MtgInterstitialListener(this));
        }

        this.adManager.mtgInterstitial.preload();
    }
}
