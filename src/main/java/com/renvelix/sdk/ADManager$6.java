package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;

class ADManager$6 implements Runnable {
    final ADManager manager;

    ADManager$6(ADManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // busy-wait until every rewarded video ad of the list has been handled
        while (manager.rvIndex < manager.rvADList.size()) {
        }
        manager.splashTask.cancel();
        AdLog.logDebug("break while rvad !");
        manager.splashTask = null;
    }
}
