/*
 * Reacts to render and show events of one TT express banner set up by
 * TTNativeExpressBannerListener. A successful render replaces the content of manager.bannerLayout
 * with the rendered view and tells bannerListener. A failed render sets
 * AdConfig.ttNativeBannerExpressFailed, which TTNativeExpressBannerTimeoutTask reads. The first
 * show reports status 3.
 */
package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

/**
 * Interaction listener for the TT express banner; on render success it puts the rendered view into
 * the ad container.
 */
class TTNativeExpressBannerInteractionListener
        implements TTNativeExpressAd.ExpressAdInteractionListener
{
    /**
     * Route to loadTask, which supplies the manager and the adEntity for reports.
     */
    final TTNativeExpressBannerListener loadListener;
    /**
     * onAdShow can fire more than once, so this flag limits the show report to the first call for
     * this listener.
     */
    boolean isShow = true;

    TTNativeExpressBannerInteractionListener(TTNativeExpressBannerListener loadListener)
    {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type)
    {
        // Clicks are logged only; no host callback or report follows.
        AdLog.logDebug("TTNativeBannerExpressAD onAdClicked");
    }

    @Override
    public void onAdShow(View view, int type)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onAdShow");
        if (isShow)
        {
            isShow = false;
            AdLog.logDebug("TTNativeBannerExpressAD isShow = " + isShow);
            loadListener.loadTask.manager.reportAdError(3, loadListener.loadTask.adEntity, "TTNativeBannerExpressAD 显示成功");
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onRenderFail");
        // Setting the timeout flag lets the express banner timeout task treat this ad as failed
        // and move on.
        AdConfig.ttNativeBannerExpressFailed = true;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onRenderSuccess");
        // Clearing first leaves exactly one ad view in the container.
        loadListener.loadTask.manager.bannerLayout.removeAllViews();
        loadListener.loadTask.manager.bannerLayout.addView(view);
        // bannerListener is called without a null check, so it must be set before the banner
        // loads.
        loadListener.loadTask.manager.bannerListener.onBannerAdLoad();
    }
}
