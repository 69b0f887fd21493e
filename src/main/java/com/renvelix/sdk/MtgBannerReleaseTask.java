/*
 * Runnable posted by MtgBannerTimeoutTask that releases the view held in manager.mtgBanner,
 * reaching the manager through the timeout task.
 */
package com.renvelix.sdk;

/**
 * Releases the MTG banner view on the UI thread.
 */
class MtgBannerReleaseTask
        implements Runnable
{
    final MtgBannerTimeoutTask timeoutTask;

    MtgBannerReleaseTask(MtgBannerTimeoutTask timeoutTask)
    {
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void run()
    {
        // The view exists only after the MTG load task has run.
        if (timeoutTask.manager.mtgBanner != null) {
            // The field is read when the runnable executes, not when it is posted, so a view
            // created in between is the one released.
            timeoutTask.manager.mtgBanner.release();
        }
    }
}
