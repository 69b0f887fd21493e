package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

    /**
     * Fallback timer for the OW splash. It follows the same chain as the other splash timers.
     */
    class ADManager$17 extends TimerTask {
        final ADManager manager;
        final AdInfoData ad;

        ADManager$17(ADManager manager, AdInfoData ad) {
            this.manager = manager;
            this.ad = ad;
        }

        @Override
        public void run() {
            AdLog.logDebug("OWSplashAD Timer--OW-isSADTimeOut:" + AdConfig.isSadTimeOut + "\n" + "mSadLoadCount:" + AdConfig.sadLoadCount);
            // On timeout, fall back to the next splash source while attempts remain
            if (AdConfig.isSadTimeOut && AdConfig.sadLoadCount > 0) {
                --AdConfig.sadLoadCount;
                // owSplashFailed is set before the end check, so it is set even when the chain
                // ends.
                AdConfig.owSplashFailed = true;
                // With 3 ads, a count falling from 3 to 2 equals size()-1 and ends the chain with
                // onNoAD.
                if (AdConfig.sadLoadCount == this.manager.sadADList.size() - 1) {
                    this.manager.splashListener.onNoAD();
                } else {
                    ADManager.reportSplashStatus(this.manager, 0, this.ad, "OW开屏广告 load timeout");
                    AdInfoData adInfoData = ADManager.pickNextAd(this.manager, this.manager.sadADList);
                    if (adInfoData != null) {
                        ADManager.loadNextSplash(this.manager, adInfoData);
                    }
                }
            } else if (AdConfig.sadLoadCount <= 0) {
                AdLog.logError("开屏广告加载失败");
                ADManager.reportSplashStatus(this.manager, 4, this.ad, "开屏广告加载失败");
                this.manager.splashListener.onNoAD();
            }

        }
    }
