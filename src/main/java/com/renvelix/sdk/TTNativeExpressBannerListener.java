/*
 * Receives the result of the express banner request made by TTNativeExpressBannerLoadTask. An
 * error reports status 0 and raises AdConfig.ttNativeBannerExpressFailed for the timeout task. A
 * load clears that flag, reports status 1, attaches an interaction listener and starts rendering.
 * For download ads it also attaches a download listener.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import java.util.List;

/**
 * Load callback for the TT express banner request.
 */
class TTNativeExpressBannerListener
        implements TTAdNative.NativeExpressAdListener
{
    /**
     * Shared with the interaction and download listeners, which reach manager and adEntity through
     * it.
     */
    final TTNativeExpressBannerLoadTask loadTask;

    TTNativeExpressBannerListener(TTNativeExpressBannerLoadTask loadTask)
    {
        this.loadTask = loadTask;
    }

    @Override
    public void onError(int code, String message)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onError :code =" + code + ", msg =" + message);
        // No host callback is made on error; another ad is tried only if the timeout task later
        // runs with banner attempts left.
        loadTask.manager.reportAdError(0, loadTask.adEntity, "TTNativeBannerAD加载失败");
        // Setting the timeout flag on error makes the pending timeout task count this as a failure
        // and pick the next ad.
        AdConfig.ttNativeBannerExpressFailed = true;
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onNativeExpressAdLoad");
        // A null or empty list is ignored and leaves the timeout flag as it was, so the timer
        // decides the outcome. Only the first ad is used, and the request asks for one.
        if ((ads != null) && (ads.size() != 0))
        {
            // Cleared before render, so a render that later fails sets it again through the
            // interaction listener.
            AdConfig.ttNativeBannerExpressFailed = false;
            TTNativeExpressAd expressAd = ads.get(0);
            loadTask.manager.reportAdError(1, loadTask.adEntity, "TTNativeBannerExpressAD 加载成功");
            // The interaction listener is set before render() so the render callbacks reach it.
            expressAd.setExpressInteractionListener(new TTNativeExpressBannerInteractionListener(this));
            expressAd.render();
            if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                expressAd.setDownloadListener(new TTNativeExpressBannerDownloadListener(this));
            }
        }
    }
}
