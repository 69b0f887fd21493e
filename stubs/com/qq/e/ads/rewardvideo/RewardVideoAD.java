/*
 * Stand-in for the GDT (com.qq.e) SDK's RewardVideoAD: loadAD answers onADLoad and onVideoCached
 * (onError for an empty position id) and the ad expires 30 minutes later (elapsedRealtime based);
 * showAD of a loaded ad runs onADShow, onADExpose, onVideoComplete, onReward, onADClose in that order.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import standin.AdPlaceholder;

public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (!AdPlaceholder.hasId(posId)) {
            AdPlaceholder.post(() -> listener.onError(new AdError(4001, "reward video posId is empty")));
            return;
        }
        AdPlaceholder.post(() -> {
            loaded = true;
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /** Plays the loaded ad once; without a loaded ad nothing happens. */
    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        // All five callbacks are queued at once with no video playing, unlike the GDT SDK, which
        // calls them as the user watches and closes the ad.
        AdPlaceholder.post(listener::onADShow);
        AdPlaceholder.post(listener::onADExpose);
        AdPlaceholder.post(listener::onVideoComplete);
        AdPlaceholder.post(listener::onReward);
        AdPlaceholder.post(listener::onADClose);
    }
}
