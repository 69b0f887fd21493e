/*
 * Receives app-download progress for a TT interstitial; TTInterstitialListener attaches one only
 * when the loaded ad's interaction type is download. Every stage just writes a debug log line, so
 * this SDK gives the user no feedback during the download.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.renvelix.sdk.log.AdLog;

/**
 * Download listener for app-download interstitials. It only logs each stage and shows nothing to
 * the user.
 */
class TTInterstitialDownloadListener
        implements TTAppDownloadListener
{
    final TTInterstitialListener loadListener;

    TTInterstitialDownloadListener(TTInterstitialListener loadListener)
    {
        this.loadListener = loadListener;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName)
    {
        // Byte counts, file name and app name are ignored in every callback; only the stage is
        // recorded.
        AdLog.logDebug("下载中");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName)
    {
        AdLog.logDebug("下载失败");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName)
    {
        AdLog.logDebug("下载完成");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName)
    {
        AdLog.logDebug("下载暂停");
    }

    @Override
    public void onIdle()
    {
        AdLog.logDebug("TTAppDownloadListener onIdle");
    }

    @Override
    public void onInstalled(String fileName, String appName)
    {
        AdLog.logDebug("安装完成");
    }
}
