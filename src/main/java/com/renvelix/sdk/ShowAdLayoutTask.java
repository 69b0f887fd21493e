package com.renvelix.sdk;

import android.view.View;

import com.renvelix.sdk.log.AdLog;

class ShowAdLayoutTask implements Runnable {
    final ADManager adManager;

    ShowAdLayoutTask(ADManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        // Wrapped as a Runnable so it can be posted to the UI thread.
        this.adManager.selfInterstitialLayout.setVisibility(View.VISIBLE);
        AdLog.logDebug("selfInterstitialLayout.getvisibility = ");
        AdLog.logDebug(this.adManager.selfInterstitialLayout.getVisibility());
    }
}
