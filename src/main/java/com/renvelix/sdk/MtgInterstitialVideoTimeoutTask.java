/*
 * TimerTask fired on the timer thread after an MTG interstitial video load begins. It reads
 * mtgInterstitialVideoLoading and adCount from AdConfig, which the video listener also changes.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * Load-timeout check for the MTG video. With adCount used up, the timeout is logged. Otherwise one
 * unit is spent and entry (7, 2) is reloaded, so each timeout costs one retry.
 */
class MtgInterstitialVideoTimeoutTask extends TimerTask {
    final ADManager manager;
    final AdInfoData adInfo;

    MtgInterstitialVideoTimeoutTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        AdLog.logDebug("Timer--MTG-isMTGIVADTimeOut:" + AdConfig.mtgInterstitialVideoLoading + ",   mAdCount:" + AdConfig.adCount);
        // The two checks run in sequence, but only one can match: the first needs adCount at most
        // 0 and the second needs it above 0. Example: adCount 2 while loading leaves 1 and
        // requests a reload, while adCount 0 only reports.
        if (AdConfig.mtgInterstitialVideoLoading && AdConfig.adCount <= 0) {
            this.manager.reportAdError(0, this.adInfo, "MTG插屏视频广告加载超时");
        }
        if (AdConfig.mtgInterstitialVideoLoading && AdConfig.adCount > 0) {
            AdConfig.adCount--;
            this.manager.mtgInterstitialVideo(this.manager.findAdByTypeAndSub(this.manager.iadADList, 7, 2));
        }
    }
}
