/*
 * Forwards BD splash callbacks from one SplashAd to the manager's splashListener and to status
 * reports, keeping AdConfig.bdSplashFailed current for BaiduSplashTimeoutTask. On dismissal the
 * splash container is emptied before the listener hears of it. A present bumps both the overall
 * and the BD splash counters.
 */
package com.renvelix.sdk;

import com.baidu.mobads.SplashAdListener;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;

    /**
     * Listener for the BD splash. Failures set bdSplashFailed for BaiduSplashTimeoutTask and reach
     * splashListener as error -2.
     */
    class BaiduSplashListener implements SplashAdListener {
        /**
         * Gives access to the manager and to the ad whose level appears in the logs and which
         * every report names.
         */
        final BaiduSplashLoadTask task;

        BaiduSplashListener(BaiduSplashLoadTask task) {
            this.task = task;
        }

        @Override
        public void onAdDismissed() {
            AdLog.logDebug("BDSplashAD onAdDismissed");
            this.task.manager.splashContainer.removeAllViews();
            this.task.manager.splashListener.onADDismissed();
        }

        @Override
        public void onAdFailed(String errMsg) {
            AdLog.logError("BDSplashAD onAdFailed:" + errMsg);
            AdConfig.bdSplashFailed = true;
            // Unlike the AWD splash, a failure here reaches splashListener at once, before the
            // timer decides on fallback.
            this.task.manager.splashListener.onError(-2, errMsg);
            this.task.manager.reportAdError(0, this.task.ad, "BD开屏广告加载失败：" + errMsg);
        }

        @Override
        public void onAdPresent() {
            AdLog.logDebug("BDSplashAD onAdPresent");
            this.task.manager.splashListener.onAdShow();
            this.task.manager.logIfDebug("baidu广告,优先级：" + this.task.ad.getAdLevel());
            // Clearing the flag keeps the fallback timer from loading another splash over this
            // one.
            AdConfig.bdSplashFailed = false;
            ++AdConfig.splashTimes;
            ++AdConfig.bdSplashTimes;
            this.task.manager.reportAdError(3, this.task.ad, "BD开屏广告显示成功");
        }

        @Override
        public void onAdClick() {
            // A click leaves splashContainer as it is, unlike the other sources.
            AdLog.logDebug("BDSplashAD v");
            this.task.manager.splashListener.onAdClicked();
        }
    }
