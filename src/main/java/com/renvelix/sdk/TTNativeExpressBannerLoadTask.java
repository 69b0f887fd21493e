/*
 * Builds an express banner AdSlot for one ad entry and sends it through the shared
 * manager.ttAdNative, which is created from the entry's app id if missing. The result goes to a
 * new TTNativeExpressBannerListener holding this task.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

/**
 * Starts a TT express banner load sized to the ad container.
 */
class TTNativeExpressBannerLoadTask
        implements Runnable
{
    final ADManager manager;
    /**
     * The entry whose position id is requested, and which every status report for this banner
     * carries.
     */
    final AdInfoData adEntity;

    TTNativeExpressBannerLoadTask(ADManager manager, AdInfoData adEntity)
    {
        this.manager = manager;
        this.adEntity = adEntity;
    }

    @Override
    public void run()
    {
        // The native ad client is created on first use and reused for later loads.
        if (manager.ttAdNative == null) {
            manager.ttAdNative = AdManagerHolder.getManager(ADManager.activity, adEntity.getAdAppId()).createAdNative(ADManager.activity);
        }
        // Logging the measured sizes shows in the log when they are still 0 because layout has not
        // happened.
        AdLog.logDebug("TTNativeBannerExpressAD Width = " + manager.bannerLayout.getMeasuredWidth());
        AdLog.logDebug("TTNativeBannerExpressAD Height = " + manager.bannerLayout.getMeasuredHeight());
        // The accepted express size is the container's measured size, so the container must
        // already be laid out; before measuring both values are 0.
        AdSlot bannerParams = new AdSlot.Builder().setCodeId(this.adEntity.getAdPosId()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(manager.bannerLayout.getMeasuredWidth(), manager.bannerLayout.getMeasuredHeight()).setImageAcceptedSize(640, 320).build();
        manager.ttAdNative.loadBannerExpressAd(bannerParams, new TTNativeExpressBannerListener(this));
    }
}
