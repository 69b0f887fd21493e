package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;

/**
 * Listener for the MTG interstitial video. The load only counts as finished for the host at
 * onVideoLoadSuccess.
 */
class MtgInterstitialVideoListener implements InterstitialVideoListener {
    final MtgInterstitialVideoLoadTask outer;

    MtgInterstitialVideoListener(MtgInterstitialVideoLoadTask outer) {
        this.outer = outer;
    }

    @Override
    public void onLoadSuccess(String s) {
        AdLog.logDebug("MTGInterstitialVideoAd onLoadSuccess:" + Thread.currentThread());
        // This clears the timeout flag early, but only onVideoLoadSuccess tells the host and logs
        // code 1.
        AdConfig.mtgInterstitialVideoLoading = false;
    }

    @Override
    public void onVideoLoadSuccess(String s) {
        AdLog.logDebug("MTGInterstitialVideoAd onVideoLoadSuccess:" + Thread.currentThread());
        AdConfig.mtgInterstitialVideoLoading = false;
        if (this.outer.manager.interactionListener != null) {
            this.outer.manager.interactionListener.onInteractionAdLoad();
        }
        this.outer.manager.reportAdError(1, this.outer.adInfo, "MTG插屏视频广告加载成功");
    }

    @Override
    public void onVideoLoadFail(String s) {
        AdLog.logError("MTGInterstitialVideoAd onVideoLoadFail errorMsg:" + s);
        // Unlike the OW listeners, this always sends error -2 to the host and never spends
        // adCount. MtgInterstitialVideoTimeoutTask spends it instead.
        AdConfig.mtgInterstitialVideoLoading = true;
        if (this.outer.manager.interactionListener != null) {
            this.outer.manager.interactionListener.onError(-2, "MTG插屏视频广告加载失败：" + s);
        }
        this.outer.manager.mtgInterstitialVideo.clearVideoCache();
        // The failure is logged with code 0 only once adCount is used up.
        if (AdConfig.adCount <= 0) {
            this.outer.manager.reportAdError(0, this.outer.adInfo, "MTG插屏视频广告加载失败:" + s);
        }
    }

    @Override
    public void onShowFail(String s) {
        AdLog.logError("MTGInterstitialVideoAd onShowFail=" + s);
    }

    @Override
    public void onAdShow() {
        AdLog.logDebug("MTGInterstitialVideoAd onAdShow");
        AdConfig.mtgInterstitialVideoLoading = false;
        // Each show raises both the overall interstitial count and the MTG video count.
        AdConfig.interstitialTimes++;
        AdConfig.mtgInterstitialVideoTimes++;
        if (this.outer.manager.interactionListener != null) {
            this.outer.manager.interactionListener.onInteractionAdShow();
        }
        this.outer.manager.reportAdError(3, this.outer.adInfo, "MTG插屏视频广告显示成功");
    }

    @Override
    public void onAdClose(boolean isCompleteView) {
        AdLog.logDebug("MTGInterstitialVideoAd onAdClose rewardinfo :isCompleteView：" + isCompleteView);
        // The handler is dropped first, so the reload of entry (7, 2) has MtgInterstitialVideoLoadTask build a
        // fresh one with this listener.
        this.outer.manager.mtgInterstitialVideo = null;
        this.outer.manager.mtgInterstitialVideo(this.outer.manager.findAdByTypeAndSub(this.outer.manager.iadADList, 7, 2));
        if (this.outer.manager.interactionListener != null) {
            this.outer.manager.interactionListener.onInteractionAdDismiss();
        }
    }

    @Override
    public void onVideoAdClicked(String s) {
        AdLog.logDebug("MTGInterstitialVideoAd onVideoAdClicked");
        if (this.outer.manager.interactionListener != null) {
            this.outer.manager.interactionListener.onInteractionAdClick();
        }
    }

    @Override
    public void onVideoComplete(String s) {
        AdLog.logDebug("MTGInterstitialVideoAd onVideoComplete");
    }

    @Override
    public void onEndcardShow(String s) {
        AdLog.logDebug("MTGInterstitialVideoAd onEndcardShow");
    }
}
