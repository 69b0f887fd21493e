/*
 * Receives the TT template feed load result for TTFeedExpressLoadTask's request. On failure it
 * tells embeddedListener, turns the TT feed off, sets ttFeedLoading and passes the first ready
 * entry of eadADList to embeddedAd. On success it clears ttFeedLoading, reports code 1, attaches
 * TTFeedExpressInteractionListener and starts rendering the first ad.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import java.util.List;

/**
 * Load callbacks for the Pangle template feed ad. The ad is rendered here and attached by
 * TTFeedExpressInteractionListener.
 */
class TTFeedExpressListener implements TTAdNative.NativeExpressAdListener {
    final TTFeedExpressLoadTask task;

    TTFeedExpressListener(TTFeedExpressLoadTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String msg) {
        AdLog.logError("TTFeedExpressAD onError:" + code + "," + msg);
        if (this.task.manager.embeddedListener != null) {
            this.task.manager.embeddedListener.onError(code, msg);
        }
        // Both flags are set before embeddedAd runs, so the next choice is made with the TT feed
        // marked off.
        AdConfig.ttFeedEnabled = false;
        AdConfig.ttFeedLoading = true;
        // The next ad is requested before this failure is reported. reportAdError runs only after
        // embeddedAd returns.
        this.task.manager.embeddedAd(this.task.manager.selectFirstReadyAd(this.task.manager.eadADList));
        this.task.manager.reportAdError(0, this.task.ad, "TTFeedExpressAD加载失败：" + code + "," + msg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty result fails as onError does: the listener hears it and the next ad is tried.
        if (ads == null || ads.size() == 0) {
            AdLog.logError("TTFeedExpressAD ad is null");
            // Code -1 and the message reach embeddedListener.onError and the report in the same
            // way an SDK error would.
            onError(-1, "ad is null");
            return;
        }
        // ttFeedLoading is cleared only once an ad is actually in hand.
        AdConfig.ttFeedLoading = false;
        AdLog.logDebug("TTFeedExpressAD onNativeExpressAdLoad");
        if (this.task.manager.embeddedListener != null) {
            this.task.manager.embeddedListener.onAdLoad();
        }
        this.task.manager.reportAdError(1, this.task.ad, "TTFeedExpressAD加载成功");
        // Only the first ad is used; any others in the list are ignored.
        TTNativeExpressAd ttNativeExpressAd = ads.get(0);
        // The listener is set before render so render results reach TTFeedExpressInteractionListener.
        ttNativeExpressAd.setExpressInteractionListener(new TTFeedExpressInteractionListener(this));
        ttNativeExpressAd.setDislikeDialog(null);
        ttNativeExpressAd.render();
        AdLog.logDebug("TTFeedExpressAD render");
        // The download listener is set after render is called, and only for ads of the download
        // interaction type.
        if (ttNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ttNativeExpressAd.setDownloadListener(new TTFeedExpressDownloadListener(this));
        }
    }
}
