package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;

class ShowAdLayoutTask implements Runnable {
    final ADManager adManager;

    ShowAdLayoutTask(ADManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE. Wrapped as a Runnable so it can be posted to the UI thread.
        this.adManager.selfInterstitialLayout.setVisibility(0);
        AdLog.logDebug("selfInterstitialLayout.getvisibility = ");
        AdLog.logDebug(this.adManager.selfInterstitialLayout.getVisibility());
    }
}
