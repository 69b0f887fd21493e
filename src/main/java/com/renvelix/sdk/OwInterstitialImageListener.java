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
    final OwInterstitialImageLoadTask outer;

    OwInterstitialImageListener(OwInterstitialImageLoadTask outer) {
        this.outer = outer;
    }

    @Override
    public void onAdReady() {
        AdLog.logDebug("OWInterstitialImageAd onAdReady");
        // Clearing the flag is what lets InterstitialShowTask show the image ad and keeps OwInterstitialImageTimeoutTask
        // from counting a timeout.
        AdConfig.owInterstitialLoading = false;
        if (this.outer.manager.interactionListener != null) {
            this.outer.manager.interactionListener.onInteractionAdLoad();
        }
        this.outer.manager.reportAdError(1, this.outer.adInfo, "OW插屏广告加载成功");
    }

    @Override
    public void onAdShow(String s) {
        AdLog.logDebug("OWInterstitialImageAd onAdShow:" + s);
        AdConfig.owInterstitialLoading = false;
        // Each show raises both the overall interstitial count and the OW image count.
        AdConfig.interstitialTimes++;
        AdConfig.owInterstitialTimes++;
        if (this.outer.manager.interactionListener != null) {
            this.outer.manager.interactionListener.onInteractionAdShow();
        }
        this.outer.manager.reportAdError(3, this.outer.adInfo, "OW 插屏广告显示成功");

    }

    @Override
    public void onAdClick(String s) {
        AdLog.logDebug("OWInterstitialImageAd onAdClick：" + s);

        if (this.outer.manager.interactionListener != null) {
            this.outer.manager.interactionListener.onInteractionAdClick();
        }
    }

    @Override
    public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
        AdLog.logDebug("OWInterstitialImageAd onAdClose:" + onewayAdCloseType + ":" + s);
        if (this.outer.manager.interactionListener != null) {
            this.outer.manager.interactionListener.onInteractionAdDismiss();
        }
    }

    @Override
    public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {

        AdLog.logDebug("OWInterstitialImageAd onAdFinish,OnewayAdCloseType =" + onewayAdCloseType + ",s = " + s + ",s1 =" + s1);
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String s) {
        AdLog.logError("OWInterstitialImageAd onSdkError:" + onewaySdkError + ":" + s);

        // While this flag is set, InterstitialShowTask skips the image ad.
        AdConfig.owInterstitialLoading = true;
        // While adCount is above zero, a failure spends one unit and reaches the host as error -2.
        // Only once adCount is used up is it logged with code 0, and then the host is not told.
        if (AdConfig.adCount > 0) {
            AdConfig.adCount--;
            if (this.outer.manager.interactionListener != null) {
                this.outer.manager.interactionListener.onError(-2, "OW插屏广告加载失败：" + onewaySdkError + ":" + s);
            }
        } else {
            this.outer.manager.reportAdError(0, this.outer.adInfo, "OW插屏广告加载失败：" + onewaySdkError + ":" + s);
        }
    }
}
