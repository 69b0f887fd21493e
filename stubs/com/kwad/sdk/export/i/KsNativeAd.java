/*
 * Stand-in for the Kuaishou (KS) ad SDK's com.kwad.sdk.export.i.KsNativeAd: a single-image ad whose
 * texts and image URL (which points nowhere) come from the position id and the ad's index.
 * registerViewForInteraction wires clicks on the given views to onAdClicked and reports onAdShow.
 */
package com.kwad.sdk.export.i;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;

import java.util.Collections;
import java.util.List;

import standin.AdPlaceholder;

public class KsNativeAd {
    /** Material: single image. Interaction: open a web page (no download). */
    static final int MATERIAL_SINGLE_IMG = 2;
    static final int INTERACTION_H5 = 2;

    private final long posId;
    private final int index;
    private KsAppDownloadListener downloadListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    KsNativeAd(long posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getAppName() {
        return "KS app " + posId;
    }

    public String getAdDescription() {
        return "KS native ad " + posId + "-" + index;
    }

    public String getAdSource() {
        return "KS";
    }

    public String getActionDescription() {
        return "Open";
    }

    public String getAppIconUrl() {
        return "https://ks.invalid/" + posId + "/icon.png";
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(1280, 720, "https://ks.invalid/" + posId + "/" + index + ".jpg"));
    }

    public String getVideoUrl() {
        return null;
    }

    public KsImage getVideoCoverImage() {
        return null;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getMaterialType() {
        return MATERIAL_SINGLE_IMG;
    }

    public int getInteractionType() {
        return INTERACTION_H5;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * The container is ignored, and onAdShow comes once per call whether or not the views are on
     * screen, while the KS SDK reports the show when the ad is displayed.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, KsNativeAd.this);
                    }
                });
            }
        }
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(KsNativeAd.this);
            }
        });
    }
}
