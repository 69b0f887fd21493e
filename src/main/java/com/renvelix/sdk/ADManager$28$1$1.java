package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

/**
 * Interaction listener for the TT express banner; on render success it puts the rendered view into
 * the ad container.
 */
class ADManager$28$1$1
        implements TTNativeExpressAd.ExpressAdInteractionListener
{
    final ADManager$28$1 loadListener;
    /**
     * onAdShow can fire more than once, so this flag limits the show report to the first call for
     * this listener.
     */
    boolean isShow = true;

    ADManager$28$1$1(ADManager$28$1 loadListener)
    {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View paramView, int paramInt)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onAdClicked");
    }

    @Override
    public void onAdShow(View paramView, int paramInt)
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
    public void onRenderFail(View paramView, String paramString, int paramInt)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onRenderFail");
        // Setting the timeout flag lets the express banner timeout task treat this ad as failed
        // and move on.
        AdConfig.ttNativeBannerExpressFailed = true;
    }

    @Override
    public void onRenderSuccess(View paramView, float paramFloat1, float paramFloat2)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onRenderSuccess");
        // Clearing first leaves exactly one ad view in the container.
        loadListener.loadTask.manager.bannerLayout.removeAllViews();
        loadListener.loadTask.manager.bannerLayout.addView(paramView);
        loadListener.loadTask.manager.bannerListener.onBannerAdLoad();
    }
}
