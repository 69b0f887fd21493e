/*
 * Stand-in for the GDT (com.qq.e) SDK's NativeUnifiedAD (self-rendered ads): loadData answers
 * onADLoaded with NativeUnifiedADData for the position id (onNoAD for an empty one).
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdPlaceholder;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    int maxVideoDuration;
    int videoPlayPolicy;
    int videoADContainerRender;
    DownAPPConfirmPolicy downAPPConfirmPolicy;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    public void setVideoADContainerRender(int videoADContainerRender) {
        this.videoADContainerRender = videoADContainerRender;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.downAPPConfirmPolicy = policy;
    }

    /**
     * Ads arrive at once, built from the position id, unlike the GDT SDK, which requests them over
     * the network; the video and download settings are stored but never read.
     */
    public void loadData(final int count) {
        if (!AdPlaceholder.hasId(posId)) {
            AdPlaceholder.post(() -> listener.onNoAD(new AdError(4001, "native posId is empty")));
            return;
        }
        AdPlaceholder.post(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(count, 1); i++) {
                ads.add(new NativeUnifiedADData(posId));
            }
            listener.onADLoaded(ads);
        });
    }
}
