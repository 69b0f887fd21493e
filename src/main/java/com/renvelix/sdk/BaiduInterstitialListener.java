/*
 * Receives Baidu interstitial events for one ad entry and mirrors them into shared AdConfig state,
 * interactionListener callbacks and reportAdError reports. A ready ad clears bdInterstitialLoading
 * and bumps the load counters, and a shown ad bumps the show counters. A dismissal reloads
 * baiduInterstitial, and a failure spends one unit of adCount and sets the loading flag that
 * BaiduTimeoutTask reads later.
 */
package com.renvelix.sdk;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

class BaiduInterstitialListener implements InterstitialAdListener {
    final ADManager adManager;
    final AdInfoData adInfo;

    BaiduInterstitialListener(ADManager adManager, AdInfoData adInfo) {
        this.adManager = adManager;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdReady() {
        AdLog.logDebug("BDInterstitialImageAd onAdReady");
        // Cleared so that a BaiduTimeoutTask firing later finds nothing pending and does not fall
        // back.
        AdConfig.bdInterstitialLoading = false;
        AdConfig.iadLoadCount++;
        AdConfig.bdIadLoadCount++;
        if (this.adManager.interactionListener != null) {
            this.adManager.interactionListener.onInteractionAdLoad();
        }

        this.adManager.reportAdError(1, this.adInfo, "BD插屏广告加载成功");
    }

    @Override
    public void onAdPresent() {
        AdLog.logDebug("BDInterstitialImageAd onAdPresent");
        AdConfig.interstitialTimes++;
        AdConfig.bdInterstitialTimes++;
        if (this.adManager.interactionListener != null) {
            this.adManager.interactionListener.onInteractionAdShow();
        }

        this.adManager.reportAdError(3, this.adInfo, "BD插屏广告显示成功");
    }

    @Override
    public void onAdClick(InterstitialAd ad) {
        AdLog.logDebug("BDInterstitialImageAd onAdClick");
        if (this.adManager.interactionListener != null) {
            this.adManager.interactionListener.onInteractionAdClick();
        }

    }

    @Override
    public void onAdDismissed() {
        AdLog.logDebug("BDInterstitialImageAd onAdDismissed");
        // Loads the next ad at once so one is ready for the following show; baiduInterstitial must
        // still be set.
        this.adManager.baiduInterstitial.loadAd();
        if (this.adManager.interactionListener != null) {
            this.adManager.interactionListener.onInteractionAdDismiss();
        }

    }

    @Override
    public void onAdFailed(String reason) {
        AdLog.logError("BDInterstitialImageAd onAdFailed:" + reason);
        // With adCount 2, a failure drops it to 1 and flags loading; a later BaiduTimeoutTask then
        // spends the last unit and loads the fallback entry.
        if (AdConfig.adCount > 0) {
            AdConfig.adCount--;
            AdConfig.bdInterstitialLoading = true;
            if (this.adManager.interactionListener != null) {
                this.adManager.interactionListener.onError(-2, "BD插屏广告加载失败");
            }
        }

        // Checked after the decrement, so the failure that spends the last unit is also reported,
        // as is any failure once the budget is already zero.
        if (AdConfig.adCount <= 0) {
            this.adManager.reportAdError(0, this.adInfo, "BD插屏广告加载失败");
        }

    }
}
