package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;

/**
 * Load listener for the TT full-screen video.
 */
class TTFullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
    final TTFullScreenVideoLoadTask outer;

    TTFullScreenVideoListener(TTFullScreenVideoLoadTask outer) {
        this.outer = outer;
    }

    @Override
    public void onError(int code, String message) {
        AdLog.logError("TTVideoAD onError : code = " + code + ",message = " + message);
        // While adCount remains, an error only spends one unit and marks the video timed out,
        // without a host callback. Once it is used up, the host receives the error.
        if (AdConfig.adCount > 0) {
            AdConfig.adCount--;
            AdConfig.ttVideoLoading = true;
        } else if (this.outer.manager.videoListener != null) {
            this.outer.manager.videoListener.onError(code, message);
        } else if (this.outer.manager.interactionListener != null) {
            this.outer.manager.interactionListener.onError(code, message);
        }
        // Checked after the decrement. With adCount 1, an error drops it to 0 and is logged here
        // already.
        if (AdConfig.adCount <= 0)
            this.outer.manager.reportAdError(0, this.outer.adInfo, "TT全屏视频广告加载失败：" + message);
        // Cleared on every error, so no earlier ad stays available for showing.
        this.outer.manager.ttFullScreen = null;
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        AdLog.logDebug("TTVideoAD  onFullScreenVideoAdLoad");
        AdConfig.ttVideoLoading = false;
        //视频广告使用成功每次都重置mAdcount
        AdConfig.adCount = 5;
        this.outer.manager.ttFullScreen = ad;
        // The playback listener is attached before the host is told of the load, so a show started
        // from that callback already has its events wired.
        this.outer.manager.ttFullScreen.setFullScreenVideoAdInteractionListener(
                new TTFullScreenVideoInteractionListener(this)
        );
        this.outer.manager.reportAdError(1, this.outer.adInfo, "TT全屏视频广告加载成功");
        if (this.outer.manager.videoListener != null) {
            this.outer.manager.videoListener.onFullScreenVideoAdLoad();
        } else if (this.outer.manager.interactionListener != null) {
            this.outer.manager.interactionListener.onInteractionAdLoad();
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        AdLog.logDebug("TTVideoAD  onFullScreenVideoCached");
        if (this.outer.manager.videoListener != null) {
            this.outer.manager.videoListener.onFullScreenVideoCached();
        }
    }
}
