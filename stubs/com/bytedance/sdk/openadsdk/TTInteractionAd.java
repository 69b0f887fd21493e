/* Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTInteractionAd (interstitial): showInteractionAd answers onAdShow, onAdClicked, then onAdDismiss (a user who taps the ad, then closes it). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdPlaceholder;

public class TTInteractionAd {
    private AdInteractionListener listener;
    TTAppDownloadListener downloadListener;

    TTInteractionAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdNative.INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void showInteractionAd(Activity activity) {
        final AdInteractionListener l = listener;
        if (l != null) {
            AdPlaceholder.post(l::onAdShow);
            // Fires with no tap in this stub, unlike the SDK, which calls onAdClicked only when
            // the user taps.
            AdPlaceholder.post(l::onAdClicked);
            AdPlaceholder.post(l::onAdDismiss);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdDismiss();

        void onAdShow();
    }
}
