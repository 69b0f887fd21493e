package com.renvelix.sdk;

import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

/**
 * Starts a TT splash load. ttAdNative is created once and reused for later loads.
 */
class ADManager$12 implements Runnable {
    final ADManager manager;
    final AdInfoData ad;

    ADManager$12(ADManager manager, AdInfoData ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            if (this.manager.ttAdNative == null) {
                this.manager.ttAdNative = AdManagerHolder.getManager(ADManager.activity, this.ad.getAdAppId()).createAdNative(ADManager.activity);
            }

            DisplayMetrics dm = ADManager.activity.getResources().getDisplayMetrics();
            float expressViewWidth = (float) dm.widthPixels;
            float expressViewHeight = (float) dm.heightPixels;
            // Requests an image the size of the full screen in pixels, e.g. 1080 x 2340.
            AdSlot adslot = (new AdSlot.Builder()).setCodeId(this.ad.getAdPosId()).setSupportDeepLink(true).setImageAcceptedSize((int) expressViewWidth, (int) expressViewHeight).build();
            this.manager.ttAdNative.loadSplashAd(adslot, new ADManager$12$1(this), AdConfig.splashDelay);
        } catch (Exception e) {
            AdConfig.ttSplashFailed = true;
            AdLog.logError("TTSplashAD Exception:" + e.toString());
        }

    }
}
