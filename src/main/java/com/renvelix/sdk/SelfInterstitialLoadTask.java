/*
 * Runnable that picks an iadADList entry with findAdByType and passes the result straight to
 * loadSelfInterstitial, with no check between them.
 */
package com.renvelix.sdk;

/**
 * Refreshes the ad list with the iadADList entries of type 10.
 */
class SelfInterstitialLoadTask
        implements Runnable
{
    final ADManager manager;

    SelfInterstitialLoadTask(ADManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        manager.loadSelfInterstitial(manager.findAdByType(manager.iadADList, 10));
    }
}
