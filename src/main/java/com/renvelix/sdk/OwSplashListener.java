/*
 * Receives the OW splash SDK's events for one OwSplashLoadTask and reaches the manager, the ad
 * entry and splashListener through that task. It keeps owSplashFailed current for
 * OwSplashTimeoutTask and raises the splash counters on show.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

    /**
     * Listener for the OW splash. This listener has no separate load event, so onAdShow sends both
     * the load report and the display report.
     */
    class OwSplashListener implements OWSplashAdListener {
        /**
         * Source of both manager and ad, which every callback reads through it.
         */
        final OwSplashLoadTask task;

        OwSplashListener(OwSplashLoadTask task) {
            this.task = task;
        }

        @Override
        public void onAdShow() {
            AdLog.logDebug("OWSplashAD onAdShow");
            this.task.manager.reportAdError(1, this.task.ad, "OW开屏广告加载成功");
            // Clearing the flag on show keeps OwSplashTimeoutTask from falling back once the
            // splash is visible.
            AdConfig.owSplashFailed = false;
            // Both the overall splash count and the OW splash count rise by one on each show.
            ++AdConfig.splashTimes;
            ++AdConfig.owSplashTimes;
            this.task.manager.logIfDebug("OneWay广告,优先级：" + this.task.ad.getAdLevel());
            this.task.manager.splashListener.onAdShow();
            this.task.manager.reportAdError(3, this.task.ad, "OW开屏广告显示成功");
        }

        @Override
        public void onAdError(OnewaySdkError onewaySdkError, String msg) {
            AdLog.logError("OWSplashAD onAdError\nonewaySdkError:" + onewaySdkError + ":" + msg);
            // Errors set owSplashFailed so that OwSplashTimeoutTask falls back, and they reach
            // splashListener as error -2.
            AdConfig.owSplashFailed = true;
            this.task.manager.splashListener.onError(-2, onewaySdkError + ":" + msg);
            this.task.manager.reportAdError(0, this.task.ad, "OW开屏广告加载失败：" + onewaySdkError + ":" + msg);
        }

        @Override
        public void onAdFinish() {
            AdLog.logDebug("OWSplashAD onAdFinish");
            // Unlike dismissal for the other sources, splashContainer is not cleared here.
            this.task.manager.splashListener.onADDismissed();
        }

        @Override
        public void onAdClick() {
            AdLog.logDebug("OWSplashAD onAdClick");
            // The container is cleared before splashListener is told, so the splash view is
            // already gone when the host reacts to the click.
            this.task.manager.splashContainer.removeAllViews();
            this.task.manager.splashListener.onAdClicked();
        }
    }
