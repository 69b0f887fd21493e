/*
 * Builds a slot from the ad's position id with an accepted express size of 350 wide and height 0,
 * then loads through an AdNative made for the ad's app id.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.entity.AdInfoData;

/**
 * Requests one Pangle template feed ad for the embedded slot. Results arrive in TTFeedExpressListener.
 */
class TTFeedExpressLoadTask implements Runnable {
    final ADManager manager;
    final AdInfoData ad;

    TTFeedExpressLoadTask(ADManager manager, AdInfoData ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(this.ad.getAdPosId()).setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 0).build();
        // Unlike the banner loader, this creates a new AdNative on every run instead of reusing
        // manager.ttAdNative.
        AdManagerHolder.getManager(ADManager.activity, this.ad.getAdAppId()).createAdNative(ADManager.activity)
                .loadNativeExpressAd(adSlot, new TTFeedExpressListener(this));
    }
}
