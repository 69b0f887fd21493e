/*
 * TimerTask that, each time it fires, has AdSelector.selectAdWeighted draw one entry from the list
 * given at construction and passes that entry to the manager's showInterstitialVideo.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdSelector;

import java.util.List;
import java.util.TimerTask;

class InterstitialVideoShowTask extends TimerTask {
    final ADManager manager;
    /**
     * A raw List held as given, without a copy, and read again on every run.
     */
    final List adList;

    InterstitialVideoShowTask(ADManager manager, List adList) {
        this.manager = manager;
        this.adList = adList;
    }

    @Override
    public void run() {
        // Each run picks one entry from adList by weight and hands it to onAdSelected.
        this.manager.showInterstitialVideo(AdSelector.selectAdWeighted(this.adList));
    }
}
