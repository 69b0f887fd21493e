package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

/**
 * Interaction callbacks for the Pangle template feed ad. The view is attached only after rendering
 * succeeds.
 */
class TTFeedExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final TTFeedExpressListener this$2;

    TTFeedExpressInteractionListener(TTFeedExpressListener aDManager$89$1) {
        this.this$2 = aDManager$89$1;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLog.logDebug("TTFeedExpressAD onAdClicked");
        if (this.this$2.this$1.this$0.embeddedListener != null) {
            this.this$2.this$1.this$0.embeddedListener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.logDebug("TTFeedExpressAD onAdShow");
        if (this.this$2.this$1.this$0.embeddedListener != null) {
            this.this$2.this$1.this$0.embeddedListener.onAdShow();
        }
        // For this ad the priority log and both show counters are updated on show.
        this.this$2.this$1.this$0.logIfDebug("头条广告，内嵌 模版,优先级：" + this.this$2.this$1.val$ad.getAdLevel());
        AdConfig.ttEmbeddedTimes++;
        this.this$2.this$1.this$0.onEmbeddedShown(this.this$2.this$1.val$ad);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdLog.logError("TTFeedExpressAD onRenderFail code=" + code + ",msg =" + msg);
        // Sets the timeout flag and falls through to the next entry of eadADList, just as a load
        // error does.
        AdConfig.ttFeedLoading = true;
        this.this$2.this$1.this$0.reportAdError(0, this.this$2.this$1.val$ad, "TTFeedExpressAD渲染失败：" + code + "," + msg);
        AdConfig.ttFeedEnabled = false;
        this.this$2.this$1.this$0.embeddedAd(this.this$2.this$1.this$0.selectFirstReadyAd(this.this$2.this$1.this$0.eadADList));
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdLog.logDebug("TTFeedExpressAD onRenderSuccess");
        // The old view is removed before isCloseEmbeddedAD is checked, so a closed slot ends up
        // empty. feedAdView then keeps its previous value.
        this.this$2.this$1.this$0.embeddedContainer.removeAllViews();
        AdConfig.isTTExpressEADRendered = true;
        AdLog.logDebug("EAdContainer.addView(TTFeedExpressADView) isCloseEmbeddedAD = " + this.this$2.this$1.this$0.embeddedClosed);
        if (!this.this$2.this$1.this$0.embeddedClosed) {
            this.this$2.this$1.this$0.feedAdView = view;
            this.this$2.this$1.this$0.embeddedContainer.addView(this.this$2.this$1.this$0.feedAdView);
        }
    }
}
