/*
 * Receives WebView download requests for JumpActicity, logs their details, and starts at most one
 * DownloadTask per activity, passing the activity's cookie. After every request it posts a
 * ToastRunnable to the UI thread, because a Toast must be shown from there.
 */
package com.renvelix.sdk;

import android.webkit.DownloadListener;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.log.DownloadTask;

class JumpDownloadListener implements DownloadListener {

    final JumpActicity activity;

    JumpDownloadListener(JumpActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long
                                        contentLength) {
        AdLog.logDebug("url = " + url);
        AdLog.logDebug("userAgent = " + userAgent);
        AdLog.logDebug("contentDisposition = " + contentDisposition);
        AdLog.logDebug("mimetype = " + mimetype);
        AdLog.logDebug("contentLength = " + contentLength);
        // The first request wins. Once the flag is true, later requests are only logged.
        if (!activity.downloading) {
            // The URL is sent as the first element of the params array, which is the only one
            // DownloadTask reads.
            new DownloadTask(activity, activity.cookie).execute(new String[]{url});
            activity.downloading = true;
        }
        activity.runOnUiThread(new ToastRunnable(this));
    }
}
