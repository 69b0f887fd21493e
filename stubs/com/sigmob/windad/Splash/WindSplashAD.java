/*
 * Stand-in for the Sigmob ad SDK's com.sigmob.windad.Splash.WindSplashAD: created with a placement
 * id it puts the placeholder "SIGMOB splash" into the container and reports it presented, then
 * closes after a short fixed delay (the placeholder stays when auto-hide is disabled; the app then
 * removes it). A click reaches onSplashAdClicked. Without an id or container it answers
 * onSplashAdFailToPresent. Main-thread callbacks.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import standin.AdPlaceholder;

public class WindSplashAD {
    private static final long SHOW_MILLIS = 3000L;

    public WindSplashAD(final Activity activity, final ViewGroup container, final WindSplashAdRequest request,
                        final WindSplashADListener listener) {
        // The request's fetch delay, title and description are never read, and the splash always
        // closes after SHOW_MILLIS rather than when the user skips.
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (!AdPlaceholder.hasId(request.placementId) || container == null) {
                    listener.onSplashAdFailToPresent(new WindAdError(500422, "placement id or container missing"),
                            request.placementId);
                    return;
                }
                final View view = AdPlaceholder.create(activity, "SIGMOB", "splash", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSplashAdClicked();
                    }
                });
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onSplashAdSuccessPresentScreen();
                AdPlaceholder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!request.disableAutoHideAd) {
                            container.removeView(view);
                        }
                        listener.onSplashClosed();
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
