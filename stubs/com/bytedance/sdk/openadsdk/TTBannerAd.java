/*
 * Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTBannerAd: getBannerView gives a
 * view with a placeholder that answers onAdShow once it sits in a container; a click on it answers
 * onAdClicked.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdPlaceholder;

public class TTBannerAd {
    private final Context context;
    private View bannerView;
    private AdInteractionListener listener;
    TTAppDownloadListener downloadListener;
    int slideIntervalTime;

    TTBannerAd(Context context) {
        this.context = context;
    }

    public View getBannerView() {
        if (bannerView == null) {
            bannerView = TTAdNative.adView(context, "banner", v -> {
                if (listener != null) {
                    listener.onAdClicked(bannerView, TTAdNative.INTERACTION_TYPE);
                }
            });
            AdPlaceholder.post(() -> {
                if (listener != null && bannerView.getParent() != null) {
                    listener.onAdShow(bannerView, TTAdNative.INTERACTION_TYPE);
                }
            });
        }
        return bannerView;
    }

    /**
     * Stored only in this stub, so the banner never rotates, unlike the SDK, which cycles banners
     * at this interval.
     */
    public void setSlideIntervalTime(int slideIntervalTime) {
        this.slideIntervalTime = slideIntervalTime;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
