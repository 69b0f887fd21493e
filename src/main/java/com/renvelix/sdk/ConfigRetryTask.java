/*
 * Shares initSuccess, countdown and initListener with ADManager, and fetchConfig is given that
 * same listener. countdown is a double counted down in whole steps of 1.0. When init has already
 * succeeded and countdown is above 0, the else branch only resets countdown to 3.
 */
package com.renvelix.sdk;

import java.util.TimerTask;

/**
 * Retry timer for the config fetch: while init has not succeeded, each tick spends one from
 * countdown and fetches again.
 */
class ConfigRetryTask
        extends TimerTask
{
    final ADManager manager;

    ConfigRetryTask(ADManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        if ((!manager.initSuccess) && (manager.countdown > 0.0D))
        {
            manager.countdown -= 1.0D;
            manager.fetchConfig(manager.initListener);
        }
        else
        {
            // From 3, ticks refetch at 3, 2 and 1. The next tick leaves init failed, and countdown
            // always resets to 3.
            if (manager.countdown <= 0.0D) {
                manager.initSuccess = false;
            }
            manager.countdown = 3.0D;
        }
    }
}
