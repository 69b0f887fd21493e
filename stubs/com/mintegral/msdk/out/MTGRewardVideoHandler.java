/*
 * Stand-in for the Mintegral (MTG) ad SDK's com.mintegral.msdk.out.MTGRewardVideoHandler: load with
 * a unit id succeeds and makes it ready; show plays shown -> complete -> close with the reward
 * (isCompleteView true). All callbacks on the main thread.
 */
package com.mintegral.msdk.out;

import android.app.Activity;

import standin.AdPlaceholder;

public class MTGRewardVideoHandler {
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                ready = AdPlaceholder.hasId(unitId);
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onLoadSuccess(unitId);
                    listener.onVideoLoadSuccess(unitId);
                } else {
                    listener.onVideoLoadFail("unit id is empty");
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(final String rewardId) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onShowFail("ad not ready");
                    return;
                }
                ready = false;
                // No video is played, while the Mintegral SDK shows it full screen and calls
                // onAdClose only when the user closes it.
                listener.onAdShow();
                listener.onVideoComplete(unitId);
                listener.onAdClose(true, "reward " + rewardId, 1f);
            }
        });
    }
}
