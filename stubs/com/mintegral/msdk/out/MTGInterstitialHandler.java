/*
 * Stand-in for the Mintegral (MTG) ad SDK's com.mintegral.msdk.out.MTGInterstitialHandler (image
 * interstitial): preload with a unit id (MIntegralConstans.PROPERTIES_UNIT_ID) succeeds; show
 * reports shown, clicked, then closed (a user who taps the ad, then closes it). All callbacks on
 * the main thread.
 */
package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.MIntegralConstans;

import java.util.Map;

import standin.AdPlaceholder;

public class MTGInterstitialHandler {
    private final String unitId;
    private InterstitialListener listener;
    private boolean ready;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        Object id = properties == null ? null : properties.get(MIntegralConstans.PROPERTIES_UNIT_ID);
        this.unitId = id == null ? null : id.toString();
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                ready = AdPlaceholder.hasId(unitId);
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onInterstitialLoadSuccess();
                } else {
                    listener.onInterstitialLoadFail("unit id is empty");
                }
            }
        });
    }

    public void show() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onInterstitialShowFail("ad not loaded");
                    return;
                }
                ready = false;
                // Nothing is drawn and the click is always reported, while the Mintegral SDK shows
                // the ad full screen and reports a click only on a tap.
                listener.onInterstitialShowSuccess();
                listener.onInterstitialAdClick();
                listener.onInterstitialClosed();
            }
        });
    }
}
