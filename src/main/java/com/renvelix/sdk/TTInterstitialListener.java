/*
 * Handles the outcome of one TT interstitial request made by TTInterstitialLoadTask. Errors spend
 * the shared AdConfig.adCount budget, and status 0 is reported once that budget is exhausted. A
 * load stores the ad on the manager, raises the load counters and reports status 1. It then wires
 * an interaction listener and, for download ads, a download listener.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

/**
 * Load callback for the TT interstitial request.
 */
class TTInterstitialListener
        implements TTAdNative.InteractionAdListener
{
    final TTInterstitialLoadTask loadTask;

    TTInterstitialListener(TTInterstitialLoadTask loadTask)
    {
        this.loadTask = loadTask;
    }

    @Override
    public void onError(int code, String message)
    {
        // Unlike the full-screen video path, the host listener is told only while budget remains,
        // and an error at adCount 0 produces just the report. Example: with adCount 2 the first
        // error leaves 1 and notifies, the second leaves 0, notifies and reports, and a third only
        // reports.
        AdLog.logError("TTInterstitialAD onError:" + code + "," + message);
        // Each error spends one attempt and tells the app. The failure status is reported only
        // once attempts are used up, so with a count of 1 a single error does both.
        if (AdConfig.adCount > 0)
        {
            AdConfig.adCount -= 1;
            AdConfig.ttInterstitialLoading = true;
            if (loadTask.manager.interactionListener != null) {
                loadTask.manager.interactionListener.onError(code, message);
            }
        }
        if (AdConfig.adCount <= 0) {
            loadTask.manager.reportAdError(0, loadTask.adEntity, "TT插屏广告加载失败：" + message);
        }
    }

    @Override
    public void onInteractionAdLoad(TTInteractionAd ad)
    {
        AdLog.logDebug("TT iad onInteractionAdLoad");
        AdConfig.ttInterstitialLoading = false;
        AdConfig.iadLoadCount += 1;
        AdConfig.ttInteractionLoadCount += 1;
        // The loaded ad is kept on the manager so it can be shown later. A new load replaces the
        // previous ad.
        loadTask.manager.ttInteraction = ad;
        if (loadTask.manager.interactionListener != null) {
            loadTask.manager.interactionListener.onInteractionAdLoad();
        }
        loadTask.manager.reportAdError(1, loadTask.adEntity, "TT插屏广告加载成功");
        // The interaction listener is set only after the app has been told the ad loaded.
        ad.setAdInteractionListener(new TTInterstitialInteractionListener(this));
        // Download listeners are attached only for download-type ads; other interaction types get
        // none.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTInterstitialDownloadListener(this));
        }
    }
}
