/*
 * Requests a TT native ad for adInfo's position id, with an image size of 1080 by 1920 and native
 * ad type 2. Results go to a TTNativeInterstitialListener bound to this task.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.entity.AdInfoData;

/**
 * 加载穿山甲原生插屏广告
 */
class TTNativeInterstitialLoadTask implements Runnable {

    final ADManager manager;
    final AdInfoData adInfo;

    TTNativeInterstitialLoadTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;

        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // manager.ttAdNative is shared with the express task, so the app id comes from whichever
        // task runs first.
        if (null == manager.ttAdNative) {
            manager.ttAdNative = AdManagerHolder.getManager(ADManager.activity, adInfo.getAdAppId()).createAdNative(ADManager.activity);
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adInfo.getAdPosId())                         //广告位Id
                .setSupportDeepLink(true)                               //支持DeepLink
                .setImageAcceptedSize(1080, 1920)
                .setNativeAdType(2)
                .build();

        manager.ttAdNative.loadNativeAd(slot, new TTNativeInterstitialListener(this));
    }
}
