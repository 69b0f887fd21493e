/*
 * Receives the outcome of one TT splash load started by TTSplashLoadTask and passes it on through
 * the task's manager. Failures and timeouts raise the shared AdConfig.ttSplashFailed flag, which
 * the fallback timer reads, and notify splashListener. A successful load puts the returned view
 * into splashContainer and raises the shared splash counters. Interaction events of the shown
 * splash then go to a TTSplashInteractionListener built from this listener.
 */
package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;

    /**
     * Load listener for the TT splash. Errors and timeouts set ttSplashFailed so that TTSplashTimeoutTask
     * can fall back.
     */
    class TTSplashListener implements TTAdNative.SplashAdListener {
        /**
         * The load task that created this listener; every callback reports with its manager and ad
         * entry.
         */
        final TTSplashLoadTask task;

        TTSplashListener(TTSplashLoadTask task) {
            this.task = task;
        }

        @Override
        public void onError(int code, String message) {
            AdLog.logError("TTSplashAD onError:" + code + "," + message);
            AdConfig.ttSplashFailed = true;
            this.task.manager.splashListener.onError(code, message);
            // A failed load is reported with status 0 here, and a successful one with status 1 in
            // onSplashAdLoad.
            this.task.manager.reportAdError(0, this.task.ad, "TT开屏广告加载失败：" + message);
        }

        @Override
        public void onTimeout() {
            AdLog.logDebug("TTSplashAD onTimeout");
            AdConfig.ttSplashFailed = true;
            // A timeout reaches splashListener as error -2 but sends no status report, unlike
            // onError.
            this.task.manager.splashListener.onError(-2, "timeout");
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            AdConfig.ttSplashFailed = false;
            AdLog.logDebug("TTSplashAD   onSplashAdLoad ：" + ttSplashAd);
            this.task.manager.reportAdError(1, this.task.ad, "TT广告加载成功");
            // ttSplashFailed is already cleared above even when ttSplashAd is null. The view is
            // swapped in only when an ad is present.
            if (ttSplashAd != null) {
                View splashView = ttSplashAd.getSplashView();
                // Clearing the container first leaves only the new splash view in it, so a repeat
                // load does not stack views.
                this.task.manager.splashContainer.removeAllViews();
                this.task.manager.splashContainer.addView(splashView);
                // Counted on load rather than on show, unlike the other sources.
                ++AdConfig.splashTimes;
                ++AdConfig.ttSplashTimes;
                // Gives the interaction listener this listener, so its events can reach the same
                // task, manager and ad entry.
                ttSplashAd.setSplashInteractionListener(new TTSplashInteractionListener(this));
            }

        }
    }
