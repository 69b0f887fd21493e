package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renvelix.sdk.log.AdLog;

    /**
     * Interaction callbacks for a loaded TT splash. Each ending event clears splashContainer
     * before telling splashListener.
     */
    class ADManager$12$1$1 implements TTSplashAd.AdInteractionListener {
        final ADManager$12$1 outer;

        ADManager$12$1$1(ADManager$12$1 outer) {
            this.outer = outer;
        }

        @Override
        public void onAdClicked(View view, int type) {
            AdLog.logDebug("TTSplashAD onAdClicked");
            this.outer.outer.manager.splashContainer.removeAllViews();
            this.outer.outer.manager.splashListener.onAdClicked();
        }

        /**
         * Show counts are raised on load in ADManager$12$1, so only the tip and the report happen
         * here.
         */
        @Override
        public void onAdShow(View view, int type) {
            AdLog.logDebug("TTSplashAD onAdShow");
            this.outer.outer.manager.splashListener.onAdShow();
            this.outer.outer.manager.logIfDebug("头条广告,优先级：" + this.outer.outer.ad.getAdLevel());
            this.outer.outer.manager.reportAdError(3, this.outer.outer.ad, "TT广告显示成功");
        }

        @Override
        public void onAdSkip() {
            AdLog.logDebug("TTSplashAD onAdSkip");
            this.outer.outer.manager.splashContainer.removeAllViews();
            this.outer.outer.manager.splashListener.onAdSkip();
        }

        @Override
        public void onAdTimeOver() {
            // Time over is passed on as a dismissal, the same as for the other sources.
            AdLog.logDebug("TTSplashAD onADDismissed");
            this.outer.outer.manager.splashContainer.removeAllViews();
            this.outer.outer.manager.splashListener.onADDismissed();
        }
    }
