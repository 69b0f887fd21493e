/*
 * Receives the result of one TT full-screen video request started by TTFullScreenVideoLoadTask. A
 * load stores the ad in manager.ttFullScreen, resets the shared retry budget AdConfig.adCount to
 * 5, attaches a TTFullScreenVideoInteractionListener and then informs the host. An error spends
 * budget and leaves ttFullScreen null. For every host callback, videoListener takes priority over
 * interactionListener.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;

/**
 * Load listener for the TT full-screen video.
 */
class TTFullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
    /**
     * Kept so the interaction listener created on load can reach the same manager and adInfo.
     */
    final TTFullScreenVideoLoadTask task;

    TTFullScreenVideoListener(TTFullScreenVideoLoadTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        AdLog.logError("TTVideoAD onError : code = " + code + ",message = " + message);
        // While adCount remains, an error only spends one unit and marks the video timed out,
        // without a host callback. Once it is used up, the host receives the error.
        if (AdConfig.adCount > 0) {
            AdConfig.adCount--;
            AdConfig.ttVideoLoading = true;
        } else if (this.task.manager.videoListener != null) {
            this.task.manager.videoListener.onError(code, message);
        } else if (this.task.manager.interactionListener != null) {
            this.task.manager.interactionListener.onError(code, message);
        }
        // Checked after the decrement. With adCount 1, an error drops it to 0 and is logged here
        // already.
        if (AdConfig.adCount <= 0)
            this.task.manager.reportAdError(0, this.task.adInfo, "TT全屏视频广告加载失败：" + message);
        // Cleared on every error, so no earlier ad stays available for showing.
        this.task.manager.ttFullScreen = null;
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        AdLog.logDebug("TTVideoAD  onFullScreenVideoAdLoad");
        // Reverses the true that onError sets while retries remain.
        AdConfig.ttVideoLoading = false;
        //视频广告使用成功每次都重置mAdcount
        AdConfig.adCount = 5;
        this.task.manager.ttFullScreen = ad;
        // The playback listener is attached before the host is told of the load, so a show started
        // from that callback already has its events wired.
        this.task.manager.ttFullScreen.setFullScreenVideoAdInteractionListener(
                new TTFullScreenVideoInteractionListener(this)
        );
        // Status 1 marks a successful load, as opposed to 3 sent on show and 0 on an exhausted
        // failure.
        this.task.manager.reportAdError(1, this.task.adInfo, "TT全屏视频广告加载成功");
        if (this.task.manager.videoListener != null) {
            this.task.manager.videoListener.onFullScreenVideoAdLoad();
        } else if (this.task.manager.interactionListener != null) {
            this.task.manager.interactionListener.onInteractionAdLoad();
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        AdLog.logDebug("TTVideoAD  onFullScreenVideoCached");
        // Caching is passed on only to videoListener; interactionListener is not told.
        if (this.task.manager.videoListener != null) {
            this.task.manager.videoListener.onFullScreenVideoCached();
        }
    }
}
