package com.renvelix.sdk;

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
    final TTFeedExpressLoadTask this$1;

    TTFeedExpressListener(TTFeedExpressLoadTask aDManager$89) {
        this.this$1 = aDManager$89;
    }

    @Override
    public void onError(int code, String msg) {
        AdLog.logError("TTFeedExpressAD onError:" + code + "," + msg);
        if (this.this$1.this$0.embeddedListener != null) {
            this.this$1.this$0.embeddedListener.onError(code, msg);
        }
        AdConfig.ttFeedEnabled = false;
        AdConfig.ttFeedLoading = true;
        // The next ad is requested before this failure is reported. reportAdError runs only after
        // embeddedAd returns.
        this.this$1.this$0.embeddedAd(this.this$1.this$0.selectFirstReadyAd(this.this$1.this$0.eadADList));
        this.this$1.this$0.reportAdError(0, this.this$1.val$ad, "TTFeedExpressAD加载失败：" + code + "," + msg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty result fails as onError does: the listener hears it and the next ad is tried.
        if (ads == null || ads.size() == 0) {
            AdLog.logError("TTFeedExpressAD ad is null");
            onError(-1, "ad is null");
            return;
        }
        AdConfig.ttFeedLoading = false;
        AdLog.logDebug("TTFeedExpressAD onNativeExpressAdLoad");
        if (this.this$1.this$0.embeddedListener != null) {
            this.this$1.this$0.embeddedListener.onAdLoad();
        }
        this.this$1.this$0.reportAdError(1, this.this$1.val$ad, "TTFeedExpressAD加载成功");
        TTNativeExpressAd ttNativeExpressAd = ads.get(0);
        // The listener is set before render so render results reach TTFeedExpressInteractionListener.
        ttNativeExpressAd.setExpressInteractionListener(new TTFeedExpressInteractionListener(this));
        ttNativeExpressAd.setDislikeDialog(null);
        ttNativeExpressAd.render();
        AdLog.logDebug("TTFeedExpressAD render");
        // interaction type 4 is an app download ad
        if (ttNativeExpressAd.getInteractionType() == 4) {
            ttNativeExpressAd.setDownloadListener(new TTFeedExpressDownloadListener(this));
        }
    }
}
