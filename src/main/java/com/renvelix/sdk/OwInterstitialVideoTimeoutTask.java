/*
 * Timer check that runs after an OW interstitial video request and reads the flag and shared
 * adCount that OwInterstitialVideoListener updates. It either reports a timeout or spends one unit
 * of adCount.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * Load-timeout check for the OW video. With no adCount left, the timeout is logged. Otherwise one
 * unit is spent and the flag stays set, so InterstitialShowTask keeps skipping the video.
 */
class OwInterstitialVideoTimeoutTask extends TimerTask {
    final ADManager manager;
    final AdInfoData adInfo;

    OwInterstitialVideoTimeoutTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {

        AdLog.logDebug("Timer--OW-isOWIVADTimeOut:" + AdConfig.owInterstitialVideoLoading + ",   mAdCount:" + AdConfig.adCount);
        // The two branches are exclusive on adCount. With the flag set, adCount 0 reports code 0,
        // while adCount 1 drops to 0 and sends no report.
        if (AdConfig.owInterstitialVideoLoading && AdConfig.adCount <= 0) {
            this.manager.reportAdError(0, this.adInfo, "OW插屏视频广告加载超时");
        }
        if (AdConfig.owInterstitialVideoLoading && AdConfig.adCount > 0) {
            AdConfig.adCount--;
            AdConfig.owInterstitialVideoLoading = true;
        }
    }
}
