package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

/**
 * Playback listener for a loaded TT full-screen video. Each event goes to videoListener when
 * set, otherwise to interactionListener.
 */
class TTFullScreenVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    final TTFullScreenVideoListener outer;

    TTFullScreenVideoInteractionListener(TTFullScreenVideoListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAdShow() {
        //在广告展示的时候调用，方便开发者统计广告展示的数量
        AdLog.logDebug("TTVideoAD  onAdShow");
        // Each show raises both the TT video count and the overall video count.
        AdConfig.ttVideoTimes++;
        AdConfig.videoTimes++;
        if (this.outer.outer.manager.videoListener != null) {
            this.outer.outer.manager.videoListener.onAdShow();
        } else if (this.outer.outer.manager.interactionListener != null) {
            this.outer.outer.manager.interactionListener.onInteractionAdShow();

        }
        this.outer.outer.manager.reportAdError(3, this.outer.outer.adInfo, "TT全屏视频广告显示成功");
    }

    @Override
    public void onAdVideoBarClick() {
        AdLog.logDebug("TTVideoAD  onAdVideoBarClick");

    }

    @Override
    public void onAdClose() {
        //广告关闭的时候调用
        AdLog.logDebug("TTVideoAD  onAdClose");
        // Dropped on close so the same ad is not shown again. A fresh load follows below.
        this.outer.outer.manager.ttFullScreen = null;
        // A null or empty vadADList falls back to loading from iadADList.
        if (this.outer.outer.manager.vadADList != null && this.outer.outer.manager.vadADList.size() > 0) {
            //重新加载新的视频广告
            this.outer.outer.manager.loadVideoAd(this.outer.outer.manager.findAdByType(this.outer.outer.manager.vadADList, 1));
        } else {
            //加载插屏广告
            this.outer.outer.manager.showIadByType(this.outer.outer.manager.findAdByTypeAndSub(this.outer.outer.manager.iadADList, 1, 9));
        }
        if (this.outer.outer.manager.videoListener != null) {
            this.outer.outer.manager.videoListener.onAdClose();
        } else if (this.outer.outer.manager.interactionListener != null) {
            this.outer.outer.manager.interactionListener.onInteractionAdDismiss();
        }
    }

    @Override
    public void onVideoComplete() {
        //视频广告播放完成
        AdLog.logDebug("TTVideoAD  onVideoComplete");
        // Completion and skip reach only videoListener. interactionListener gets neither.
        if (this.outer.outer.manager.videoListener != null) {
            this.outer.outer.manager.videoListener.onVideoComplete();
        }
    }

    @Override
    public void onSkippedVideo() {
        //视频广告播放跳过（播放未完毕被点击跳过广告）
        AdLog.logDebug("TTVideoAD  onSkippedVideo");
        if (this.outer.outer.manager.videoListener != null) {
            this.outer.outer.manager.videoListener.onSkippedVideo();
        }

    }
}
