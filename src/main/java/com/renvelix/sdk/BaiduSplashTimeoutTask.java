/*
 * Runs after a BD splash has had its time and uses AdConfig.bdSplashFailed and the shared
 * AdConfig.splashAdCount to choose between falling back, giving up and doing nothing. Example:
 * failed with a count of 3 drops it to 2, reports a timeout and shows the first ready ad in
 * sadADList. Failed with a count of 1 drops it to 0 and calls onNoAD without a timeout report.
 * With the flag clear and attempts left, nothing happens.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

    /**
     * Fallback timer for the BD splash. It follows the same chain as TTSplashTimeoutTask.
     */
    class BaiduSplashTimeoutTask extends TimerTask {
        final ADManager manager;
        final AdInfoData ad;

        BaiduSplashTimeoutTask(ADManager manager, AdInfoData ad) {
            this.manager = manager;
            this.ad = ad;
        }

        @Override
        public void run() {
            AdLog.logDebug("BDSplashAD Timer--BD-isSADTimeOut:" + AdConfig.bdSplashFailed + "\n" + "mSadLoadCount:" + AdConfig.splashAdCount);
            // On timeout, fall back to the next splash source while attempts remain
            if (AdConfig.bdSplashFailed && AdConfig.splashAdCount > 0) {
                --AdConfig.splashAdCount;
                // At 0 each splash source has had its try, and the chain ends with onNoAD.
                if (AdConfig.splashAdCount == 0) {
                    this.manager.splashListener.onNoAD();
                } else {
                    AdConfig.bdSplashFailed = true;
                    this.manager.reportAdError(0, this.ad, "BD开屏广告 load timeout");
                    AdInfoData adInfoData = this.manager.selectFirstReadyAd(this.manager.sadADList);
                    if (adInfoData != null) {
                        // A null from selectFirstReadyAd ends the chain silently: no ad is shown,
                        // and splashListener hears nothing more from this task.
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
