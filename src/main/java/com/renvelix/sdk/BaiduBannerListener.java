/*
 * Relays one BD banner view's events to the manager's bannerListener and to status reports. The
 * failure and ready callbacks set or clear AdConfig.bdBannerFailed, which BaiduBannerTimeoutTask
 * reads when deciding on fallback. Show reports status 3 once per listener, while clicks, closes
 * and switches are only logged.
 */
package com.renvelix.sdk;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import org.json.JSONObject;

/**
 * Listener for the BD banner view.
 */
class BaiduBannerListener
        implements AdViewListener
{
    /**
     * Gives access to the manager and to the ad entity that every report names.
     */
    final BaiduBannerLoadTask loadTask;
    /**
     * onAdShow can fire more than once, so this flag keeps the show report to the first call.
     */
    private boolean isFirstShow = true;

    BaiduBannerListener(BaiduBannerLoadTask loadTask)
    {
        this.loadTask = loadTask;
    }

    @Override
    public void onAdClick(JSONObject info)
    {
        AdLog.logDebug("BDBannerAD onAdClick");
    }

    @Override
    public void onAdClose(JSONObject info)
    {
        AdLog.logDebug("BDBannerAD onAdClose");
    }

    @Override
    public void onAdFailed(String reason)
    {
        AdLog.logError("BDBannerAD onAdFailed:" + reason);
        // Sets the BD failure flag, which the BD timeout task reads.
        AdConfig.bdBannerFailed = true;
        // bannerListener is not null-checked in this listener, so it must be set before a BD
        // banner is loaded.
        loadTask.manager.bannerListener.onNoAD(reason);
        loadTask.manager.reportAdError(0, loadTask.adEntity, "BD横幅广告加载失败：" + reason);
    }

    @Override
    public void onAdReady(AdView adView)
    {
        AdLog.logDebug("BDBannerAD onAdReady");
        AdConfig.bdBannerFailed = false;
        // These counters grow on every ready callback.
        AdConfig.bannerTimes += 1;
        AdConfig.bdBannerTimes += 1;
        loadTask.manager.bannerListener.onBannerAdLoad();
        // Status 1 is sent on every ready callback, unlike the show report, which is sent only
        // once.
        loadTask.manager.reportAdError(1, loadTask.adEntity, "BD横幅广告加载成功");
    }

    @Override
    public void onAdShow(JSONObject info)
    {
        AdLog.logDebug("BDBannerAD onAdShow");
        // The debug log line runs on every show, before the once-only check.
        loadTask.manager.logIfDebug("baidu广告,横幅,优先级：" + loadTask.adEntity.getAdLevel());
        if (isFirstShow)
        {
            isFirstShow = false;
            loadTask.manager.reportAdError(3, loadTask.adEntity, "BD横幅广告显示成功");
        }
    }

    @Override
    public void onAdSwitch()
    {
        AdLog.logDebug("BDBannerAD onAdSwitch");
    }
}
