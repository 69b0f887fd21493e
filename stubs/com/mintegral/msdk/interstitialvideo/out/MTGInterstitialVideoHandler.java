/*
 * Stand-in for the Mintegral (MTG) ad SDK's com.mintegral.msdk.interstitialvideo.out
 * .MTGInterstitialVideoHandler: load with a unit id succeeds and makes it ready; show plays
 * shown -> clicked -> complete -> close (a user who taps the ad). All callbacks on the main thread.
 */
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;

import standin.AdPlaceholder;

public class MTGInterstitialVideoHandler {
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void setRewardVideoListener(InterstitialVideoListenr listener) {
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

    public void show() {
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
                // Nothing is drawn and the click is always reported, while the Mintegral SDK plays
                // the video full screen and reports a click only when the user taps.
                listener.onAdShow();
                listener.onVideoAdClicked(unitId);
                listener.onVideoComplete(unitId);
                listener.onAdClose(true);
            }
        });
    }

    public void clearVideoCache() {
        ready = false;
    }
}
