/*
 * Interaction listener for the banner ad that only writes debug log lines with the ad title on
 * click, creative button click and show; it changes no view state.
 */
package com.renvelix.sdk.layout;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renvelix.sdk.log.AdLog;

class TtNativeBannerListener implements TTNativeAd.AdInteractionListener {
    final TtNativeBannerView bannerView;

    TtNativeBannerListener(TtNativeBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // A null ad is skipped, so getTitle is never called on it.
        if (ad != null) {
            AdLog.logDebug("广告" + ad.getTitle() + "被点击");
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        if (ad != null) {
            AdLog.logDebug("广告" + ad.getTitle() + "被创意按钮被点击");
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (ad != null) {
            AdLog.logDebug("广告" + ad.getTitle() + "展示");
        }
    }
}
