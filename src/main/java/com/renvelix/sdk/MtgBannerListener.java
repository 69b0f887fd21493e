/*
 * Receives MTG banner SDK events for one MtgBannerLoadTask and reaches the manager and ad entry
 * through that task. Load failure and load success both notify the optional host bannerListener,
 * set AdConfig.mtgBannerFailed (which MtgBannerTimeoutTask reads) and report a status through
 * reportAdError. On success, the banner counters go up every time, while the success status goes
 * out only once per listener instance. The other callbacks only log.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.log.AdLog;
import com.mintegral.msdk.out.BannerAdListener;

/**
 * Listener for the MTG banner view; the view refreshes itself, so the load callbacks can fire many
 * times.
 */
class MtgBannerListener
        implements BannerAdListener
{
    /**
     * Gives access to manager and adEntity. A new listener is made on each run of the load task,
     * so isFirstLoad starts fresh for every new banner view.
     */
    final MtgBannerLoadTask loadTask;
    private boolean isLoad = true;
    /**
     * Limits the success status report to the first load. The load counters still grow on every
     * refresh.
     */
    private boolean isFirstLoad = true;

    MtgBannerListener(MtgBannerLoadTask loadTask)
    {
        this.loadTask = loadTask;
    }

    @Override
    public void closeFullScreen()
    {
        AdLog.logDebug("MTGBannerAD closeFullScreen ");
    }

    @Override
    public void onClick()
    {
        AdLog.logDebug("MTGBannerAD onClick ");
    }

    @Override
    public void onCloseBanner()
    {
        AdLog.logDebug("MTGBannerAD onCloseBanner");
    }

    @Override
    public void onLeaveApp()
    {
        AdLog.logDebug("MTGBannerAD onLeaveApp ");
    }

    @Override
    public void onLoadFailed(String message)
    {
        AdLog.logError("MTGBannerAD onLoadFailed err:" + message);
        // Sets the MTG failure flag so the MTG timeout task sees the failure and falls over.
        AdConfig.mtgBannerFailed = true;
        // bannerListener is optional here and is null-checked before each use.
        if (loadTask.manager.bannerListener != null) {
            loadTask.manager.bannerListener.onNoAD(message);
        }
        // Status 0 is reported on every failed load, refreshes included, whereas success is
        // reported only once.
        loadTask.manager.reportAdError(0, loadTask.adEntity, "MTGBannerAD 加载失败：" + message);
    }

    @Override
    public void onLoadSuccessed()
    {
        AdLog.logDebug("MTGBannerAD onLoadSuccessed ");
        // Cleared on success so that a pending timeout task does nothing. A later successful
        // refresh also undoes an earlier failure flag.
        AdConfig.mtgBannerFailed = false;
        if (loadTask.manager.bannerListener != null) {
            loadTask.manager.bannerListener.onBannerAdLoad();
        }
        // The priority log is written on every successful load, not only the first.
        loadTask.manager.logIfDebug("MTG广告，横幅,优先级：" + loadTask.adEntity.getAdLevel());
        // These counters grow on every successful load, refreshes included, not once per ad.
        AdConfig.bannerTimes += 1;
        AdConfig.mtgBannerTimes += 1;
        if (isFirstLoad)
        {
            isFirstLoad = false;
            loadTask.manager.reportAdError(1, loadTask.adEntity, "MTGBannerAD 加载成功");
        }
    }

    @Override
    public void onLogImpression()
    {
        AdLog.logDebug("MTGBannerAD onLogImpression ");
    }

    @Override
    public void showFullScreen()
    {
        AdLog.logDebug("MTGBannerAD showFullScreen ");
    }
}
