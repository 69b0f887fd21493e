/*
 * TimerTask that checks, on the timer thread, whether the MTG banner load was flagged as failed
 * while bannerAdCount still allows another attempt. If so, it releases the banner view on the UI
 * thread and spends one unit of bannerAdCount. It then reports status 0 and shows the first ready
 * ad of badADList through the manager.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * Timeout task for the MTG banner: if still flagged as failed and attempts remain, it releases the
 * view, marks MTG as timed out and reports it.
 */
class MtgBannerTimeoutTask
        extends TimerTask
{
    final ADManager manager;
    final AdInfoData adEntity;

    MtgBannerTimeoutTask(ADManager manager, AdInfoData adEntity)
    {
        this.manager = manager;
        this.adEntity = adEntity;
    }

    @Override
    public void run()
    {
        AdLog.logDebug("MTGBannerAD Timer--isMTGTimeOut:" + AdConfig.mtgBannerFailed + ",mBAdCount:" + AdConfig.bannerAdCount);
        // Example: failed true with bannerAdCount 2 takes this branch and leaves 1. With a count
        // of 0 nothing happens, not even a report.
        if ((AdConfig.mtgBannerFailed) && (AdConfig.bannerAdCount > 0))
        {
            // The release is posted to the UI thread because a TimerTask runs on the timer's own
            // thread.
            ADManager.activity.runOnUiThread(new MtgBannerReleaseTask(this));
            AdConfig.mtgBannerFailed = true;
            // The release is only queued at this point, so the decrement, report and fallback
            // below can run before the view is actually released.
            AdConfig.bannerAdCount -= 1;
            manager.reportAdError(0, adEntity, "MTG 横幅广告 load timeout");
            // A null result ends the fallback with nothing shown.
            AdInfoData nextAd = manager.selectFirstReadyAd(manager.badADList);
            if (nextAd != null) {
                manager.showAd(nextAd);
            }
        }
    }
}
