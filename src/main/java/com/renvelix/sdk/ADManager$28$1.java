package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import java.util.List;

/**
 * Load callback for the TT express banner request.
 */
class ADManager$28$1
        implements TTAdNative.NativeExpressAdListener
{
    final ADManager$28 loadTask;

    ADManager$28$1(ADManager$28 loadTask)
    {
        this.loadTask = loadTask;
    }

    @Override
    public void onError(int paramInt, String paramString)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onError :code =" + paramInt + ", msg =" + paramString);
        loadTask.manager.reportAdError(0, loadTask.adEntity, "TTNativeBannerAD加载失败");
        // Setting the timeout flag on error makes the pending timeout task count this as a failure
        // and pick the next ad.
        AdConfig.ttNativeBannerExpressFailed = true;
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> paramList)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onNativeExpressAdLoad");
        // A null or empty list is ignored and leaves the timeout flag as it was, so the timer
        // decides the outcome. Only the first ad is used, and the request asks for one.
        if ((paramList != null) && (paramList.size() != 0))
        {
            AdConfig.ttNativeBannerExpressFailed = false;
            TTNativeExpressAd localTTNativeExpressAd = paramList.get(0);
            loadTask.manager.reportAdError(1, loadTask.adEntity, "TTNativeBannerExpressAD 加载成功");
            // The interaction listener is set before render() so the render callbacks reach it.
            localTTNativeExpressAd.setExpressInteractionListener(new ADManager$28$1$1(this));
            localTTNativeExpressAd.render();
            // Interaction type 4 is an app download ad
            if (localTTNativeExpressAd.getInteractionType() == 4) {
                localTTNativeExpressAd.setDownloadListener(new ADManager$28$1$2(this));
            }
        }
    }
}
