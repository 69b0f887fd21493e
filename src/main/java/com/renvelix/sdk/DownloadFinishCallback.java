/*
 * Callback handed to DownloadTask: when the download finishes it logs and clears the shared
 * AdConfig.downloadUrl. The stored manager reference is not used.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.log.DownloadTask;
import com.renvelix.sdk.entity.AdConfig;

    class DownloadFinishCallback implements DownloadTask.DownloadCallback {
        final ADManager manager;

        DownloadFinishCallback(ADManager manager) {
            this.manager = manager;
        }

        @Override
        public void downloadFinish() {
            AdLog.logDebug("jumpFunc downloadFinish");
            // Clearing the pending download marks the jump download as done, so later checks see
            // null.
            AdConfig.downloadUrl = null;
        }
    }
