package com.renvelix.sdk;

import com.renvelix.sdk.log.AdSelector;

import java.util.List;
import java.util.TimerTask;

class ADManager$63 extends TimerTask {
    final ADManager manager;
    final List adList;

    ADManager$63(ADManager manager, List adList) {
        this.manager = manager;
        this.adList = adList;
    }

    @Override
    public void run() {
        // Each run picks one entry from adList by weight and hands it to onAdSelected.
        this.manager.showInterstitialVideo(AdSelector.selectAdWeighted(this.adList));
    }
}
