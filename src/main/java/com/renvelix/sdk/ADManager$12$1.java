package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;

    /**
     * Load listener for the TT splash. Errors and timeouts set ttSplashFailed so that ADManager$13
     * can fall back.
     */
    class ADManager$12$1 implements TTAdNative.SplashAdListener {
        final ADManager$12 outer;

        ADManager$12$1(ADManager$12 outer) {
            this.outer = outer;
        }

        @Override
        public void onError(int code, String message) {
            AdLog.logError("TTSplashAD onError:" + code + "," + message);
            AdConfig.ttSplashFailed = true;
            this.outer.manager.splashListener.onError(code, message);
            this.outer.manager.reportAdError(0, this.outer.ad, "TT开屏广告加载失败：" + message);
        }

        @Override
        public void onTimeout() {
            AdLog.logDebug("TTSplashAD onTimeout");
            AdConfig.ttSplashFailed = true;
            // A timeout reaches splashListener as error -2 but sends no status report, unlike
            // onError.
            this.outer.manager.splashListener.onError(-2, "timeout");
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            AdConfig.ttSplashFailed = false;
            AdLog.logDebug("TTSplashAD   onSplashAdLoad ：" + ttSplashAd);
            this.outer.manager.reportAdError(1, this.outer.ad, "TT广告加载成功");
            // ttSplashFailed is already cleared above even when ttSplashAd is null. The view is
            // swapped in only when an ad is present.
            if (ttSplashAd != null) {
                View splashView = ttSplashAd.getSplashView();
                this.outer.manager.splashContainer.removeAllViews();
                this.outer.manager.splashContainer.addView(splashView);
                // Counted on load rather than on show, unlike the other sources.
                ++AdConfig.splashTimes;
                ++AdConfig.ttSplashTimes;
                ttSplashAd.setSplashInteractionListener(new ADManager$12$1$1(this));
            }

        }
    }
