/*
 * Timer check for a pending Baidu interstitial load: while bdInterstitialLoading is set and
 * adCount is above zero, one unit is spent, the timeout is reported with code 0, and the entry of
 * type 11 that findAdByType picks from iadADList is loaded in its place.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

class BaiduTimeoutTask extends TimerTask {
    final ADManager adManager;
    final AdInfoData adInfo;

    BaiduTimeoutTask(ADManager adManager, AdInfoData adInfo) {
        this.adManager = adManager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        AdLog.logDebug("Timer--baidu-isIADTimeOut:" + AdConfig.bdInterstitialLoading + ",   mAdCount:" + AdConfig.adCount);
        if (AdConfig.bdInterstitialLoading && AdConfig.adCount > 0) {
            AdConfig.adCount--;
            this.adManager.reportAdError(0, this.adInfo, "BD插屏广告加载超时");
            this.adManager.loadIadByType(this.adManager.findAdByType(this.adManager.iadADList, 11));
        }

    }
}
