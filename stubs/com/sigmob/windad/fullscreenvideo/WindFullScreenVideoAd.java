/*
 * Stand-in for the Sigmob ad SDK's com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd: a load
 * with a placement id succeeds and makes that placement ready; show plays start -> end -> closed.
 * Without an id the load answers onFullScreenVideoAdLoadError. Main-thread callbacks.
 */
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import standin.AdPlaceholder;

public class WindFullScreenVideoAd {
    private static final WindFullScreenVideoAd SHARED = new WindFullScreenVideoAd();

    private final Set<String> ready = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final WindFullScreenAdRequest request) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                String id = request.placementId;
                if (!AdPlaceholder.hasId(id)) {
                    if (listener != null) {
                        listener.onFullScreenVideoAdLoadError(new WindAdError(500422, "placement id is empty"), id);
                    }
                    return;
                }
                ready.add(id);
                if (listener != null) {
                    listener.onFullScreenVideoAdLoadSuccess(id);
                }
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /**
     * The activity is ignored, and start, end and closed come back to back with no video shown;
     * each successful load allows one show, so a second show reports a play error.
     */
    public void show(Activity activity, final WindFullScreenAdRequest request) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                String id = request.placementId;
                if (listener == null) {
                    return;
                }
                if (!ready.remove(id)) {
                    listener.onFullScreenVideoAdPlayError(new WindAdError(500437, "ad not ready"), id);
                    return;
                }
                listener.onFullScreenVideoAdPlayStart(id);
                listener.onFullScreenVideoAdPlayEnd(id);
                listener.onFullScreenVideoAdClosed(id);
            }
        });
    }
}
