/*
 * Receives MTG interstitial video events for the handler built by MtgInterstitialVideoLoadTask and
 * reports them through that task's manager and adInfo. It keeps
 * AdConfig.mtgInterstitialVideoLoading in step with the load, and InterstitialShowTask and
 * MtgInterstitialVideoTimeoutTask both read that flag. Load, show, click, close and error events
 * go to the optional interactionListener. On close it drops the handler and reloads entry (7, 2),
 * so each listener serves only the one handler it was attached to.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;

/**
 * Listener for the MTG interstitial video. The load only counts as finished for the host at
 * onVideoLoadSuccess.
 */
class MtgInterstitialVideoListener implements InterstitialVideoListener {
    /**
     * Source of manager and adInfo. adInfo stays that of the task that first built the handler.
     */
    final MtgInterstitialVideoLoadTask task;

    MtgInterstitialVideoListener(MtgInterstitialVideoLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadSuccess(String unitId) {
        AdLog.logDebug("MTGInterstitialVideoAd onLoadSuccess:" + Thread.currentThread());
        // This clears the timeout flag early, but only onVideoLoadSuccess tells the host and logs
        // code 1.
        AdConfig.mtgInterstitialVideoLoading = false;
    }

    @Override
    public void onVideoLoadSuccess(String unitId) {
        AdLog.logDebug("MTGInterstitialVideoAd onVideoLoadSuccess:" + Thread.currentThread());
        AdConfig.mtgInterstitialVideoLoading = false;
        if (this.task.manager.interactionListener != null) {
            this.task.manager.interactionListener.onInteractionAdLoad();
        }
        // Status 1 is sent each time a video loads, including reloads after a close.
        this.task.manager.reportAdError(1, this.task.adInfo, "MTG插屏视频广告加载成功");
    }

    @Override
    public void onVideoLoadFail(String msg) {
        AdLog.logError("MTGInterstitialVideoAd onVideoLoadFail errorMsg:" + msg);
        // Unlike the OW listeners, this always sends error -2 to the host and never spends
        // adCount. MtgInterstitialVideoTimeoutTask spends it instead.
        AdConfig.mtgInterstitialVideoLoading = true;
        if (this.task.manager.interactionListener != null) {
            this.task.manager.interactionListener.onError(-2, "MTG插屏视频广告加载失败：" + msg);
        }
        // Clears the cached video of the current handler.
        this.task.manager.mtgInterstitialVideo.clearVideoCache();
        // The failure is logged with code 0 only once adCount is used up.
        if (AdConfig.adCount <= 0) {
            this.task.manager.reportAdError(0, this.task.adInfo, "MTG插屏视频广告加载失败:" + msg);
        }
    }

    @Override
    public void onShowFail(String msg) {
        // A show failure is only logged. Flags, counters and the host are left unchanged.
        AdLog.logError("MTGInterstitialVideoAd onShowFail=" + msg);
    }

    @Override
    public void onAdShow() {
        AdLog.logDebug("MTGInterstitialVideoAd onAdShow");
        AdConfig.mtgInterstitialVideoLoading = false;
        // Each show raises both the overall interstitial count and the MTG video count.
        AdConfig.interstitialTimes++;
        AdConfig.mtgInterstitialVideoTimes++;
        if (this.task.manager.interactionListener != null) {
            this.task.manager.interactionListener.onInteractionAdShow();
        }
        // Status 3 marks a show, as distinct from 1 for a load and 0 for a failure.
        this.task.manager.reportAdError(3, this.task.adInfo, "MTG插屏视频广告显示成功");
    }

    @Override
    public void onAdClose(boolean isCompleteView) {
        AdLog.logDebug("MTGInterstitialVideoAd onAdClose rewardinfo :isCompleteView：" + isCompleteView);
        // The handler is dropped first, so the reload of entry (7, 2) has MtgInterstitialVideoLoadTask build a
        // fresh one with this listener.
        this.task.manager.mtgInterstitialVideo = null;
        this.task.manager.mtgInterstitialVideo(this.task.manager.findAdByTypeAndSub(this.task.manager.iadADList, 7, 2));
        if (this.task.manager.interactionListener != null) {
            // The host hears of the dismiss only after the reload has been requested.
            this.task.manager.interactionListener.onInteractionAdDismiss();
        }
    }

    @Override
    public void onVideoAdClicked(String unitId) {
        AdLog.logDebug("MTGInterstitialVideoAd onVideoAdClicked");
        if (this.task.manager.interactionListener != null) {
            this.task.manager.interactionListener.onInteractionAdClick();
        }
    }

    @Override
    public void onVideoComplete(String unitId) {
        AdLog.logDebug("MTGInterstitialVideoAd onVideoComplete");
    }

    @Override
    public void onEndcardShow(String unitId) {
        AdLog.logDebug("MTGInterstitialVideoAd onEndcardShow");
    }
}
