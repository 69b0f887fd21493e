/*
 * Timer task that loads the iadADList entry at ADManager.initIndex and then advances the index, so
 * repeated runs load each entry once in list order and do nothing once the index reaches the list
 * size.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

class InitIadTask extends TimerTask {
    final ADManager adManager;

    InitIadTask(ADManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        AdLog.logDebug("task initIad");
        if (this.adManager.initIndex < this.adManager.iadADList.size()) {
            this.adManager.loadIadByType(this.adManager.iadADList.get(this.adManager.initIndex));
            ++this.adManager.initIndex;
        }

    }
}
