/*
 * TimerTask that, on each run, loads the reward ad at manager.rvIndex and then advances the index.
 * Once rvIndex reaches rvADList.size(), further runs only log.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;

import java.util.TimerTask;

/**
 * 定时加载任务
 */
class RvAdInitTimerTask extends TimerTask {

    final ADManager manager;

    RvAdInitTimerTask(ADManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AdLog.logDebug("task initRvad");
        if (manager.rvIndex < manager.rvADList.size()) {
            manager.loadRewardAd(manager.rvADList.get(manager.rvIndex));
            manager.rvIndex++;
        }
    }
}
