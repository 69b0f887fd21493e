/*
 * Timer that decides what follows a GDT splash attempt. It reads gdtSplashFailed from
 * GdtSplashListener and the shared AdConfig.splashAdCount. While attempts remain after a failure,
 * it spends one and shows the first ready entry of sadADList. When none remain, it tells the host
 * splashListener that no ad is available.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

    /**
     * Fallback timer for the GDT splash. If the attempt has not succeeded, it moves on to the next
     * source in sadADList.
     */
    class GdtSplashTimeoutTask extends TimerTask {
        final ADManager manager;
        final AdInfoData ad;

        GdtSplashTimeoutTask(ADManager manager, AdInfoData ad) {
            this.manager = manager;
            this.ad = ad;
        }

        @Override
        public void run() {
            AdLog.logDebug("GDTSplashAD Timer--GDT-isSADTimeOut:" + AdConfig.gdtSplashFailed + "\n" + "mSadLoadCount:" + AdConfig.splashAdCount);
            // On timeout, fall back to the next splash source while attempts remain
            if (AdConfig.gdtSplashFailed && AdConfig.splashAdCount > 0) {
                AdConfig.gdtSplashFailed = true;
                // Example: with splashAdCount 2, a failure makes it 1, reports a timeout and shows
                // the next source. A second failure makes it 0 and calls onNoAD.
                --AdConfig.splashAdCount;
                // The count starts at the number of splash sources; at 0 each has had its try.
                if (AdConfig.splashAdCount == 0) {
                    AdConfig.splashAdCount = 0;
                    this.manager.splashListener.onNoAD();
                } else {
                    this.manager.reportAdError(0, this.ad, "GDT开屏广告 load timeout");
                    AdInfoData adInfoData = this.manager.selectFirstReadyAd(this.manager.sadADList);
                    if (adInfoData != null) {
                        this.manager.showAd(adInfoData);
                    }
                }
            } else if (AdConfig.splashAdCount <= 0) {
                AdLog.logError("开屏广告加载失败");
                this.manager.reportAdError(0, this.ad, "开屏广告加载失败");
                this.manager.splashListener.onNoAD();
            }

        }
    }
