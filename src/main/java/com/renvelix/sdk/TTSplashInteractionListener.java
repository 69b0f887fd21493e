/*
 * Forwards the interaction events of a loaded TT splash to manager.splashListener. It clears
 * manager.splashContainer when the splash ends by click, skip or time over. The listener reaches
 * the manager and the ad entry through the TTSplashListener that created it.
 */
package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renvelix.sdk.log.AdLog;

    /**
     * Interaction callbacks for a loaded TT splash. Each ending event clears splashContainer
     * before telling splashListener.
     */
    class TTSplashInteractionListener implements TTSplashAd.AdInteractionListener {
        /**
         * Load listener whose task supplies the manager and the ad entry used in reports.
         */
        final TTSplashListener listener;

        TTSplashInteractionListener(TTSplashListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdClicked(View view, int type) {
            AdLog.logDebug("TTSplashAD onAdClicked");
            // Emptied before splashListener is called, so the splash view is already gone when the
            // host handles the click.
            this.listener.task.manager.splashContainer.removeAllViews();
            this.listener.task.manager.splashListener.onAdClicked();
        }

        /**
         * Show counts are raised on load in TTSplashListener, so only the tip and the report happen
         * here.
         */
        @Override
        public void onAdShow(View view, int type) {
            AdLog.logDebug("TTSplashAD onAdShow");
            // splashListener is used without a null check in every callback, so it must be set
            // before the splash loads.
            this.listener.task.manager.splashListener.onAdShow();
            this.listener.task.manager.logIfDebug("头条广告,优先级：" + this.listener.task.ad.getAdLevel());
            this.listener.task.manager.reportAdError(3, this.listener.task.ad, "TT广告显示成功");
        }

        @Override
        public void onAdSkip() {
            AdLog.logDebug("TTSplashAD onAdSkip");
            this.listener.task.manager.splashContainer.removeAllViews();
            this.listener.task.manager.splashListener.onAdSkip();
        }

        @Override
        public void onAdTimeOver() {
            // Time over is passed on as a dismissal, the same as for the other sources.
            AdLog.logDebug("TTSplashAD onADDismissed");
            this.listener.task.manager.splashContainer.removeAllViews();
            this.listener.task.manager.splashListener.onADDismissed();
        }
    }
