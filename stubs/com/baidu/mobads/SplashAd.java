/*
 * Stand-in for the Baidu (com.baidu.mobads) SDK's SplashAd: making it loads into the container: a
 * placeholder goes in, onAdPresent follows, and after 3 s the placeholder goes and onAdDismissed
 * follows, like a real splash. A click (when clicks are allowed) answers onAdClick; an empty ad
 * place id answers onAdFailed.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdPlaceholder;

public class SplashAd {
    static final long SHOW_MILLIS = 3000L;
    static int maxVideoCacheCapacityMb;

    public SplashAd(final Context context, final ViewGroup container, final SplashAdListener listener,
                    final String adPlaceId, final boolean canClick) {
        AdPlaceholder.post(() -> {
            if (!AdPlaceholder.hasId(adPlaceId)) {
                listener.onAdFailed("ad place id is empty");
                return;
            }
            final View view = AdPlaceholder.create(context, "BD", "splash", canClick ? v -> listener.onAdClick() : null);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
            AdPlaceholder.postDelayed(() -> {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                listener.onAdDismissed();
            }, SHOW_MILLIS);
        });
    }

    public static void setMaxVideoCacheCapacityMb(int megabytes) {
        maxVideoCacheCapacityMb = megabytes;
    }
}
