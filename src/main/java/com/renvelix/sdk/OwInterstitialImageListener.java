/*
 * Receives Oneway interstitial image events and reports them through the manager and adInfo of the
 * load task that registered this listener. It keeps AdConfig.owInterstitialLoading in step: ready
 * and show events clear it, and an SDK error sets it. That flag decides whether
 * InterstitialShowTask will show the image ad. Errors draw on the shared AdConfig.adCount,
 * spending one unit per failure until none are left.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Listener for the OW interstitial image ad. It is created only while owInterstitialImageInitPending is set, and
 * the run clears that flag, so every later event is reported against the adInfo of that first run.
 */
class OwInterstitialImageListener implements OWInterstitialImageAdListener {
    final OwInterstitialImageLoadTask task;

    OwInterstitialImageListener(OwInterstitialImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onAdReady() {
        AdLog.logDebug("OWInterstitialImageAd onAdReady");
        // Clearing the flag is what lets InterstitialShowTask show the image ad and keeps OwInterstitialImageTimeoutTask
        // from counting a timeout.
        AdConfig.owInterstitialLoading = false;
        if (this.task.manager.interactionListener != null) {
            this.task.manager.interactionListener.onInteractionAdLoad();
        }
        // Status 1 is sent on every ready event, so each newly ready ad is logged.
        this.task.manager.reportAdError(1, this.task.adInfo, "OW插屏广告加载成功");
    }

    @Override
    public void onAdShow(String tag) {
        AdLog.logDebug("OWInterstitialImageAd onAdShow:" + tag);
        // Also cleared on show, so an error flag set after the ready event does not outlast a
        // successful show.
        AdConfig.owInterstitialLoading = false;
        // Each show raises both the overall interstitial count and the OW image count.
        AdConfig.interstitialTimes++;
        AdConfig.owInterstitialTimes++;
        if (this.task.manager.interactionListener != null) {
            this.task.manager.interactionListener.onInteractionAdShow();
        }
        // Status 3 marks a show.
        this.task.manager.reportAdError(3, this.task.adInfo, "OW 插屏广告显示成功");

    }

    @Override
    public void onAdClick(String tag) {
        AdLog.logDebug("OWInterstitialImageAd onAdClick：" + tag);

        if (this.task.manager.interactionListener != null) {
            this.task.manager.interactionListener.onInteractionAdClick();
        }
    }

    @Override
    public void onAdClose(String tag, OnewayAdCloseType onewayAdCloseType) {
        // A close only informs the host. No reload starts here, unlike in the MTG video listener.
        AdLog.logDebug("OWInterstitialImageAd onAdClose:" + onewayAdCloseType + ":" + tag);
        if (this.task.manager.interactionListener != null) {
            this.task.manager.interactionListener.onInteractionAdDismiss();
        }
    }

    @Override
    public void onAdFinish(String tag, OnewayAdCloseType onewayAdCloseType, String message) {

        // Only logged. The close type and message change no state.
        AdLog.logDebug("OWInterstitialImageAd onAdFinish,OnewayAdCloseType =" + onewayAdCloseType + ",s = " + tag + ",s1 =" + message);
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String message) {
        AdLog.logError("OWInterstitialImageAd onSdkError:" + onewaySdkError + ":" + message);

        // While this flag is set, InterstitialShowTask skips the image ad.
        AdConfig.owInterstitialLoading = true;
        // While adCount is above zero, a failure spends one unit and reaches the host as error -2.
        // Only once adCount is used up is it logged with code 0, and then the host is not told.
        if (AdConfig.adCount > 0) {
            // Example: adCount 1 becomes 0 and the host gets -2. The next error finds 0, so it is
            // reported with code 0 instead.
            AdConfig.adCount--;
            if (this.task.manager.interactionListener != null) {
                this.task.manager.interactionListener.onError(-2, "OW插屏广告加载失败：" + onewaySdkError + ":" + message);
            }
        } else {
            this.task.manager.reportAdError(0, this.task.adInfo, "OW插屏广告加载失败：" + onewaySdkError + ":" + message);
        }
    }
}
