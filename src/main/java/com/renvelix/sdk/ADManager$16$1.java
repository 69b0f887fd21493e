package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

    /**
     * Listener for the OW splash. This listener has no separate load event, so onAdShow sends both
     * the load report and the display report.
     */
    class ADManager$16$1 implements OWSplashAdListener {
        final ADManager$16 outer;

        ADManager$16$1(ADManager$16 outer) {
            this.outer = outer;
        }

        @Override
        public void onAdShow() {
            AdLog.logDebug("OWSplashAD onAdShow");
            this.outer.manager.reportAdError(1, this.outer.ad, "OW开屏广告加载成功");
            AdConfig.owSplashFailed = false;
            ++AdConfig.splashTimes;
            ++AdConfig.owSplashTimes;
            this.outer.manager.logIfDebug("OneWay广告,优先级：" + this.outer.ad.getAdLevel());
            this.outer.manager.splashListener.onAdShow();
            this.outer.manager.reportAdError(3, this.outer.ad, "OW开屏广告显示成功");
        }

        @Override
        public void onAdError(OnewaySdkError onewaySdkError, String msg) {
            AdLog.logError("OWSplashAD onAdError\nonewaySdkError:" + onewaySdkError + ":" + msg);
            // Errors set owSplashFailed so that ADManager$17 falls back, and they reach
            // splashListener as error -2.
            AdConfig.owSplashFailed = true;
            this.outer.manager.splashListener.onError(-2, onewaySdkError + ":" + msg);
            this.outer.manager.reportAdError(0, this.outer.ad, "OW开屏广告加载失败：" + onewaySdkError + ":" + msg);
        }

        @Override
        public void onAdFinish() {
            AdLog.logDebug("OWSplashAD onAdFinish");
            // Unlike dismissal for the other sources, splashContainer is not cleared here.
            this.outer.manager.splashListener.onADDismissed();
        }

        @Override
        public void onAdClick() {
            AdLog.logDebug("OWSplashAD onAdClick");
            this.outer.manager.splashContainer.removeAllViews();
            this.outer.manager.splashListener.onAdClicked();
        }
    }
