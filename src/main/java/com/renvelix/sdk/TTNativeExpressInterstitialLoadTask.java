/*
 * Requests one TT express interstitial for adInfo's position id, with deep links allowed, an
 * express view size of 300 by 450 and an image size of 640 by 320. Results go to a
 * TTNativeExpressLoadListener bound to this task.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.entity.AdInfoData;

/**
 * 穿山甲原生模版插屏广告加载
 */
class TTNativeExpressInterstitialLoadTask implements Runnable {

    final ADManager manager;
    final AdInfoData adInfo;

    TTNativeExpressInterstitialLoadTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;

        this.adInfo = adInfo;
    }


    @Override
    public void run() {
        // The loader is created lazily and shared with the native interstitial task through
        // manager.ttAdNative.
        if (null == manager.ttAdNative) {
            // Only the first task to run supplies the app id; later tasks reuse this loader
            // whatever their own adInfo holds.
            manager.ttAdNative = AdManagerHolder.getManager(ADManager.activity, adInfo.getAdAppId()).createAdNative(ADManager.activity);
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adInfo.getAdPosId())                            // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)                                          // 请求广告数量
                .setExpressViewAcceptedSize(300, 450)      // 模板广告view的期望尺寸
                .setImageAcceptedSize(640, 320)
                .build();
        manager.ttAdNative.loadInteractionExpressAd(slot, new TTNativeExpressLoadListener(this));
    }
}
