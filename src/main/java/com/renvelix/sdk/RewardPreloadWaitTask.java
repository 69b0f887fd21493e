/*
 * Blocks its thread until manager.rvIndex reaches rvADList.size(), then cancels saveDataTask and
 * sets it to null.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;

class RewardPreloadWaitTask implements Runnable {
    final ADManager manager;

    RewardPreloadWaitTask(ADManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // busy-wait until every rewarded video ad of the list has been handled
        while (manager.rvIndex < manager.rvADList.size()) {
        }
        // cancel is called without a null check, so saveDataTask must be set by the time the loop
        // ends.
        manager.saveDataTask.cancel();
        AdLog.logDebug("break while rvad !");
        manager.saveDataTask = null;
    }
}
