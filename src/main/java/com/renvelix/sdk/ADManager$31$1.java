package com.renvelix.sdk;

/**
 * Releases the MTG banner view on the UI thread.
 */
class ADManager$31$1
        implements Runnable
{
    final ADManager$31 timeoutTask;

    ADManager$31$1(ADManager$31 timeoutTask)
    {
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void run()
    {
        // The view exists only after the MTG load task has run.
        if (timeoutTask.manager.mtgBanner != null) {
            timeoutTask.manager.mtgBanner.release();
        }
    }
}
