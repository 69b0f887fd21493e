/*
 * Stand-in for the Toutiao/ByteDance conversion SDK's com.ss.android.common.lib.EventUtils: logs
 * the call.
 */
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    /**
     * This only logs here; nothing is reported.
     */
    public static void setRegister(String method, boolean success) {
        Log.d("EventUtils", "setRegister method=" + method + " success=" + success);
    }
}
