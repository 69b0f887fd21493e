/*
 * Timer check that reports a timeout for the GDT template embedded load. It reads the
 * gdtNativeEmbeddedLoading flag set or cleared by GdtNativeEmbeddedListener together with
 * AdConfig.adCount, and reports only. It never selects or shows another ad.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * Timeout check for the GDT template embedded load. Status 0 is reported only while isEADTimeOut
 * is still set and adCount is zero or below.
 */
class GdtNativeEmbeddedTimeoutTask extends TimerTask {
    final ADManager manager;
    final AdInfoData ad;

    GdtNativeEmbeddedTimeoutTask(ADManager manager, AdInfoData ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdLog.logDebug("Timer--GDT-isEADTimeOut:" + AdConfig.gdtNativeEmbeddedLoading + ",   mAdCount:" + AdConfig.adCount);
        // For example, with the flag set and adCount 2, nothing is reported. With adCount 0, one
        // status 0 report goes out.
        if (AdConfig.gdtNativeEmbeddedLoading && AdConfig.adCount <= 0) {
            this.manager.reportAdError(0, this.ad, "GdtNativeEmbeddedAD 加载超时");
        }
    }
}
