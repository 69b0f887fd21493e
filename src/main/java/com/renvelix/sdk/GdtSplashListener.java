/*
 * Bridges GDT splash callbacks to the manager's splashListener and its status reports. Dismiss,
 * click and countdown end clear splashContainer before notifying. No-ad sets
 * AdConfig.gdtSplashFailed, while present and exposure clear it. GdtSplashTimeoutTask reads that
 * flag to decide whether to try the next splash source. Splash counters grow on present, not on
 * exposure.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

    /**
     * Listener for the GDT splash started by GdtSplashLoadTask. It clears the container and sets
     * gdtSplashFailed, which the fallback timer in GdtSplashTimeoutTask reads.
     */
    class GdtSplashListener implements SplashADListener {
        /**
         * Gives access to the manager and the splash entry being shown.
         */
        final GdtSplashLoadTask task;

        GdtSplashListener(GdtSplashLoadTask task) {
            this.task = task;
        }

        @Override
        public void onADDismissed() {
            AdLog.logDebug("GDTSplashAD onADDismissed");
            this.task.manager.splashContainer.removeAllViews();
            // Unlike onNoAD, the splash listener here is not null-checked, so it must be set
            // before a splash loads.
            this.task.manager.splashListener.onADDismissed();
        }

        @Override
        public void onNoAD(AdError adError) {
            AdLog.logError("GDTSplashAD onNoAD:" + adError.getErrorCode() + "," + adError.getErrorMsg());
            this.task.manager.splashContainer.removeAllViews();
            // Marks the attempt as failed so the pending timer falls back to the next splash
            // source.
            AdConfig.gdtSplashFailed = true;
            this.task.manager.reportAdError(0, this.task.ad, "GDT 开屏广告加载失败：" + adError.getErrorMsg());
        }

        @Override
        public void onADPresent() {
            AdLog.logDebug("GDTSplashAD onADPresent");
            // Clearing the flag keeps the timer from replacing an ad that is already on screen.
            AdConfig.gdtSplashFailed = false;
            // Counted once per present callback, both in total and for GDT.
            ++AdConfig.splashTimes;
            ++AdConfig.gdtSplashTimes;
            this.task.manager.splashListener.onAdShow();
            this.task.manager.reportAdError(1, this.task.ad, "GDT 开屏广告加载成功");
        }

        @Override
        public void onADClicked() {
            AdLog.logDebug("GDTSplashAD onADClicked");
            // The container is cleared on click as well, before the host is told.
            this.task.manager.splashContainer.removeAllViews();
            this.task.manager.splashListener.onAdClicked();
        }

        @Override
        public void onADTick(long l) {
            // Only a countdown at or below zero counts as a skip; ticks above zero are ignored.
            if (l <= 0L) {
                AdLog.logDebug("GDTSplashAD onADTick:" + l);
                this.task.manager.splashContainer.removeAllViews();
                this.task.manager.splashListener.onAdSkip();
            }

        }

        @Override
        public void onADExposure() {
            AdLog.logDebug("GDTSplashAD onADExposure");
            this.task.manager.logIfDebug("广点通广告,优先级：" + this.task.ad.getAdLevel());
            // Cleared again on exposure in case present was not delivered first.
            AdConfig.gdtSplashFailed = false;
            this.task.manager.reportAdError(3, this.task.ad, "GDT开屏广告显示成功");
        }
    }
