/*
 * Stand-in for the UMeng game analytics SDK's com.umeng.analytics.game.UMGameAgent: init only logs
 * the call.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    public static void init(Context context) {
        Log.d("UMeng", "UMGameAgent.init");
    }
}
