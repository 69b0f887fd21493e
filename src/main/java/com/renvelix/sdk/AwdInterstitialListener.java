/*
 * Relays AWD full-screen video events to ADManager's optional interaction listener and to its
 * status reports, and keeps the interstitial counters and the shared loading flag in step. Load
 * success clears AdConfig.awdInterstitialLoading, while a preload failure leaves it for the
 * timeout retry. A close hands the ad back to ADManager and then asks for the next one. Each
 * instance is bound to one AdInfoData, so every report and reload names that position.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;
import com.tellatix.videoad.YtFullRewardVideoListener;

/**
 * Hears the AWD full-screen video that ADManager shows as an interstitial, tells the interaction
 * listener and reports through ADManager with 1 after load, 3 after show and 0 after failure.
 */
class AwdInterstitialListener implements YtFullRewardVideoListener {
    final ADManager adManager;
    /**
     * The ad position this listener reports against; it is also passed back to
     * onInterstitialClosed and awdInterstitial when the ad closes.
     */
    final AdInfoData adInfo;

    AwdInterstitialListener(ADManager adManager, AdInfoData adInfo) {
        this.adManager = adManager;
        this.adInfo = adInfo;
    }

    @Override
    public void onFullVideoAdLoadSuccess(String adid) {
        AdLog.logDebug("AWDInterstitialAD onFullVideoAdLoadSuccess " + adid);
        // Clearing the flag keeps a pending AwdTimeoutTask from treating this load as timed out.
        AdConfig.awdInterstitialLoading = false;
        if (this.adManager.interactionListener != null) {
            this.adManager.interactionListener.onInteractionAdLoad();
        }
        this.adManager.reportAdError(1, this.adInfo, "AWD插屏广告加载成功");
    }

    @Override
    public void onFullVideoAdPreLoadSuccess(String adid) {
        AdLog.logDebug("AWDInterstitialAD onFullVideoAdPreLoadSuccess " + adid);
    }

    @Override
    public void onFullVideoAdPreLoadFail(String adid) {
        AdLog.logError("AWDInterstitialAD onFullVideoAdPreLoadFail " + adid);
        // The loading flag stays set, so AwdTimeoutTask loads again while adCount is above 0.
        if (AdConfig.adCount <= 0) {
            // Only once adCount has run down to 0 is the failure reported, so a preload failure
            // stays silent while retries remain.
            this.adManager.reportAdError(0, this.adInfo, "AWD插屏广告加载失败：" + adid);
        }
    }

    @Override
    public void onFullVideoAdPlayStart(String adid) {
        AdLog.logDebug("AWDInterstitialAD onFullVideoAdPlayStart " + adid);
        // The overall and the AWD-only interstitial counters both grow on every play start, before
        // the listener and the status report are told.
        AdConfig.interstitialTimes++;
        AdConfig.awdInterstitialTimes++;
        if (this.adManager.interactionListener != null) {
            this.adManager.interactionListener.onInteractionAdShow();
        }
        this.adManager.reportAdError(3, this.adInfo, "AWD插屏广告显示成功");
    }

    @Override
    public void onFullVideoAdPlayEnd(String adid) {
        AdLog.logDebug("AWDInterstitialAD onFullVideoAdPlayEnd " + adid);
    }

    @Override
    public void onFullVideoAdClick(String adid) {
        AdLog.logDebug("AWDInterstitialAD onFullVideoAdClick " + adid);
        if (this.adManager.interactionListener != null) {
            this.adManager.interactionListener.onInteractionAdClick();
        }
    }

    @Override
    public void onFullVideoAdClose(String adid) {
        AdLog.logDebug("AWDInterstitialAD onFullVideoAdClose " + adid);
        // The close is passed on before the reload below, so the close handling always runs ahead
        // of the next load request.
        this.adManager.onInterstitialClosed(this.adInfo);
        // The shown video is used up; the next one is loaded (within the daily cap).
        this.adManager.awdInterstitial(this.adInfo);
    }
}
