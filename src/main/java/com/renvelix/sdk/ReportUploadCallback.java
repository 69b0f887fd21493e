/*
 * Callback that hands a report response body to manager.onReportResponse and logs failures.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.interfaces.Callback;

    /**
     * Error report callback. Failures are only logged, so a lost report is not retried here.
     */
    class ReportUploadCallback implements Callback {
        final ADManager manager;

        ReportUploadCallback(ADManager manager) {
            this.manager = manager;
        }

        @Override
        public void onFailure(String message) {
            AdLog.logError("errRepo onFailure:" + message);
        }

        @Override
        public void onResponse(String json) {
            // The body is passed on unchanged, and all parsing is left to onReportResponse.
            this.manager.onReportResponse(json);
        }
    }
