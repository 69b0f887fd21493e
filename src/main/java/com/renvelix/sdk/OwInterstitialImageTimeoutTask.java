/*
 * TimerTask fired on the timer thread after an OW image load begins. It reads
 * owInterstitialLoading and adCount from AdConfig, which OwInterstitialImageListener also updates.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * Load-timeout check for the OW image ad. With no adCount left, the timeout is logged. Otherwise
 * one unit is spent and the flag stays set, so the ad is still skipped on show.
 */
class OwInterstitialImageTimeoutTask extends TimerTask {
    final ADManager manager;
    final AdInfoData adInfo;

    OwInterstitialImageTimeoutTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        AdLog.logDebug("Timer--OW-isIADTimeOut:" + AdConfig.owInterstitialLoading + ",   mAdCount:" + AdConfig.adCount);
        if (AdConfig.owInterstitialLoading && AdConfig.adCount <= 0) {
            this.manager.reportAdError(0, this.adInfo, "OW插屏广告加载超时");
        }
        // Unlike the MTG timeout task, no reload is requested here; only adCount is spent.
        // Example: loading with adCount 3 leaves 2, and the ad stays skipped until onAdReady
        // clears the flag.
        if (AdConfig.owInterstitialLoading && AdConfig.adCount > 0) {
            AdConfig.adCount--;
            AdConfig.owInterstitialLoading = true;
        }
    }
}
