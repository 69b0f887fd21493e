package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

    /**
     * Fallback timer for the GDT splash. If the attempt has not succeeded, it moves on to the next
     * source in sadADList.
     */
    class ADManager$11 extends TimerTask {
        final ADManager manager;
        final AdInfoData ad;

        ADManager$11(ADManager manager, AdInfoData ad) {
            this.manager = manager;
            this.ad = ad;
        }

        @Override
        public void run() {
            AdLog.logDebug("GDTSplashAD Timer--GDT-isSADTimeOut:" + AdConfig.isSadTimeOut + "\n" + "mSadLoadCount:" + AdConfig.sadLoadCount);
            // On timeout, fall back to the next splash source while attempts remain
            if (AdConfig.isSadTimeOut && AdConfig.sadLoadCount > 0) {
                AdConfig.gdtSplashTimedOut = true;
                --AdConfig.sadLoadCount;
                // After the decrement, a count equal to size()-1 ends the chain. With 3 ads, a
                // count dropping from 3 to 2 calls onNoAD and resets the count to 0.
                if (AdConfig.sadLoadCount == this.manager.sadADList.size() - 1) {
                    AdConfig.sadLoadCount = 0;
                    this.manager.splashListener.onNoAD();
                } else {
                    ADManager.reportSplashStatus(this.manager, 0, this.ad, "GDT开屏广告 load timeout");
                    AdInfoData adInfoData = ADManager.pickNextAd(this.manager, this.manager.sadADList);
                    if (adInfoData != null) {
                        ADManager.loadNextSplash(this.manager, adInfoData);
                    }
                }
            } else if (AdConfig.sadLoadCount <= 0) {
                AdLog.logError("开屏广告加载失败");
                ADManager.reportSplashStatus(this.manager, 0, this.ad, "开屏广告加载失败");
                this.manager.splashListener.onNoAD();
            }

        }
    }
