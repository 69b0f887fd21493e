/*
 * When the timer fires, checks whether the TT native banner load has failed and, if so, moves the
 * banner on to the next ready entry of badADList. It shares AdConfig.ttNativeBannerFailed with
 * TTNativeBannerLoadListener, which sets the flag on error and clears it on load.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * Timer task fired after a TT banner load starts; if the load is still flagged as timed out, it
 * spends one banner attempt and falls over to the next ad.
 */
class TTNativeBannerTimeoutTask
        extends TimerTask
{
    final ADManager manager;
    final AdInfoData adEntity;

    TTNativeBannerTimeoutTask(ADManager manager, AdInfoData adEntity)
    {
        this.manager = manager;
        this.adEntity = adEntity;
    }

    @Override
    public void run()
    {
        AdLog.logDebug("TTBannerAD Timer--TT-isBADTimeOut:" + AdConfig.ttNativeBannerFailed);
        // Requiring bannerAdCount > 0 caps the fallback chain, so once the count reaches zero no
        // further ad is tried.
        if ((AdConfig.ttNativeBannerFailed) && (AdConfig.bannerAdCount > 0))
        {
            AdConfig.bannerAdCount -= 1;
            manager.reportAdError(0, adEntity, "TTNativeBannerAD load timeout");
            // A null result means no ready entry is left, and nothing is shown.
            AdInfoData nextAd = manager.selectFirstReadyAd(manager.badADList);
            if (nextAd != null) {
                manager.showAd(nextAd);
            }
        }
    }
}
