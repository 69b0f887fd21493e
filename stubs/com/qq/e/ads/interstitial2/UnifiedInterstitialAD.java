/*
 * Stand-in for the GDT (com.qq.e) SDK's UnifiedInterstitialAD: loadAD answers onADReceive and
 * onVideoCached (onNoAD for an empty position id); show of a loaded ad runs onADOpened,
 * onADExposure, onADClicked, onADClosed in that order (a user who taps the ad, then closes it).
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.AdPlaceholder;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    VideoOption videoOption;
    int maxVideoDuration;
    int videoPlayPolicy;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    public void loadAD() {
        if (!AdPlaceholder.hasId(posId)) {
            AdPlaceholder.post(() -> listener.onNoAD(new AdError(4001, "interstitial posId is empty")));
            return;
        }
        AdPlaceholder.post(() -> {
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    /** Shows the loaded ad once; without a loaded ad nothing happens. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Nothing is drawn and the click is always reported, while the GDT SDK opens an
        // interstitial window and reports clicks and closing as the user acts.
        AdPlaceholder.post(listener::onADOpened);
        AdPlaceholder.post(listener::onADExposure);
        AdPlaceholder.post(listener::onADClicked);
        AdPlaceholder.post(listener::onADClosed);
    }
}
