/*
 * Runnable that starts an OW splash in the manager's splashContainer on ADManager.activity. It
 * passes a new OwSplashListener built on this task, so the listener can reach manager and ad.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import mobi.oneway.export.Ad.OWSplashAd;

    class OwSplashLoadTask implements Runnable {
        final ADManager manager;
        final AdInfoData ad;

        OwSplashLoadTask(ADManager manager, AdInfoData ad) {
            this.manager = manager;
            this.ad = ad;
        }

        @Override
        public void run() {
            try {
                // Uses a fixed 4000 ms timeout, not AdConfig.splashDelay. A throw sets
                // owSplashFailed and no listener call follows.
                OWSplashAd.show(ADManager.activity, this.manager.splashContainer, new OwSplashListener(this), 4000L);
            } catch (Exception e) {
                // No listener call follows a throw, so OwSplashTimeoutTask is the only code that
                // acts on this flag.
                AdConfig.owSplashFailed = true;
                AdLog.logError("OWSplashAD Exception:" + e.toString());
            }

        }
    }
