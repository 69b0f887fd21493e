/*
 * Download-state callbacks for a TT native express ad whose interaction type is download;
 * TTNativeExpressLoadListener attaches it after calling render. Each callback writes a debug log
 * under the TTNativeInterstitialExpressAD tag, and none reports to the manager or to the app
 * listener.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.renvelix.sdk.log.AdLog;

/**
 * 穿山甲下载监听
 */
class TTAppDownloadListenerImpl implements TTAppDownloadListener {

    final TTNativeExpressLoadListener loadListener;
    private boolean mHasShowDownloadActive;

    TTAppDownloadListenerImpl(TTNativeExpressLoadListener loadListener) {
        this.loadListener = loadListener;
        mHasShowDownloadActive = false;
    }

    @Override
    public void onIdle() {
        AdLog.logDebug("TTNativeInterstitialExpressAD onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // The byte counts and the file and app names are ignored here, as in every other callback.
        AdLog.logDebug("TTNativeInterstitialExpressAD onDownloadActive");
        if (!mHasShowDownloadActive) {
            mHasShowDownloadActive = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        AdLog.logDebug("TTNativeInterstitialExpressAD onDownloadPaused");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // A failed download is only logged; it neither reports an error nor requests another ad.
        AdLog.logDebug("TTNativeInterstitialExpressAD onDownloadFailed");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdLog.logDebug("TTNativeInterstitialExpressAD onInstalled");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdLog.logDebug("TTNativeInterstitialExpressAD onDownloadFinished");
    }
}
