package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import java.util.List;

/**
 * 穿山甲原生模版加载监听
 */
class TTNativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    /**
     * Receives the express interstitial. It wires the interaction listener and starts rendering.
     */
    final TTNativeExpressInterstitialLoadTask task;

    TTNativeExpressLoadListener(TTNativeExpressInterstitialLoadTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        AdLog.logDebug("TTNativeInterstitialExpressAD onError:" + code + "," + message);
        // The flag is set before moving on to the next interstitial entry, so that entry is not this one.
        AdConfig.ttNativeInterstitialExpressFailed = true;
        task.manager.showInterstitial(task.manager.selectFirstReadyAd(task.manager.iadADList));
        task.manager.reportAdError(0, task.adInfo, "TT原生模版插屏广告加载失败：" + code + "," + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        AdLog.logDebug("TTNativeInterstitialExpressAD onNativeExpressAdLoad");
        // A null or empty result fails as onError does: reported, and the next ad is tried.
        if (ads == null || ads.size() == 0) {
            onError(-1, "ad is null");
            return;
        }
        AdConfig.ttNativeInterstitialExpressFailed = false;
        TTNativeExpressAd mTTAd = ads.get(0);
        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onInteractionAdLoad();
        }
        // The interaction listener is set before render() so the render callbacks reach it.
        mTTAd.setExpressInteractionListener(new TTNativeExpressInteractionListener(this, mTTAd));
        mTTAd.render();

        // Download progress is tracked only for ads whose interaction type is app download.
        if (mTTAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            //绑定下载状态回调
            mTTAd.setDownloadListener(new TTAppDownloadListenerImpl(this));
        }
    }
}
