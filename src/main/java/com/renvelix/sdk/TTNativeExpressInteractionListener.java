/*
 * Takes a loaded TT express interstitial from render to dismissal. When rendering succeeds it
 * shows the ad over ADManager.activity and reports the load. On show it counts the impression and
 * notifies the app. A render failure passes the code and message to the app, and dismissal hands
 * the load's adInfo to manager.onInterstitialClosed.
 */
package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

/**
 * 穿山甲原生模版插屏广告交互监听
 */
class TTNativeExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    /**
     * Show, click, render and dismiss callbacks for one express ad. It reaches the manager through
     * the load listener's task.
     */
    final TTNativeExpressLoadListener loadListener;
    final TTNativeExpressAd expressAd;

    TTNativeExpressInteractionListener(TTNativeExpressLoadListener loadListener, TTNativeExpressAd expressAd) {
        this.loadListener = loadListener;

        this.expressAd = expressAd;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLog.logDebug("TTNativeInterstitialExpressAD onAdClicked");
        if (loadListener.task.manager.interactionListener != null) {
            loadListener.task.manager.interactionListener.onInteractionAdClick();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.logDebug("TTNativeInterstitialExpressAD onAdShow");
        // interstitialTimes counts shows from every source and ttInterstitialTimes counts TT only;
        // both rise on show.
        AdConfig.interstitialTimes++;
        AdConfig.ttInterstitialTimes++;
        if (loadListener.task.manager.interactionListener != null) {
            loadListener.task.manager.interactionListener.onInteractionAdShow();
        }
        loadListener.task.manager.reportAdError(3, loadListener.task.adInfo, "TT原生模版插屏广告显示成功");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure neither sets ttNativeInterstitialExpressFailed nor asks for another ad;
        // it only informs the app and reports.
        AdLog.logDebug("TTNativeInterstitialExpressAD onRenderFail");
        if (loadListener.task.manager.interactionListener != null) {
            loadListener.task.manager.interactionListener.onError(code, msg);
        }
        loadListener.task.manager.reportAdError(0, loadListener.task.adInfo, "TT原生模版插屏广告渲染失败");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdLog.logDebug("TTNativeInterstitialExpressAD onRenderSuccess");
        // Showing waits for this callback, which follows the render call made in the load
        // listener.
        expressAd.showInteractionExpressAd(ADManager.activity);
        if (loadListener.task.manager.interactionListener != null) {
            loadListener.task.manager.interactionListener.onInteractionAdLoad();
        }
        loadListener.task.manager.reportAdError(1, loadListener.task.adInfo, "TT原生模版插屏广告加载成功");
    }

    @Override
    public void onAdDismiss() {
        AdLog.logDebug("TTNativeInterstitialExpressAD onAdDismiss");
        // The manager handles what follows the close, using the same adInfo the load used.
        loadListener.task.manager.onInterstitialClosed(loadListener.task.adInfo);
    }
}
