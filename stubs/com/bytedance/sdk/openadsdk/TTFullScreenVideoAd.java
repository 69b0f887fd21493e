/* Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTFullScreenVideoAd: showFullScreenVideoAd plays once, answering onAdShow, onVideoComplete, onAdClose in that order. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdPlaceholder;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub opens no player in the activity and only posts the callbacks, unlike the SDK,
     * which plays the video full screen.
     */
    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (shown || l == null) {
            return;
        }
        shown = true;
        AdPlaceholder.post(l::onAdShow);
        AdPlaceholder.post(l::onVideoComplete);
        AdPlaceholder.post(l::onAdClose);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
