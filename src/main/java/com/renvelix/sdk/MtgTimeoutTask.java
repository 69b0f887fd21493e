/*
 * Timer check for a pending Mintegral interstitial load: if mtgInterstitialLoading is still set,
 * the timeout is reported with code 0. When adCount is also above zero, one unit is spent and the
 * type 7 entry from iadADList is loaded instead.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.TimerTask;

class MtgTimeoutTask extends TimerTask {
    final ADManager adManager;
    final AdInfoData adInfo;

    MtgTimeoutTask(ADManager adManager, AdInfoData adInfo) {
        this.adManager = adManager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        AdLog.logDebug("Timer--MTG-isMTGIADTimeOut:" + AdConfig.mtgInterstitialLoading + ",   mAdCount:" + AdConfig.adCount);
        // With adCount 0 only this report runs; with adCount 1 the next branch runs instead,
        // dropping the count to 0, reporting and falling back.
        if (AdConfig.mtgInterstitialLoading && AdConfig.adCount <= 0) {
            this.adManager.reportAdError(0, this.adInfo, "MTG插屏广告加载超时");
        }

        if (AdConfig.mtgInterstitialLoading && AdConfig.adCount > 0) {
            AdConfig.adCount--;
            this.adManager.reportAdError(0, this.adInfo, "MTG插屏广告加载超时");
            this.adManager.loadIadByType(this.adManager.findAdByType(this.adManager.iadADList, 7));
        }

    }
}
