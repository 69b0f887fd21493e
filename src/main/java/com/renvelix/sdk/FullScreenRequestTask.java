/*
 * Runnable that asks ADManager.awdFullScreenAd to request a full-screen ad for the entry's
 * position id; that field must be set before the task runs.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;

class FullScreenRequestTask implements Runnable {
    final ADManager adManager;
    final AdInfoData adInfo;

    FullScreenRequestTask(ADManager adManager, AdInfoData adInfo) {
        this.adManager = adManager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        this.adManager.awdFullScreenAd.adsFullScreenRequest(this.adInfo.getAdPosId());
    }
}
