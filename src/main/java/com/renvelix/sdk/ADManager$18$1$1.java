package com.renvelix.sdk;

    class ADManager$18$1$1 implements Runnable {
        final ADManager$18$1 outer;

        ADManager$18$1$1(ADManager$18$1 outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            // Clears the splash views; wrapped in a Runnable so it can be posted.
            this.outer.outer.adManager.splashContainer.removeAllViews();
        }
    }
