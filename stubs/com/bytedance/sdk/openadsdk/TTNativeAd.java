/*
 * Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTNativeAd (self-rendered): title
 * and description come from the code id. registerViewForInteraction puts a small placeholder into
 * the container, answers onAdShow once the container is in a parent, and turns clicks on the
 * placeholder and click views into onAdClicked, on creative views into onAdCreativeClick.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.AdPlaceholder;

public class TTNativeAd {
    private final String codeId;
    private final List<TTImage> images;
    TTAppDownloadListener downloadListener;

    TTNativeAd(AdSlot slot) {
        this.codeId = slot.codeId;
        this.images = Collections.singletonList(new TTImage("", slot.imageWidth));
    }

    /**
     * Built from the code id in this stub, unlike the SDK, which returns the creative's title.
     */
    public String getTitle() {
        return "TT ad " + codeId;
    }

    public String getDescription() {
        return "TT native ad for code " + codeId;
    }

    public List<TTImage> getImageList() {
        return images;
    }

    public int getInteractionType() {
        return TTAdNative.INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, final AdInteractionListener listener) {
        // The dislikeView is ignored in this stub, unlike the SDK, which wires it to its dislike
        // flow.
        View.OnClickListener click = v -> listener.onAdClicked(v, this);
        container.addView(AdPlaceholder.create(container.getContext(), "TT", "native", click),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(click);
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        AdPlaceholder.post(() -> {
            if (container.getParent() != null) {
                listener.onAdShow(this);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
