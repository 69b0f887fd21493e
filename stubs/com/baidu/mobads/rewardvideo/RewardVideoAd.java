/*
 * Stand-in for the Baidu (com.baidu.mobads) SDK's RewardVideoAd: load answers
 * onVideoDownloadSuccess (onAdFailed for an empty ad place id); show of a ready ad answers
 * onAdShow, playCompletion, onAdClose(1) in that order.
 */
package com.baidu.mobads.rewardvideo;

import android.content.Context;

import standin.AdPlaceholder;

public class RewardVideoAd {
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            if (!AdPlaceholder.hasId(adPlaceId)) {
                ready = false;
                listener.onAdFailed("ad place id is empty");
                return;
            }
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays a ready ad once; otherwise nothing happens. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        // No video plays here, only these posted callbacks; the Baidu SDK plays the ad's video.
        AdPlaceholder.post(listener::onAdShow);
        AdPlaceholder.post(listener::playCompletion);
        AdPlaceholder.post(() -> listener.onAdClose(1f));
    }

    public void resume() {
    }

    public void pause() {
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
