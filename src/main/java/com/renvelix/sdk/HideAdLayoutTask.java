package com.renvelix.sdk;

import android.view.View;

class HideAdLayoutTask implements Runnable {
    final ADManager adManager;

    HideAdLayoutTask(ADManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        // Wrapped as a Runnable so it can be posted to the UI thread.
        this.adManager.selfInterstitialLayout.setVisibility(View.GONE);
    }
}
