/*
 * Relays playback events of a loaded TT full-screen video to the host app and keeps the video slot
 * refilled. TTFullScreenVideoListener creates one for each loaded ad. It reaches the ADManager
 * through listener.task.manager, and it shares ttFullScreen, the ad lists and the two host
 * listeners with the load path. A show raises the shared counters and reports status 3. A close
 * clears ttFullScreen and starts the next load before telling the host. Completion and skip reach
 * only videoListener.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

/**
 * Playback listener for a loaded TT full-screen video. Each event goes to videoListener when
 * set, otherwise to interactionListener.
 */
class TTFullScreenVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * The load listener that created this one; its task gives access to the manager and to the
     * adInfo used in reports.
     */
    final TTFullScreenVideoListener listener;

    TTFullScreenVideoInteractionListener(TTFullScreenVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        //在广告展示的时候调用，方便开发者统计广告展示的数量
        AdLog.logDebug("TTVideoAD  onAdShow");
        // Each show raises both the TT video count and the overall video count.
        AdConfig.ttVideoTimes++;
        AdConfig.videoTimes++;
        if (this.listener.task.manager.videoListener != null) {
            this.listener.task.manager.videoListener.onAdShow();
        } else if (this.listener.task.manager.interactionListener != null) {
            this.listener.task.manager.interactionListener.onInteractionAdShow();

        }
        // Status 3 is reported after the host callback, whether or not either listener is set, and
        // carries the entry this ad was loaded from.
        this.listener.task.manager.reportAdError(3, this.listener.task.adInfo, "TT全屏视频广告显示成功");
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
        this.listener.task.manager.ttFullScreen = null;
        // A null or empty vadADList falls back to loading from iadADList.
        if (this.listener.task.manager.vadADList != null && this.listener.task.manager.vadADList.size() > 0) {
            //重新加载新的视频广告
            this.listener.task.manager.loadVideoAd(this.listener.task.manager.findAdByType(this.listener.task.manager.vadADList, 1));
        } else {
            //加载插屏广告
            this.listener.task.manager.loadIadByType(this.listener.task.manager.findAdByTypeAndSub(this.listener.task.manager.iadADList, 1, 9));
        }
        // The host hears of the close only after the replacement load has been started, so the
        // previous ad is already dropped when onAdClose runs.
        if (this.listener.task.manager.videoListener != null) {
            this.listener.task.manager.videoListener.onAdClose();
        } else if (this.listener.task.manager.interactionListener != null) {
            this.listener.task.manager.interactionListener.onInteractionAdDismiss();
        }
    }

    @Override
    public void onVideoComplete() {
        //视频广告播放完成
        AdLog.logDebug("TTVideoAD  onVideoComplete");
        // Completion and skip reach only videoListener. interactionListener gets neither.
        if (this.listener.task.manager.videoListener != null) {
            this.listener.task.manager.videoListener.onVideoComplete();
        }
    }

    @Override
    public void onSkippedVideo() {
        //视频广告播放跳过（播放未完毕被点击跳过广告）
        AdLog.logDebug("TTVideoAD  onSkippedVideo");
        if (this.listener.task.manager.videoListener != null) {
            this.listener.task.manager.videoListener.onSkippedVideo();
        }

    }
}
