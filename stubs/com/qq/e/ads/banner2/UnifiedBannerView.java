/*
 * Stand-in for the GDT (com.qq.e) SDK's UnifiedBannerView: a FrameLayout that, on loadAD, holds a
 * placeholder and answers onADReceive, then onADExposure once it sits in a container. An empty
 * position id answers onNoAD.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (!AdPlaceholder.hasId(posId)) {
            AdPlaceholder.post(() -> listener.onNoAD(new AdError(4001, "banner posId is empty")));
            return;
        }
        AdPlaceholder.post(() -> {
            removeAllViews();
            addView(AdPlaceholder.create(getContext(), "GDT", "banner", v -> listener.onADClicked()),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
            // Exposure is checked only here, so a banner added to a container later never reports
            // it, unlike the GDT SDK, which reports exposure on display.
            if (getParent() != null) {
                listener.onADExposure();
            }
        });
    }
}
