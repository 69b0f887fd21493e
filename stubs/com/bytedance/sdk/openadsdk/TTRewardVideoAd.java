/*
 * Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTRewardVideoAd: showRewardVideoAd
 * plays once, answering onAdShow, onVideoComplete, onRewardVerify(true, the slot's reward),
 * onAdClose in that order.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdPlaceholder;

public class TTRewardVideoAd {
    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (shown || l == null) {
            return;
        }
        shown = true;
        AdPlaceholder.post(l::onAdShow);
        AdPlaceholder.post(l::onVideoComplete);
        // Always true with the slot's reward in this stub, unlike the SDK, which sets rewardVerify
        // from its own check.
        AdPlaceholder.post(() -> l.onRewardVerify(true, rewardAmount, rewardName));
        AdPlaceholder.post(l::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
