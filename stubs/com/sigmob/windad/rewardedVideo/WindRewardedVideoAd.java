/*
 * Stand-in for the Sigmob ad SDK's com.sigmob.windad.rewardedVideo.WindRewardedVideoAd: a load with
 * a placement id succeeds and makes that placement ready; show plays start -> end -> closed with
 * the reward (complete). Without an id the load answers onVideoAdLoadError. Main-thread callbacks.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import standin.AdPlaceholder;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd SHARED = new WindRewardedVideoAd();

    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final WindRewardAdRequest request) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                String id = request.placementId;
                if (!AdPlaceholder.hasId(id)) {
                    if (listener != null) {
                        listener.onVideoAdLoadError(new WindAdError(500422, "placement id is empty"), id);
                    }
                    return;
                }
                ready.add(id);
                if (listener != null) {
                    listener.onVideoAdLoadSuccess(id);
                }
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /**
     * The activity is ignored, no video is shown, and the reward is always complete; each
     * successful load allows one show, so a second show reports a play error.
     */
    public void show(Activity activity, final WindRewardAdRequest request) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                String id = request.placementId;
                if (listener == null) {
                    return;
                }
                if (!ready.remove(id)) {
                    listener.onVideoAdPlayError(new WindAdError(500437, "ad not ready"), id);
                    return;
                }
                listener.onVideoAdPlayStart(id);
                listener.onVideoAdPlayEnd(id);
                listener.onVideoAdClosed(new WindRewardInfo(true), id);
            }
        });
    }
}
