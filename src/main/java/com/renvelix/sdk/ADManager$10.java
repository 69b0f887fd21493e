package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.qq.e.ads.splash.SplashAD;

    class ADManager$10 implements Runnable {
        final ADManager manager;
        final AdInfoData ad;

        ADManager$10(ADManager manager, AdInfoData ad) {
            this.manager = manager;
            this.ad = ad;
        }

        @Override
        public void run() {
            // Fetches and shows into splashContainer, waiting at most AdConfig.splashDelay;
            // results arrive through ADManager$10$1.
            new SplashAD(ADManager.activity, null, this.ad.getAdAppId(), this.ad.getAdPosId(), new ADManager$10$1(this), AdConfig.splashDelay).fetchAndShowIn(this.manager.splashContainer);
        }
    }
