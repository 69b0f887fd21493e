/*
 * Runs as a timer check for the express banner. It shares AdConfig.ttNativeBannerExpressFailed
 * with the express listeners and AdConfig.bannerAdCount with the native banner timeout task.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * Timeout task for the TT express banner. If the flag is still set and attempts remain, it reports
 * a timeout, spends one attempt and loads the next ad from badADList.
 */
class TTNativeExpressBannerTimeoutTask
        extends TimerTask
{
    final ADManager manager;
    final AdInfoData adEntity;

    TTNativeExpressBannerTimeoutTask(ADManager manager, AdInfoData adEntity)
    {
        this.manager = manager;
        this.adEntity = adEntity;
    }

    @Override
    public void run()
    {
        AdLog.logDebug("TTNativeBannerExpressAD Timer--TT-isNEBADTimeOutTT:" + AdConfig.ttNativeBannerExpressFailed);
        // Both banner timeout tasks draw on the same bannerAdCount, so fallbacks from either
        // source stop together once it runs out; with a count of 1, only the first timed-out
        // banner moves on.
        if ((AdConfig.ttNativeBannerExpressFailed) && (AdConfig.bannerAdCount > 0))
        {
            AdConfig.bannerAdCount -= 1;
            manager.reportAdError(0, adEntity, "TTNativeBannerExpressAD load timeout");
            AdInfoData nextAd = manager.selectFirstReadyAd(manager.badADList);
            if (nextAd != null) {
                manager.showAd(nextAd);
            }
        }
    }
}
