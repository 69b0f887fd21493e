/*
 * Handles one button of an alert dialog; onClick reads neither the stored ADManager reference nor
 * the which index.
 */
package com.renvelix.sdk;

import android.content.DialogInterface;

    class AlertCancelListener implements DialogInterface.OnClickListener {
        final ADManager manager;

        AlertCancelListener(ADManager manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only closes the dialog; the activity keeps running, unlike AlertConfirmListener.
            dialog.dismiss();
        }
    }
