package com.renvelix.sdk;

class HideAdLayoutTask implements Runnable {
    final ADManager adManager;

    HideAdLayoutTask(ADManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        // 8 is View.GONE. Wrapped as a Runnable so it can be posted to the UI thread.
        this.adManager.selfInterstitialLayout.setVisibility(8);
    }
}
