/*
 * TimerTask that checks, when it fires, whether the TT interstitial is still flagged as loading.
 * It shares AdConfig.adCount with the GDT timeout task, so a count spent by either is gone for
 * both.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * 超时检查任务
 */
class TTInterstitialTimeoutTask extends TimerTask {

    final ADManager manager;
    final AdInfoData adInfo;

    TTInterstitialTimeoutTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;

        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        AdLog.logDebug("TTInterstitialAD Timer--TT-isIADTimeOut:"+AdConfig.ttInterstitialLoading);
        if (AdConfig.ttInterstitialLoading && AdConfig.adCount <= 0) {
            manager.reportAdError(0, adInfo, "TT插屏广告加载超时");
        }
        // At most one branch runs per call. For example, with the flag set and a count of 2, the
        // count becomes 1 and loadIadByType gets the entry that findAdByType returns for type 1.
        if (AdConfig.ttInterstitialLoading && AdConfig.adCount > 0) {
            AdConfig.adCount--;
            manager.loadIadByType(manager.findAdByType(manager.iadADList, 1));
        }
    }
}
