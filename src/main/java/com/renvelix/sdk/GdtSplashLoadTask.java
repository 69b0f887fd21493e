/*
 * Starts one GDT splash by building a SplashAD and showing it straight into the manager's
 * splashContainer. The outcome arrives through a new GdtSplashListener, which reads the manager
 * and ad entry back from this task.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.qq.e.ads.splash.SplashAD;

    class GdtSplashLoadTask implements Runnable {
        /**
         * Provides splashContainer for showing and, through the listener, splashListener and
         * reporting.
         */
        final ADManager manager;
        final AdInfoData ad;

        GdtSplashLoadTask(ADManager manager, AdInfoData ad) {
            this.manager = manager;
            this.ad = ad;
        }

        /**
         * Runs as a Runnable, so the caller controls which thread it runs on.
         */
        @Override
        public void run() {
            // Fetches and shows into splashContainer, waiting at most AdConfig.splashDelay;
            // results arrive through GdtSplashListener.
            new SplashAD(ADManager.activity, null, this.ad.getAdAppId(), this.ad.getAdPosId(), new GdtSplashListener(this), AdConfig.splashDelay).fetchAndShowIn(this.manager.splashContainer);
        }
    }
