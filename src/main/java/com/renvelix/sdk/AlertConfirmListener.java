/*
 * Handles the confirming button of an alert dialog through the static ADManager.activity, so
 * activity must be set before any click; the stored manager reference is not read.
 */
package com.renvelix.sdk;

import android.content.DialogInterface;

    class AlertConfirmListener implements DialogInterface.OnClickListener {
        final ADManager manager;

        AlertConfirmListener(ADManager manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is dismissed first; confirming then ends the whole activity.
            dialog.dismiss();
            ADManager.activity.finish();
        }
    }
