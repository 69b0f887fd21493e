/*
 * Starts a BD splash for one ad. A BaiduSplashListener carries the result back to the manager and
 * sets the flag BaiduSplashTimeoutTask reads, and the SplashAd draws into manager.splashContainer.
 * The task touches views, so it needs the UI thread, and running it while a splash is showing
 * removes that splash first.
 */
package com.renvelix.sdk;

import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

    class BaiduSplashLoadTask implements Runnable {
        final ADManager manager;
        final AdInfoData ad;

        BaiduSplashLoadTask(ADManager manager, AdInfoData ad) {
            this.manager = manager;
            this.ad = ad;
        }

        @Override
        public void run() {
            // The app SID and a 30 MB video cache are set first. Creating SplashAd starts the load
            // into the cleared container, and the instance is not kept.
            AdView.setAppSid(ADManager.activity, this.ad.getAdAppId());
            SplashAd.setMaxVideoCacheCapacityMb(30);
            BaiduSplashListener listener = new BaiduSplashListener(this);
            this.manager.splashContainer.removeAllViews();
            new SplashAd(ADManager.activity, this.manager.splashContainer, listener, this.ad.getAdPosId(), true);
        }
    }
