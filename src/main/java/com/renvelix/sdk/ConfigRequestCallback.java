/*
 * Passes the raw response body to ADManager.parseInitData unchanged, and all parsing and success
 * handling happen there. On failure, initListener is used without a null check, so it must be set
 * before any request is sent.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.interfaces.Callback;

    /**
     * Init request callback: on failure the listener hears the error first, then init data is
     * requested again.
     */
    class ConfigRequestCallback implements Callback {
        final ADManager manager;

        ConfigRequestCallback(ADManager manager) {
            this.manager = manager;
        }

        @Override
        public void onFailure(String msg) {
            AdLog.logError("onFailure: " + msg);
            this.manager.initListener.initFail(msg);
            this.manager.reloadInitData();
        }

        @Override
        public void onResponse(String json) {
            this.manager.parseInitData(json);
        }
    }
