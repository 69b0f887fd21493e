/*
 * Shows a long "downloading" toast on the listener's activity, but only while that activity's
 * downloading flag is set.
 */
package com.renvelix.sdk;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final JumpDownloadListener downloadListener;

    ToastRunnable(JumpDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void run() {
        // The flag is read when the runnable runs on the UI thread, not when it was posted.
        if (downloadListener.activity.downloading) {
            Toast.makeText(downloadListener.activity, "正在下载...", Toast.LENGTH_LONG).show();
        }
    }
}
