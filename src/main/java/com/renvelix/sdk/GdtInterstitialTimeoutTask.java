/*
 * TimerTask that checks, when it fires, whether the GDT interstitial is still flagged as loading.
 * If no count is left it reports a timeout. Otherwise it spends one from AdConfig.adCount and
 * loads the entry findAdByType returns for type 2 from iadADList.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * 超时检查任务
 */
class GdtInterstitialTimeoutTask extends TimerTask {

    final ADManager manager;
    final AdInfoData adInfo;

    GdtInterstitialTimeoutTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;

        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        AdLog.logDebug("Timer--GDT-isIADTimeOut:" + AdConfig.gdtInterstitialLoading +",   mAdCount:"+AdConfig.adCount);
        if (AdConfig.gdtInterstitialLoading && AdConfig.adCount <= 0) {
            manager.reportAdError(0, adInfo, "GDT插屏广告加载超时");
        }
        // At most one branch runs per call, because adCount is not changed before this test. For
        // example, with the flag set and a count of 1, the report is skipped, the count becomes 0
        // and another load begins.
        if (AdConfig.gdtInterstitialLoading && AdConfig.adCount > 0) {//超时后开始下一个广告
            AdConfig.adCount --;
            manager.loadIadByType(manager.findAdByType(manager.iadADList,2));
        }
    }
}
