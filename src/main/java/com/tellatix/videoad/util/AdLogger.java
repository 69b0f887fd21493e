/*
 * Static debug helpers that print or log only while the public DEBUG flag, initially false, is
 * set.
 */
package com.tellatix.videoad.util;

import android.util.Log;

public class AdLogger {

    private static String TAG = "YtRewardedVideoAd.Api:";

    public static boolean DEBUG = false;

    public static void printDivider() {
        if (DEBUG) {
            System.out.println("===");
        }
    }

    public static void logInfo(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }
}
