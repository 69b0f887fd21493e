/*
 * Holds one ADManager reference for the interstitial view tasks to share; it keeps no other state
 * and does no work itself.
 */
package com.renvelix.sdk;

/**
 * Holds the manager for AddContainerRunnable, CloseClickListener and ShowMediaViewRunnable, which
 * attach, hide and show the views of the GDT unified native interstitial (manager.interstitialAdView).
 */
class AdContainerTask {
    final ADManager manager;

    AdContainerTask(ADManager manager) {
        this.manager = manager;
    }
}
