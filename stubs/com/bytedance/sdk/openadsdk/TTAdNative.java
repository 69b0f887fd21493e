/*
 * Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTAdNative: each load answers its
 * listener on the main thread with ads for the slot's code id (the cached callback follows the
 * loaded one where the listener has it). A load fails through onError when the SDK was not
 * initialised or the code id is empty.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import standin.AdPlaceholder;

public class TTAdNative {
    /** Interaction type of the stand-in's ads: a landing page (not an app download). */
    static final int INTERACTION_TYPE = 3;

    private final Context context;
    private final TTAdManager manager;

    TTAdNative(Context context, TTAdManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * The timeout is ignored in this stub, so onTimeout never fires, unlike the SDK, which calls
     * it when no ad arrives in time.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        if (!refused(slot, listener::onError)) {
            AdPlaceholder.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
        }
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        if (!refused(slot, listener::onError)) {
            AdPlaceholder.post(() -> listener.onBannerAdLoad(new TTBannerAd(context)));
        }
    }

    public void loadNativeAd(final AdSlot slot, final NativeAdListener listener) {
        if (!refused(slot, listener::onError)) {
            AdPlaceholder.post(() -> {
                List<TTNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(slot.adCount, 1); i++) {
                    ads.add(new TTNativeAd(slot));
                }
                listener.onNativeAdLoad(ads);
            });
        }
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "banner express");
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "feed express");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "interstitial express");
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        if (!refused(slot, listener::onError)) {
            AdPlaceholder.post(() -> listener.onInteractionAdLoad(new TTInteractionAd()));
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (!refused(slot, listener::onError)) {
            AdPlaceholder.post(() -> {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            });
        }
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        if (!refused(slot, listener::onError)) {
            AdPlaceholder.post(() -> {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
                listener.onRewardVideoCached();
            });
        }
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final String kind) {
        if (!refused(slot, listener::onError)) {
            AdPlaceholder.post(() -> {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(slot.adCount, 1); i++) {
                    ads.add(new TTNativeExpressAd(context, kind, slot.expressWidth, slot.expressHeight));
                }
                listener.onNativeExpressAdLoad(ads);
            });
        }
    }

    /** Answers onError (on the main thread) and returns true when this load cannot be served. */
    private boolean refused(AdSlot slot, final ErrorCallback callback) {
        final int code;
        final String message;
        if (!manager.initialised) {
            code = -1;
            message = "SDK not initialised";
        } else if (slot == null || !AdPlaceholder.hasId(slot.codeId)) {
            code = 40006;
            message = "code id is empty";
        } else {
            // Every load that gets past these checks succeeds in this stub, unlike the SDK, which
            // can answer onError on no fill or network failure.
            return false;
        }
        AdPlaceholder.post(() -> callback.onError(code, message));
        return true;
    }

    /** The view the stand-in's view ads show: a FrameLayout holding one placeholder. */
    static FrameLayout adView(Context context, String kind, View.OnClickListener onClick) {
        FrameLayout view = new FrameLayout(context);
        view.addView(AdPlaceholder.create(context, "TT", kind, onClick),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    private interface ErrorCallback {
        void onError(int code, String message);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
