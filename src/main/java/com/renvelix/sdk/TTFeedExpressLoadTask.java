package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.entity.AdInfoData;

/**
 * Requests one Pangle template feed ad for the embedded slot. Results arrive in TTFeedExpressListener.
 */
class TTFeedExpressLoadTask implements Runnable {
    final ADManager this$0;
    final AdInfoData val$ad;

    TTFeedExpressLoadTask(ADManager aDManager, AdInfoData adInfoData) {
        this.this$0 = aDManager;
        this.val$ad = adInfoData;
    }

    @Override
    public void run() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(this.val$ad.getAdPosId()).setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 0).build();
        AdManagerHolder.getManager(ADManager.activity, this.val$ad.getAdAppId()).createAdNative(ADManager.activity)
                .loadNativeExpressAd(adSlot, new TTFeedExpressListener(this));
    }
}
