/*
 * Runnable that shows errMsg as a long Toast on ADManager.activity. Toast.makeText needs a thread
 * with a Looper, so this is run on the UI thread.
 */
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
            // errMsg is shown exactly as given.
            Toast.makeText(ADManager.activity, this.errMsg, Toast.LENGTH_LONG).show();
        }
    }
