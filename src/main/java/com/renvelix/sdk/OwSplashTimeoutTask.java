/*
 * Runs after the OW splash load window. Using owSplashFailed and the shared splashAdCount, it
 * decides whether to try the next ready entry of sadADList, end the chain with onNoAD, or do
 * nothing.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

    /**
     * Fallback timer for the OW splash. It follows the same chain as the other splash timers.
     */
    class OwSplashTimeoutTask extends TimerTask {
        final ADManager manager;
        final AdInfoData ad;

        OwSplashTimeoutTask(ADManager manager, AdInfoData ad) {
            this.manager = manager;
            this.ad = ad;
        }

        @Override
        public void run() {
            AdLog.logDebug("OWSplashAD Timer--OW-isSADTimeOut:" + AdConfig.owSplashFailed + "\n" + "mSadLoadCount:" + AdConfig.splashAdCount);
            // On timeout, fall back to the next splash source while attempts remain
            if (AdConfig.owSplashFailed && AdConfig.splashAdCount > 0) {
                --AdConfig.splashAdCount;
                // owSplashFailed is set before the end check, so it is set even when the chain
                // ends.
                AdConfig.owSplashFailed = true;
                // At 0 each splash source has had its try, and the chain ends with onNoAD.
                if (AdConfig.splashAdCount == 0) {
                    // Example: with the flag set, splashAdCount 1 drops to 0 here and onNoAD fires
                    // with no timeout report. At 2 it drops to 1, and the first ready ad is shown.
                    this.manager.splashListener.onNoAD();
                } else {
                    this.manager.reportAdError(0, this.ad, "OW开屏广告 load timeout");
                    // If selectFirstReadyAd returns null, this task starts nothing further.
                    AdInfoData adInfoData = this.manager.selectFirstReadyAd(this.manager.sadADList);
                    if (adInfoData != null) {
                        this.manager.showAd(adInfoData);
                    }
                }
            } else if (AdConfig.splashAdCount <= 0) {
                AdLog.logError("开屏广告加载失败");
                this.manager.reportAdError(4, this.ad, "开屏广告加载失败");
                this.manager.splashListener.onNoAD();
            }

        }
    }
