package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.interfaces.Callback;

    /**
     * Init request callback: on failure the listener hears the error first, then init data is
     * requested again.
     */
    class ADManager$1 implements Callback {
        final ADManager manager;

        ADManager$1(ADManager manager) {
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
