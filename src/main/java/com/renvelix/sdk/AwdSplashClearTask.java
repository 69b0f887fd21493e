/*
 * Runnable that AwdSplashListener posts to the UI thread on click and close; it reaches the
 * manager's splash container through listener.task.
 */
package com.renvelix.sdk;

    class AwdSplashClearTask implements Runnable {
        final AwdSplashListener listener;

        AwdSplashClearTask(AwdSplashListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Clears the splash views; wrapped in a Runnable so it can be posted.
            this.listener.task.adManager.splashContainer.removeAllViews();
        }
    }
