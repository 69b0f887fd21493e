/*
 * Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTNativeExpressAd (template ads):
 * render answers onRenderSuccess with a view holding a placeholder, then onAdShow once that view
 * sits in a container; a click on it answers onAdClicked. showInteractionExpressAd (interstitial)
 * answers onAdShow, onAdClicked, then onAdDismiss where the listener has it (a user who taps the
 * ad, then closes it).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import standin.AdPlaceholder;

public class TTNativeExpressAd {
    private final Context context;
    private final String kind;
    private final float width;
    private final float height;
    private View expressView;
    private ExpressAdInteractionListener listener;
    TTAppDownloadListener downloadListener;
    Dialog dislikeDialog;

    TTNativeExpressAd(Context context, String kind, float width, float height) {
        this.context = context;
        this.kind = kind;
        this.width = width;
        this.height = height;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering always succeeds in this stub and onRenderFail never fires, unlike the SDK, whose
     * render can fail.
     */
    public void render() {
        AdPlaceholder.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRenderSuccess(view(), width, height);
            AdPlaceholder.post(() -> {
                if (expressView.getParent() != null) {
                    listener.onAdShow(expressView, TTAdNative.INTERACTION_TYPE);
                }
            });
        });
    }

    public int getInteractionType() {
        return TTAdNative.INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setDislikeDialog(Dialog dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    /**
     * Shows no dialog in this stub and reports a click with no tap, unlike the SDK, which opens an
     * interstitial and calls onAdClicked only on a user tap.
     */
    public void showInteractionExpressAd(Activity activity) {
        AdPlaceholder.post(() -> {
            if (listener != null) {
                listener.onAdShow(view(), TTAdNative.INTERACTION_TYPE);
                listener.onAdClicked(view(), TTAdNative.INTERACTION_TYPE);
            }
        });
        AdPlaceholder.post(() -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    private View view() {
        if (expressView == null) {
            expressView = TTAdNative.adView(context, kind, v -> {
                if (listener != null) {
                    listener.onAdClicked(expressView, TTAdNative.INTERACTION_TYPE);
                }
            });
        }
        return expressView;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The interstitial shape: the express callbacks plus onAdDismiss. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
