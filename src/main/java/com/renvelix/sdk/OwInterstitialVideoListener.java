/*
 * Relays the OW SDK's interstitial video events to the host's interactionListener, keeps the
 * owInterstitialVideoLoading flag and the show counters in AdConfig current, and sends status
 * reports through reportAdError. Ready and show clear the flag, while an SDK error sets it as long
 * as adCount remains; OwInterstitialVideoTimeoutTask reads that flag later. The status codes used
 * here are 1 on ready, 3 on show and 0 on error. Click and close only notify the host, and finish
 * only logs. Each host call is null-checked, so the callbacks work with no interactionListener
 * set.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Listener for the OW interstitial video, which InterstitialShowTask shows for a type 2 pick.
 */
class OwInterstitialVideoListener implements OWInterstitialAdListener {
    /**
     * Shared manager that every callback uses both for interactionListener and for reportAdError.
     */
    final ADManager manager;
    /**
     * Ad entry passed with each report, so every status is tied to this placement.
     */
    final AdInfoData adInfo;

    OwInterstitialVideoListener(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdReady() {
        AdLog.logDebug("OWInterstitialVideoAd onAdReady");
        // Clearing the flag lets InterstitialShowTask show this video and keeps OwInterstitialVideoTimeoutTask from counting
        // a timeout.
        AdConfig.owInterstitialVideoLoading = false;
        if (this.manager.interactionListener != null) {
            this.manager.interactionListener.onInteractionAdLoad();
        }
        this.manager.reportAdError(1, this.adInfo, "OW插屏视频广告加载成功");
    }

    @Override
    public void onAdShow(String tag) {
        AdLog.logDebug("OWInterstitialVideoAd onAdShow:" + tag);
        // The flag is cleared again on show, so a show that arrives without a prior ready still
        // leaves it off.
        AdConfig.owInterstitialVideoLoading = false;
        // Each show raises both the overall interstitial count and the OW video count.
        AdConfig.interstitialTimes++;
        // Example: with interstitialTimes 4 and owInterstitialVideoTimes 1, a show makes them 5
        // and 2.
        AdConfig.owInterstitialVideoTimes++;
        if (this.manager.interactionListener != null) {
            this.manager.interactionListener.onInteractionAdShow();
        }
        this.manager.reportAdError(3, this.adInfo, "OW插屏视频广告显示成功");
    }

    @Override
    public void onAdClick(String tag) {
        AdLog.logDebug("OWInterstitialVideoAd onAdClick:" + tag);
        if (this.manager.interactionListener != null) {
            this.manager.interactionListener.onInteractionAdClick();
        }
    }

    @Override
    public void onAdClose(String tag, OnewayAdCloseType onewayAdCloseType) {
        AdLog.logDebug("OWInterstitialVideoAd onAdClose:" + tag + "," + onewayAdCloseType);
        if (this.manager.interactionListener != null) {
            // Every close maps to dismiss, whatever onewayAdCloseType says.
            this.manager.interactionListener.onInteractionAdDismiss();
        }
    }

    @Override
    public void onAdFinish(String tag, OnewayAdCloseType onewayAdCloseType, String message) {
        // Finish only logs, so counters that already rose on show are not raised a second time.
        AdLog.logDebug("OWInterstitialVideoAd onAdFinish:" + tag + "," + onewayAdCloseType);
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String message) {
        AdLog.logError("OWInterstitialVideoAd onSdkError:" + message + "," + onewaySdkError);
        // Unlike the image listener, the timeout flag is set and the host told only while adCount
        // remains. With no count left, the flag keeps its earlier value.
        if (AdConfig.adCount > 0) {

            // One unit of the shared adCount is spent on each error. For example, with adCount 2,
            // two errors bring it to 0 and a third skips this block.
            AdConfig.adCount--;
            AdConfig.owInterstitialVideoLoading = true;
            if (this.manager.interactionListener != null) {
                this.manager.interactionListener.onError(-2, "OW插屏视频广告加载失败：" + onewaySdkError + ":" + message);
            }
        }
        // The failure is logged with code 0 whether or not adCount remained.
        this.manager.reportAdError(0, this.adInfo, "OW插屏视频广告加载失败:" + onewaySdkError + ":" + message);
    }
}
