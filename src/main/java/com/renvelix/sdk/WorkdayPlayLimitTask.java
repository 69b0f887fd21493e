/*
 * Shows the manager's play-time limit notice when run, passing false as showAlertDialog's second
 * argument.
 */
package com.renvelix.sdk;

    class WorkdayPlayLimitTask implements Runnable {
        final ADManager manager;

        WorkdayPlayLimitTask(ADManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            // Posts the notice that today's play time has reached 90 minutes.
            this.manager.showAlertDialog("亲爱的玩家，您今日累计游戏时长已达90分钟，请您明天再来", false);
        }
    }
