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
    final ADManager this$0;
    final AdInfoData val$ad;

    GdtNativeEmbeddedLoadTask(ADManager aDManager, AdInfoData adInfoData) {
        this.this$0 = aDManager;
        this.val$ad = adInfoData;
    }

    @Override
    public void run() {
        this.this$0.gdtNativeEmbeddedAd = new NativeExpressAD(ADManager.activity, new ADSize(500, 500), this.val$ad.getAdAppId(), this.val$ad.getAdPosId(), new GdtNativeEmbeddedListener(this));
        // Video ads play muted.
        this.this$0.gdtNativeEmbeddedAd.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build());
        this.this$0.gdtNativeEmbeddedAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // Requests exactly one ad, matching the listener's use of only the first.
        this.this$0.gdtNativeEmbeddedAd.loadAD(1);
    }
}
