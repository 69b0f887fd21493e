/*
 * Receives the callbacks for one GDT unified interstitial built by GdtInterstitialLoadTask. It
 * forwards them to manager.interactionListener when one is set, and reports load, show and failure
 * through manager.reportAdError with this task's adInfo. A failure sets
 * AdConfig.gdtInterstitialLoading and spends one from AdConfig.adCount. A receive or an exposure
 * clears the flag, so a later timeout check does nothing. Closing the ad starts the next load for
 * the same adInfo.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

/**
 * 优量汇插屏加载监听
 */
class GdtInterstitialListener implements UnifiedInterstitialADListener {

    /**
     * Handles GDT interstitial events. It shares adCount and gdtInterstitialLoading with
     * GdtInterstitialTimeoutTask.
     */
    final GdtInterstitialLoadTask task;

    GdtInterstitialListener(GdtInterstitialLoadTask task) {
        this.task = task;
    }

    @Override
    public void onADReceive() {
        AdLog.logDebug("GDTInterstitialAD onADReceive");
        // Clearing the flag here means a timeout task that runs later takes neither of its
        // branches.
        AdConfig.gdtInterstitialLoading = false;
        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onInteractionAdLoad();
        }
        task.manager.reportAdError(1, task.adInfo, "GDT插屏广告加载成功");
    }

    @Override
    public void onVideoCached() {
        AdLog.logDebug("GDTInterstitialAD onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        AdLog.logError(String.format(Locale.CHINA, "GDTInterstitialAD onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
        // A timeout task that runs after this sees the flag set; while adCount is still above zero
        // it spends another count and loads the next type-2 entry.
        AdConfig.gdtInterstitialLoading = true;
        if (AdConfig.adCount > 0) {
            --AdConfig.adCount;
            if (task.manager.interactionListener != null) {
                task.manager.interactionListener.onError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
        // The failure is reported only once the count is used up. With adCount 1 the app gets
        // onError, the count drops to 0 and the failure is reported. With adCount 3 the count
        // drops to 2 and nothing is reported. With adCount 0 there is no onError call, but the
        // failure is still reported.
        if (AdConfig.adCount <= 0) {
            task.manager.reportAdError(0, task.adInfo, "GDT插屏广告加载失败：" + adError.getErrorMsg());
        }
    }

    @Override
    public void onADOpened() {
        AdLog.logDebug("GDTInterstitialAD onADOpened");
        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onInteractionAdShow();
        }
    }

    @Override
    public void onADExposure() {
        AdLog.logDebug("GDTInterstitialAD onADExposure");
        AdConfig.gdtInterstitialLoading = false;
        // interstitialTimes counts shows from every source and gdtInterstitialTimes counts GDT
        // only; both rise on exposure, not on open.
        AdConfig.interstitialTimes++;
        AdConfig.gdtInterstitialTimes++;
        task.manager.reportAdError(3, task.adInfo, "GDT插屏广告显示成功");
    }

    @Override
    public void onADClicked() {
        AdLog.logDebug("GDTInterstitialAD onADClicked");
        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onInteractionAdClick();
        }
    }

    @Override
    public void onADLeftApplication() {
        AdLog.logDebug("GDTInterstitialAD onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        AdLog.logDebug("GDTInterstitialAD onADClosed");
        // The reload starts before the dismiss callback, so the next ad is already requested when
        // the app hears of the close.
        task.manager.loadIadByType(task.adInfo);
        if (task.manager.interactionListener != null) {
            task.manager.interactionListener.onInteractionAdDismiss();
        }
    }
}
