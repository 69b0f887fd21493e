/*
 * Stand-in for the GDT (com.qq.e) SDK's SplashAD: fetchAndShowIn puts a placeholder into the
 * container, presents it, ticks down once a second and dismisses it after 3 s, like a real splash.
 * An empty position id answers onNoAD.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdPlaceholder;

public class SplashAD {
    static final long SHOW_MILLIS = 3000L;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, null, appId, posId, listener, fetchDelay);
    }

    /**
     * The skip container, app id and fetchDelay are ignored here, while the GDT SDK uses
     * fetchDelay as the time it waits for an ad.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        if (!AdPlaceholder.hasId(posId)) {
            AdPlaceholder.post(() -> listener.onNoAD(new AdError(4001, "splash posId is empty")));
            return;
        }
        AdPlaceholder.post(() -> {
            final View view = AdPlaceholder.create(activity, "GDT", "splash", v -> listener.onADClicked());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            listener.onADPresent();
            listener.onADExposure();
            for (long left = SHOW_MILLIS; left > 0; left -= 1000L) {
                final long tick = left;
                AdPlaceholder.postDelayed(() -> listener.onADTick(tick), SHOW_MILLIS - left);
            }
            AdPlaceholder.postDelayed(() -> {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                listener.onADDismissed();
            }, SHOW_MILLIS);
        });
    }
}
