package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

    /**
     * Fallback timer for the TT splash. It follows the same chain as ADManager$11, but sets
     * ttSplashFailed only when moving on to the next source.
     */
    class ADManager$13 extends TimerTask {
        final ADManager manager;
        final AdInfoData ad;

        ADManager$13(ADManager manager, AdInfoData ad) {
            this.manager = manager;
            this.ad = ad;
        }

        @Override
        public void run() {
            AdLog.logDebug("TTSplashAD Timer--TT-isSADTimeOut:" + AdConfig.isSadTimeOut + "\n" + "mSadLoadCount:" + AdConfig.sadLoadCount);
            // On timeout, fall back to the next splash source while attempts remain
            if (AdConfig.isSadTimeOut && AdConfig.sadLoadCount > 0) {
                --AdConfig.sadLoadCount;
                // With 3 ads in sadADList, a count falling from 3 to 2 ends the chain with onNoAD.
                // Unlike ADManager$11, the count stays at 2.
                if (AdConfig.sadLoadCount == this.manager.sadADList.size() - 1) {
                    this.manager.splashListener.onNoAD();
                } else {
                    AdConfig.ttSplashFailed = true;
                    ADManager.reportSplashStatus(this.manager, 0, this.ad, "TT开屏广告 load timeout");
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
