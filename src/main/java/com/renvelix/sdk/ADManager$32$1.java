package com.renvelix.sdk;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;

import org.json.JSONObject;

/**
 * Listener for the BD banner view.
 */
class ADManager$32$1
        implements AdViewListener
{
    final ADManager$32 loadTask;
    /**
     * onAdShow can fire more than once, so this flag keeps the show report to the first call.
     */
    private boolean isFirstShow = true;

    ADManager$32$1(ADManager$32 loadTask)
    {
        this.loadTask = loadTask;
    }

    @Override
    public void onAdClick(JSONObject paramJSONObject)
    {
        AdLog.logDebug("BDBannerAD onAdClick");
    }

    @Override
    public void onAdClose(JSONObject paramJSONObject)
    {
        AdLog.logDebug("BDBannerAD onAdClose");
    }

    @Override
    public void onAdFailed(String paramString)
    {
        AdLog.logError("BDBannerAD onAdFailed:" + paramString);
        // Sets the BD failure flag, which the BD timeout task reads.
        AdConfig.bdBannerFailed = true;
        // bannerListener is not null-checked in this listener, so it must be set before a BD
        // banner is loaded.
        loadTask.manager.bannerListener.onNoAD(paramString);
        loadTask.manager.reportAdError(0, loadTask.adEntity, "BD横幅广告加载失败：" + paramString);
    }

    @Override
    public void onAdReady(AdView paramAdView)
    {
        AdLog.logDebug("BDBannerAD onAdReady");
        AdConfig.bdBannerFailed = false;
        // These counters grow on every ready callback.
        AdConfig.bannerTimes += 1;
        AdConfig.bdBannerTimes += 1;
        loadTask.manager.bannerListener.onBannerAdLoad();
        loadTask.manager.reportAdError(1, loadTask.adEntity, "BD横幅广告加载成功");
    }

    @Override
    public void onAdShow(JSONObject paramJSONObject)
    {
        AdLog.logDebug("BDBannerAD onAdShow");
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
