/*
 * Makes sure manager.mtgInterstitialVideo exists, creating it with this entry's position id and a
 * listener bound to this task, and then asks it to load.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

class MtgInterstitialVideoLoadTask implements Runnable {
    final ADManager manager;
    final AdInfoData adInfo;

    MtgInterstitialVideoLoadTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // The handler and its listener are made only when none exists. A reused handler keeps its
        // original position id and the adInfo of the run that created it.
        if (this.manager.mtgInterstitialVideo == null) {
            this.manager.mtgInterstitialVideo = new MTGInterstitialVideoHandler(ADManager.activity, this.adInfo.getAdPosId());
            this.manager.mtgInterstitialVideo.setInterstitialVideoListener(new MtgInterstitialVideoListener(this));
        }
        // load is called on every run, so a reused handler loads again and still reports through
        // its first listener.
        this.manager.mtgInterstitialVideo.load();
    }
}
