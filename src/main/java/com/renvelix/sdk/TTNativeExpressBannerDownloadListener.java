/*
 * Tells the user through manager.showToast how the app download behind a TT express banner is
 * going. TTNativeExpressBannerListener attaches one to each loaded ad whose interaction type is
 * download. The listener reaches the manager through loadListener.loadTask.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.renvelix.sdk.log.AdLog;

/**
 * Download listener for app-download banners; it shows a toast for each download stage.
 */
class TTNativeExpressBannerDownloadListener
        implements TTAppDownloadListener
{
    /**
     * Only used to reach the manager for toasts.
     */
    final TTNativeExpressBannerListener loadListener;
    /**
     * Progress callbacks arrive repeatedly while downloading, so this flag shows the downloading
     * toast only once per ad. The other stages show their toast every time they fire.
     */
    private boolean mHasShowDownloadActive = false;

    TTNativeExpressBannerDownloadListener(TTNativeExpressBannerListener loadListener)
    {
        this.loadListener = loadListener;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onDownloadActive");
        // The flag is never reset here, so a download that pauses and resumes does not show the
        // downloading toast again.
        if (!mHasShowDownloadActive)
        {
            mHasShowDownloadActive = true;
            loadListener.loadTask.manager.showToast("下载中，点击暂停");
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onDownloadFailed");
        loadListener.loadTask.manager.showToast("下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onDownloadFinished");
        loadListener.loadTask.manager.showToast("点击安装");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onDownloadPaused");
        loadListener.loadTask.manager.showToast("下载暂停，点击继续");
    }

    @Override
    public void onIdle()
    {
        // Idle is only logged; no toast appears.
        AdLog.logDebug("TTNativeBannerExpressAD onIdle");
    }

    @Override
    public void onInstalled(String fileName, String appName)
    {
        AdLog.logDebug("TTNativeBannerExpressAD onInstalled");
        // Each toast names the tap the user can make on the banner at that stage.
        loadListener.loadTask.manager.showToast("安装完成，点击图片打开");
    }
}
