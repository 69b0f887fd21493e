/*
 * Runs after a BD banner load has had its time, using AdConfig.bdBannerFailed and the shared
 * AdConfig.bannerAdCount. Example: with bannerAdCount 2 and the flag set, the count drops to 1, a
 * timeout is reported and the first ready entry from badADList is shown. At 0 it does nothing, and
 * when selectFirstReadyAd returns null no ad is shown.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * Timeout task for the BD banner: if still flagged and attempts remain, it marks BD as timed out,
 * spends one attempt and loads the next ad.
 */
class BaiduBannerTimeoutTask
        extends TimerTask
{
    final ADManager manager;
    final AdInfoData adEntity;

    BaiduBannerTimeoutTask(ADManager manager, AdInfoData adEntity)
    {
        this.manager = manager;
        this.adEntity = adEntity;
    }

    @Override
    public void run()
    {
        AdLog.logDebug("TTBannerAD Timer--TT-isBADTimeOut:" + AdConfig.bdBannerFailed);
        // A success callback clears bdBannerFailed, so a banner that loaded in time is not
        // replaced.
        if ((AdConfig.bdBannerFailed) && (AdConfig.bannerAdCount > 0))
        {
            AdConfig.bannerAdCount -= 1;
            AdConfig.bdBannerFailed = true;
            manager.reportAdError(0, adEntity, "BD横幅广告 load timeout");
            AdInfoData nextAd = manager.selectFirstReadyAd(manager.badADList);
            if (nextAd != null) {
                manager.showAd(nextAd);
            }
        }
    }
}
