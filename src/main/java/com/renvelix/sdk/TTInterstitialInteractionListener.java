/*
 * Turns show, click and dismiss events of a loaded TT interstitial into host callbacks, shared
 * counters and status reports. It reaches the manager and the ad entry through the
 * TTInterstitialListener that created it. A dismiss passes the same entry to
 * manager.loadIadByType.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

/**
 * Interaction listener for the TT interstitial; it forwards click, show and dismiss to the app's
 * interactionListener when one is set.
 */
class TTInterstitialInteractionListener
        implements TTInteractionAd.AdInteractionListener
{
    /**
     * Source of loadTask, which supplies the manager and the adEntity used in reports and on
     * dismiss.
     */
    final TTInterstitialListener loadListener;

    TTInterstitialInteractionListener(TTInterstitialListener loadListener)
    {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked()
    {
        AdLog.logDebug("TTInterstitialAD onAdClicked");
        if (loadListener.loadTask.manager.interactionListener != null) {
            loadListener.loadTask.manager.interactionListener.onInteractionAdClick();
        }
    }

    @Override
    public void onAdDismiss()
    {
        AdLog.logDebug("TTInterstitialAD onAdDismiss");
        if (loadListener.loadTask.manager.interactionListener != null) {
            loadListener.loadTask.manager.interactionListener.onInteractionAdDismiss();
        }
        // The manager is told about the dismissal with this ad's entry, after the app listener has
        // been notified.
        loadListener.loadTask.manager.loadIadByType(loadListener.loadTask.adEntity);
    }

    @Override
    public void onAdShow()
    {
        AdLog.logDebug("TTInterstitialAD onAdShow");
        // Both the overall and the TT-specific interstitial counters rise on each show event,
        // before the host is told.
        AdConfig.interstitialTimes++;
        AdConfig.ttInterstitialTimes++;
        if (loadListener.loadTask.manager.interactionListener != null) {
            loadListener.loadTask.manager.interactionListener.onInteractionAdShow();
        }
        // The show status is reported even when no app listener is set.
        loadListener.loadTask.manager.reportAdError(3, loadListener.loadTask.adEntity, "TT 插屏广告显示成功");
    }
}
