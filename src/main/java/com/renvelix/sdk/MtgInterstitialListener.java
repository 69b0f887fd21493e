/*
 * Receives Mintegral interstitial events for the handler MtgLoadRunnable creates, reaching
 * ADManager and the ad entry through that task. A load success clears mtgInterstitialLoading and
 * bumps the load counters, a load failure sets the flag, a show bumps the show counters, and a
 * close calls loadIadByType with the same entry. Each event is passed on to interactionListener
 * when one is set.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.mintegral.msdk.out.InterstitialListener;

class MtgInterstitialListener implements InterstitialListener {
    final MtgLoadRunnable task;

    MtgInterstitialListener(MtgLoadRunnable task) {
        this.task = task;
    }

    @Override
    public void onInterstitialShowSuccess() {
        AdLog.logDebug("MTGInterstitialImageAd onInterstitialShowSuccess");
        AdConfig.interstitialTimes++;
        AdConfig.mtgInterstitialTimes++;
        if (this.task.adManager.interactionListener != null) {
            this.task.adManager.interactionListener.onInteractionAdShow();
        }

        this.task.adManager.reportAdError(3, this.task.adInfo, "MTG插屏广告显示成功");
    }

    /**
     * A show failure is only logged, and no counter, flag or listener call changes.
     */
    @Override
    public void onInterstitialShowFail(String errorMsg) {
        AdLog.logError("MTGInterstitialImageAd onInterstitialShowFail errorMsg:" + errorMsg);
    }

    @Override
    public void onInterstitialLoadSuccess() {
        AdLog.logDebug("MTGInterstitialImageAd onInterstitialLoadSuccess");
        // With the flag cleared, a later MtgTimeoutTask neither reports nor falls back.
        AdConfig.mtgInterstitialLoading = false;
        AdConfig.iadLoadCount++;
        AdConfig.mtgIadLoadCount++;
        if (this.task.adManager.interactionListener != null) {
            this.task.adManager.interactionListener.onInteractionAdLoad();
        }

        this.task.adManager.reportAdError(1, this.task.adInfo, "MTG插屏广告加载成功");
    }

    @Override
    public void onInterstitialLoadFail(String errorMsg) {
        AdLog.logError("MTGInterstitialImageAd onInterstitialLoadFail errorMsg:" + errorMsg);
        // Unlike the Baidu listener, adCount is not spent here; MtgTimeoutTask reads this flag and
        // spends a unit when it fires.
        AdConfig.mtgInterstitialLoading = true;
        if (this.task.adManager.interactionListener != null) {
            this.task.adManager.interactionListener.onError(-2, errorMsg);
        }

        // Reported here only when the budget is already used up; with adCount 2, the report and
        // the fallback to the type 7 entry come from MtgTimeoutTask instead.
        if (AdConfig.adCount <= 0) {
            this.task.adManager.reportAdError(0, this.task.adInfo, "MTG插屏广告加载失败：" + errorMsg);
        }

    }

    @Override
    public void onInterstitialClosed() {
        AdLog.logDebug("MTGInterstitialImageAd onInterstitialClosed");
        // InterstitialShowTask dropped the shown handler; the next one is loaded (within the daily cap).
        this.task.adManager.loadIadByType(this.task.adInfo);
        if (this.task.adManager.interactionListener != null) {
            this.task.adManager.interactionListener.onInteractionAdDismiss();
        }

    }

    @Override
    public void onInterstitialAdClick() {
        AdLog.logDebug("MTGInterstitialImageAd onInterstitialAdClick");
        if (this.task.adManager.interactionListener != null) {
            this.task.adManager.interactionListener.onInteractionAdClick();
        }

    }
}
