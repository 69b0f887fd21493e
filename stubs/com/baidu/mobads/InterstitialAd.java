/*
 * Stand-in for the Baidu (com.baidu.mobads) SDK's InterstitialAd: loadAd answers onAdReady
 * (onAdFailed for an empty ad place id); showAd of a ready ad answers onAdPresent, onAdClick, then
 * onAdDismissed (a user who taps the ad, then closes it).
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import standin.AdPlaceholder;

public class InterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            if (!AdPlaceholder.hasId(adPlaceId)) {
                ready = false;
                listener.onAdFailed("ad place id is empty");
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Shows a ready ad once; otherwise nothing happens. */
    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        // No view goes onto the given activity, only posted callbacks; the Baidu SDK shows the
        // interstitial over that activity.
        AdPlaceholder.post(listener::onAdPresent);
        AdPlaceholder.post(() -> listener.onAdClick(this));
        AdPlaceholder.post(listener::onAdDismissed);
    }
}
