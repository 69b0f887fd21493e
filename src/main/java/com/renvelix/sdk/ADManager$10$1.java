package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

    /**
     * Listener for the GDT splash started by ADManager$10. It clears the container and sets
     * gdtSplashFailed, which the fallback timer in ADManager$11 reads.
     */
    class ADManager$10$1 implements SplashADListener {
        final ADManager$10 outer;

        ADManager$10$1(ADManager$10 outer) {
            this.outer = outer;
        }

        @Override
        public void onADDismissed() {
            AdLog.logDebug("GDTSplashAD onADDismissed");
            this.outer.manager.splashContainer.removeAllViews();
            this.outer.manager.splashListener.onADDismissed();
        }

        @Override
        public void onNoAD(AdError adError) {
            AdLog.logError("GDTSplashAD onNoAD:" + adError.getErrorCode() + "," + adError.getErrorMsg());
            this.outer.manager.splashContainer.removeAllViews();
            // Marks the attempt as failed so the pending timer falls back to the next splash
            // source.
            AdConfig.gdtSplashFailed = true;
            this.outer.manager.reportAdError(0, this.outer.ad, "GDT 开屏广告加载失败：" + adError.getErrorMsg());
        }

        @Override
        public void onADPresent() {
            AdLog.logDebug("GDTSplashAD onADPresent");
            // Clearing the flag keeps the timer from replacing an ad that is already on screen.
            AdConfig.gdtSplashFailed = false;
            ++AdConfig.splashTimes;
            ++AdConfig.gdtSplashTimes;
            this.outer.manager.splashListener.onAdShow();
            this.outer.manager.reportAdError(1, this.outer.ad, "GDT 开屏广告加载成功");
        }

        @Override
        public void onADClicked() {
            AdLog.logDebug("GDTSplashAD onADClicked");
            this.outer.manager.splashContainer.removeAllViews();
            this.outer.manager.splashListener.onAdClicked();
        }

        @Override
        public void onADTick(long l) {
            // Only a countdown at or below zero counts as a skip; ticks above zero are ignored.
            if (l <= 0L) {
                AdLog.logDebug("GDTSplashAD onADTick:" + l);
                this.outer.manager.splashContainer.removeAllViews();
                this.outer.manager.splashListener.onAdSkip();
            }

        }

        @Override
        public void onADExposure() {
            AdLog.logDebug("GDTSplashAD onADExposure");
            this.outer.manager.logIfDebug("广点通广告,优先级：" + this.outer.ad.getAdLevel());
            AdConfig.gdtSplashFailed = false;
            this.outer.manager.reportAdError(3, this.outer.ad, "GDT开屏广告显示成功");
        }
    }
