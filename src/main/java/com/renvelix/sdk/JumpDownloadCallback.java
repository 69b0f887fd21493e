package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.log.DownloadTask;
import com.renvelix.sdk.entity.AdConfig;

class JumpDownloadCallback implements DownloadTask.DownloadCallback {
    final JumpClickListener listener;

    JumpDownloadCallback(JumpClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void downloadFinish() {
        AdLog.logDebug("jumpFunc downloadFinish");
        // Clearing the URL, here and on a failure, lets JumpClickListener start the next download.
        AdConfig.downloadUrl = null;
    }

    @Override
    public void downloadFailed() {
        AdConfig.downloadUrl = null;
    }
}
