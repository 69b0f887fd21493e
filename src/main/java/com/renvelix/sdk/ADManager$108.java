package com.renvelix.sdk;

import android.content.DialogInterface;

    class ADManager$108 implements DialogInterface.OnClickListener {
        final ADManager manager;

        ADManager$108(ADManager manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only closes the dialog; the activity keeps running, unlike ADManager$107.
            dialog.dismiss();
        }
    }
