/*
 * Handles the click, show and render results of one TT template feed ad, reaching the manager and
 * the ad entry through TTFeedExpressListener's task.
 */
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
    final TTFeedExpressListener listener;

    TTFeedExpressInteractionListener(TTFeedExpressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLog.logDebug("TTFeedExpressAD onAdClicked");
        // embeddedListener may be unset, so each call to it here is null-checked.
        if (this.listener.task.manager.embeddedListener != null) {
            this.listener.task.manager.embeddedListener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.logDebug("TTFeedExpressAD onAdShow");
        if (this.listener.task.manager.embeddedListener != null) {
            this.listener.task.manager.embeddedListener.onAdShow();
        }
        // For this ad the priority log and both show counters are updated on show.
        this.listener.task.manager.logIfDebug("头条广告，内嵌 模版,优先级：" + this.listener.task.ad.getAdLevel());
        AdConfig.ttEmbeddedTimes++;
        // onEmbeddedShown receives the ad entry after ttEmbeddedTimes has already been raised.
        this.listener.task.manager.onEmbeddedShown(this.listener.task.ad);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdLog.logError("TTFeedExpressAD onRenderFail code=" + code + ",msg =" + msg);
        // Sets the timeout flag and falls through to the next entry of eadADList, just as a load
        // error does.
        AdConfig.ttFeedLoading = true;
        // The failure is reported with code 0 before ttFeedEnabled is turned off.
        this.listener.task.manager.reportAdError(0, this.listener.task.ad, "TTFeedExpressAD渲染失败：" + code + "," + msg);
        AdConfig.ttFeedEnabled = false;
        // Both ttFeedLoading and ttFeedEnabled are set before the next entry is chosen, the same
        // flags a load error sets.
        this.listener.task.manager.embeddedAd(this.listener.task.manager.selectFirstReadyAd(this.listener.task.manager.eadADList));
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdLog.logDebug("TTFeedExpressAD onRenderSuccess");
        // The old view is removed before isCloseEmbeddedAD is checked, so a closed slot ends up
        // empty. feedAdView then keeps its previous value.
        this.listener.task.manager.embeddedContainer.removeAllViews();
        // The rendered flag is set even when the slot is closed and no view is added.
        AdConfig.isTTExpressEADRendered = true;
        AdLog.logDebug("EAdContainer.addView(TTFeedExpressADView) isCloseEmbeddedAD = " + this.listener.task.manager.embeddedClosed);
        if (!this.listener.task.manager.embeddedClosed) {
            // The rendered view is kept in feedAdView before it is added, so the manager holds the
            // view that is now in the container.
            this.listener.task.manager.feedAdView = view;
            this.listener.task.manager.embeddedContainer.addView(this.listener.task.manager.feedAdView);
        }
    }
}
