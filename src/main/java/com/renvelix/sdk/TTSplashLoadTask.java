/*
 * Builds and sends one TT splash request for the given ad entry, with a TTSplashListener bound to
 * this task receiving the result.
 */
package com.renvelix.sdk;

import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

/**
 * Starts a TT splash load. ttAdNative is created once and reused for later loads.
 */
class TTSplashLoadTask implements Runnable {
    final ADManager manager;
    final AdInfoData ad;

    TTSplashLoadTask(ADManager manager, AdInfoData ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            if (this.manager.ttAdNative == null) {
                // The native loader is built with the app id of the first entry that runs this
                // task, and later entries reuse it.
                this.manager.ttAdNative = AdManagerHolder.getManager(ADManager.activity, this.ad.getAdAppId()).createAdNative(ADManager.activity);
            }

            DisplayMetrics dm = ADManager.activity.getResources().getDisplayMetrics();
            float expressViewWidth = dm.widthPixels;
            float expressViewHeight = dm.heightPixels;
            // Requests an image the size of the full screen in pixels, e.g. 1080 x 2340.
            AdSlot adslot = (new AdSlot.Builder()).setCodeId(this.ad.getAdPosId()).setSupportDeepLink(true).setImageAcceptedSize((int) expressViewWidth, (int) expressViewHeight).build();
            // AdConfig.splashDelay is passed as the load timeout. The listener, not this task,
            // reacts to the outcome.
            this.manager.ttAdNative.loadSplashAd(adslot, new TTSplashListener(this), AdConfig.splashDelay);
        } catch (Exception e) {
            // Any exception while building the request marks the TT splash as failed, so the
            // timeout task can move on to another source. splashListener is not told here.
            AdConfig.ttSplashFailed = true;
            AdLog.logError("TTSplashAD Exception:" + e.toString());
        }

    }
}
