/*
 * Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTSplashAd: getSplashView gives a
 * view with a placeholder; once it sits in a container it answers onAdShow and, 3 s later,
 * onAdTimeOver, like a real splash. A click on it answers onAdClicked.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdPlaceholder;

public class TTSplashAd {
    static final long SHOW_MILLIS = 3000L;

    private final Context context;
    private View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = TTAdNative.adView(context, "splash", v -> {
                if (listener != null) {
                    listener.onAdClicked(splashView, TTAdNative.INTERACTION_TYPE);
                }
            });
            AdPlaceholder.post(this::present);
        }
        return splashView;
    }

    private void present() {
        if (splashView.getParent() == null) {
            return;
        }
        if (listener != null) {
            listener.onAdShow(splashView, TTAdNative.INTERACTION_TYPE);
        }
        // No skip control exists in this stub, so onAdSkip never fires, unlike the SDK, whose
        // splash shows a skip button.
        AdPlaceholder.postDelayed(() -> {
            if (listener != null) {
                listener.onAdTimeOver();
            }
        }, SHOW_MILLIS);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
