package com.renvelix.sdk;

import android.content.DialogInterface;

    class ADManager$107 implements DialogInterface.OnClickListener {
        final ADManager manager;

        ADManager$107(ADManager manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is dismissed first; confirming then ends the whole activity.
            dialog.dismiss();
            ADManager.activity.finish();
        }
    }
