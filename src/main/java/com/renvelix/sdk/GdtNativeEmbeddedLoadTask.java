/*
 * Starts one GDT template embedded load. It stores the NativeExpressAD on the manager's
 * gdtNativeEmbeddedAd, configures video and download behaviour, and requests a single ad.
 * GdtNativeEmbeddedListener then reads the manager and ad entry back from this task.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

/**
 * Builds one GDT template embedded ad and starts loading it. Results arrive in GdtNativeEmbeddedListener.
 */
class GdtNativeEmbeddedLoadTask implements Runnable {
    final ADManager manager;
    final AdInfoData ad;

    GdtNativeEmbeddedLoadTask(ADManager manager, AdInfoData ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void run() {
        // The size is fixed at 500 by 500 rather than measured from a container, so this call does
        // not depend on layout having happened.
        this.manager.gdtNativeEmbeddedAd = new NativeExpressAD(ADManager.activity, new ADSize(500, 500), this.ad.getAdAppId(), this.ad.getAdPosId(), new GdtNativeEmbeddedListener(this));
        // Video ads play muted.
        this.manager.gdtNativeEmbeddedAd.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build());
        // Sets the SDK download-confirm policy to NOConfirm for app ads shown by this load.
        this.manager.gdtNativeEmbeddedAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // Requests exactly one ad, matching the listener's use of only the first.
        this.manager.gdtNativeEmbeddedAd.loadAD(1);
    }
}
