/*
 * Gates all Android logging behind one static switch: nothing is written until enable or
 * enableWithTag is called. After that, each level method turns its argument into text and passes
 * it to android.util.Log. The one-argument methods use the shared tag, and the two-argument ones
 * use the tag they are given.
 */
package com.renvelix.sdk.log;

import android.util.Log;

import java.lang.reflect.Array;

public class AdLog {
    private static boolean logEnabled = false;
    private static String logTag = "ADSDK_LOG";
    /**
     * Only enableVerbose sets this and only isVerbose reads it; logVerbose checks logEnabled
     * alone.
     */
    private static boolean verbose = false;

    public static void enable() {
        logEnabled = true;
    }

    /**
     * Replaces the shared tag for all later one-argument calls and turns logging on in the same
     * step.
     */
    public static void enableWithTag(String tag) {
        logTag = tag;
        logEnabled = true;
    }

    public static boolean isEnabled() {
        return logEnabled;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static void enableVerbose() {
        verbose = true;
    }

    public static void logInfo(Object content) {
        if (logEnabled) {
            Log.i(logTag, toLogString(content));
        }
    }

    public static void logVerbose(Object content) {
        if (logEnabled) {
            Log.v(logTag, toLogString(content));
        }
    }

    public static void logError(Object content) {
        if (logEnabled) {
            Log.e(logTag, toLogString(content));
        }
    }

    public static void logWarn(Object content) {
        if (logEnabled) {
            Log.w(logTag, toLogString(content));
        }
    }

    public static void logDebug(Object content) {
        if (logEnabled) {
            Log.d(logTag, toLogString(content));
        }
    }

    /**
     * These tagged overloads ignore logTag but are still silent while logging is off.
     */
    public static void logInfo(String tag, Object content) {
        if (logEnabled) {
            Log.i(tag, toLogString(content));
        }
    }

    public static void logVerbose(String tag, Object content) {
        if (logEnabled) {
            Log.v(tag, toLogString(content));
        }
    }

    public static void logError(String tag, Object content) {
        if (logEnabled) {
            Log.e(tag, toLogString(content));
        }
    }

    public static void logWarn(String tag, Object content) {
        if (logEnabled) {
            Log.w(tag, toLogString(content));
        }
    }

    public static void logDebug(String tag, Object content) {
        if (logEnabled) {
            Log.d(tag, toLogString(content));
        }
    }

    /**
     * Turns any value into text. null gives "null"; an array gives its simple type name and its
     * elements, so new int[]{1, 2} gives "int[] [ 1, 2 ]"; anything else gives its toString
     * through string concatenation. Array.get boxes primitive elements, and nested arrays are
     * printed with their own toString rather than expanded.
     */
    private static String toLogString(Object content) {
        String result = null;

        if (content == null) {
            result = "null";
        } else {
            final Class<?> contentClass = content.getClass();
            if (contentClass.isArray()) {
                StringBuilder contentBuilder = new StringBuilder(contentClass.getSimpleName());
                contentBuilder.append(" [ ");

                final int length = Array.getLength(content);
                for (int i = 0; i < length; i++) {
                    if (i != 0) {
                        contentBuilder.append(", ");
                    }
                    contentBuilder.append(Array.get(content, i));
                }

                contentBuilder.append(" ]");
                result = contentBuilder.toString();
            } else {
                result = "" + content;
            }
        }
        return result;
    }

}
