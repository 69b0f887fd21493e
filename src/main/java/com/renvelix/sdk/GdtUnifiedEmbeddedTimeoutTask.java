/*
 * Runs once on a timer thread after the self-rendered GDT embedded load begins, and reports a load
 * timeout through the manager. It reads gdtUnifiedEmbeddedLoading and adCount from AdConfig,
 * static fields that other callbacks may change in the meantime.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * Timeout check for the self-rendered GDT load. Status 0 is reported only while isGDTUEADTimeOut
 * is still set and adCount is zero or below.
 */
class GdtUnifiedEmbeddedTimeoutTask extends TimerTask {
    final ADManager manager;
    final AdInfoData ad;

    GdtUnifiedEmbeddedTimeoutTask(ADManager manager, AdInfoData ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdLog.logDebug("Timer--GDT-isGDTUEADTimeOut:" + AdConfig.gdtUnifiedEmbeddedLoading + ",   mAdCount:" + AdConfig.adCount);
        // Both conditions must hold. For example, loading true with adCount 1 reports nothing, and
        // adCount is never decremented here.
        if (AdConfig.gdtUnifiedEmbeddedLoading && AdConfig.adCount <= 0) {
            this.manager.reportAdError(0, this.ad, "GdtNativeUnifiedEmbeddedAD 加载超时");
        }
    }
}
