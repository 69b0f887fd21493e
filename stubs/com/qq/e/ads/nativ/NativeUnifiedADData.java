/*
 * Stand-in for the GDT (com.qq.e) SDK's NativeUnifiedADData: one self-rendered ad. It is a plain
 * image-and-text ad (pattern 1, not an app) whose title and description come from the position id.
 * bindAdToView puts a small placeholder into the container and reports the exposure; a click on
 * the placeholder, a click view or a CTA view answers onADClicked.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdPlaceholder;

public class NativeUnifiedADData {
    public static final Map<String, Object> ext = new HashMap<>();

    private final String posId;
    private final View.OnClickListener click = v -> {
        if (this.eventListener != null) {
            this.eventListener.onADClicked();
        }
    };
    private NativeADEventListener eventListener;
    boolean videoMute;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    /**
     * This is always 1 here, whereas the GDT SDK reports each ad's own pattern type.
     */
    public int getAdPatternType() {
        return 1;
    }

    public String getTitle() {
        return "GDT ad " + posId;
    }

    public String getDesc() {
        return "GDT native ad for position " + posId;
    }

    public String getCTAText() {
        return "查看详情";
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        View old = container.findViewWithTag("GDT native");
        if (old != null) {
            container.removeView(old);
        }
        FrameLayout.LayoutParams params = logoParams != null ? logoParams : new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        container.addView(AdPlaceholder.create(context, "GDT", "native", click), params);
        bindCTAViews(clickViews);
        AdPlaceholder.post(() -> {
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    /** Puts a placeholder into the media view and plays the video callbacks through to completion. */
    public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener mediaListener) {
        mediaView.removeAllViews();
        mediaView.addView(AdPlaceholder.create(mediaView.getContext(), "GDT", "video", click),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The video callbacks run back to back with nothing played, unlike the GDT SDK, which
        // reports them as the video actually plays; the option and mute flag are ignored.
        AdPlaceholder.post(() -> {
            mediaListener.onVideoInit();
            mediaListener.onVideoLoading();
            mediaListener.onVideoReady();
            mediaListener.onVideoLoaded(getVideoDuration());
            mediaListener.onVideoStart();
            mediaListener.onVideoCompleted();
        });
    }

    public void bindCTAViews(List<View> views) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(click);
                }
            }
        }
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }

    public void setNativeAdEventListener(NativeADEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void resume() {
    }

    /**
     * This only drops the event listener and leaves the placeholder views in their containers.
     */
    public void destroy() {
        eventListener = null;
    }
}
