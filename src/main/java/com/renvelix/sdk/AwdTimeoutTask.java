/*
 * Timer check for a pending AWD interstitial load: if AdConfig still flags it as loading and the
 * shared adCount retry budget is above zero, one unit is spent, the timeout is reported with code
 * 0, and the same entry is requested again through awdInterstitial.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

class AwdTimeoutTask extends TimerTask {
    final ADManager adManager;
    final AdInfoData adInfo;

    AwdTimeoutTask(ADManager adManager, AdInfoData adInfo) {
        this.adManager = adManager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        AdLog.logDebug("Timer--AWD-isIADTimeOut:" + AdConfig.awdInterstitialLoading + ",   mAdCount:" + AdConfig.adCount);
        if (AdConfig.awdInterstitialLoading && AdConfig.adCount > 0) {
            AdConfig.adCount--;
            this.adManager.reportAdError(0, this.adInfo, "AWD插屏广告加载超时");
            this.adManager.awdInterstitial(this.adInfo);
        }

    }
}
