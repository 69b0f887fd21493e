/*
 * Download listener that TTFeedExpressListener sets on a TT template feed ad. Each callback writes
 * one fixed debug message.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.renvelix.sdk.log.AdLog;

/**
 * Download events for a Pangle app-download ad, registered only when the interaction type is 4.
 * Every callback only logs. No flag, counter or embeddedAdListener is touched.
 */
class TTFeedExpressDownloadListener implements TTAppDownloadListener {
    /**
     * Kept as a back reference only; no callback here reads it.
     */
    final TTFeedExpressListener listener;

    TTFeedExpressDownloadListener(TTFeedExpressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIdle() {
        AdLog.logDebug("TTFeedExpressAD onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        AdLog.logDebug("TTFeedExpressAD 下载中，点击暂停");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        AdLog.logDebug("TTFeedExpressAD 下载暂停，点击继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // A failed download is logged at debug level, not as an error, and triggers no fallback.
        AdLog.logDebug("TTFeedExpressAD 下载失败，点击重新下载");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdLog.logDebug("TTFeedExpressAD 安装完成，点击图片打开");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdLog.logDebug("TTFeedExpressAD 点击安装");
    }
}
