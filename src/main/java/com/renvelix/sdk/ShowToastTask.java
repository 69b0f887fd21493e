package com.renvelix.sdk;

import android.widget.Toast;

    class ShowToastTask implements Runnable {
        final ADManager manager;
        final String errMsg;

        ShowToastTask(ADManager manager, String errMsg) {
            this.manager = manager;
            this.errMsg = errMsg;
        }

        @Override
        public void run() {
            // Duration 1 is Toast.LENGTH_LONG; errMsg is shown exactly as given.
            Toast.makeText(ADManager.activity, this.errMsg, 1).show();
        }
    }
