/*
 * Stand-in for the GDT (com.qq.e) SDK's NativeExpressADView: a FrameLayout; render puts a
 * placeholder and a close box in it, answers onRenderSuccess and, once the view sits in a
 * container, onADExposure. A click on the placeholder answers onADClicked, on the close box
 * onADClosed. Its bound data is a plain image ad (pattern 1).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData boundData = new AdData();
    NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        AdPlaceholder.post(() -> {
            if (getChildCount() == 0) {
                addView(AdPlaceholder.create(getContext(), "GDT", "express", v -> listener.onADClicked(this)),
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                addView(AdPlaceholder.create(getContext(), "GDT", "close", v -> listener.onADClosed(this)),
                        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            listener.onRenderSuccess(this);
            // Exposure is checked only here, so a view added to a container after render never
            // reports it, unlike the GDT SDK, which reports exposure when the view is displayed.
            if (getParent() != null) {
                listener.onADExposure(this);
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }

    /** What the ad holds; 1 is an image-and-text ad, 2 would be a video. */
    public static class AdData {
        public int getAdPatternType() {
            return 1;
        }
    }
}
