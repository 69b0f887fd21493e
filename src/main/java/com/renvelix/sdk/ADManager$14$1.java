package com.renvelix.sdk;

import com.baidu.mobads.SplashAdListener;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;

    /**
     * Listener for the BD splash. Failures set bdSplashFailed for ADManager$15 and reach
     * splashListener as error -2.
     */
    class ADManager$14$1 implements SplashAdListener {
        final ADManager$14 outer;

        ADManager$14$1(ADManager$14 outer) {
            this.outer = outer;
        }

        @Override
        public void onAdDismissed() {
            AdLog.logDebug("BDSplashAD onAdDismissed");
            this.outer.manager.splashContainer.removeAllViews();
            this.outer.manager.splashListener.onADDismissed();
        }

        @Override
        public void onAdFailed(String errMsg) {
            AdLog.logError("BDSplashAD onAdFailed:" + errMsg);
            AdConfig.bdSplashFailed = true;
            this.outer.manager.splashListener.onError(-2, errMsg);
            this.outer.manager.reportAdError(0, this.outer.ad, "BD开屏广告加载失败：" + errMsg);
        }

        @Override
        public void onAdPresent() {
            AdLog.logDebug("BDSplashAD onAdPresent");
            this.outer.manager.splashListener.onAdShow();
            this.outer.manager.logIfDebug("baidu广告,优先级：" + this.outer.ad.getAdLevel());
            // Clearing the flag keeps the fallback timer from loading another splash over this
            // one.
            AdConfig.bdSplashFailed = false;
            ++AdConfig.splashTimes;
            ++AdConfig.bdSplashTimes;
            this.outer.manager.reportAdError(3, this.outer.ad, "BD开屏广告显示成功");
        }

        @Override
        public void onAdClick() {
            // A click leaves splashContainer as it is, unlike the other sources.
            AdLog.logDebug("BDSplashAD v");
            this.outer.manager.splashListener.onAdClicked();
        }
    }
