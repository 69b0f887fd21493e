/*
 * Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge (not served by any
 * registry). There is no JS engine here: evalString logs each script it would run and keeps it, in
 * order, for whoever plays the JS side (the start, tests) to read and clear.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> scripts = new ArrayList<>();

    public static void evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString " + value);
        synchronized (scripts) {
            scripts.add(value);
        }
    }

    /** The scripts handed to JS so far, oldest first. */
    public static List<String> getScripts() {
        synchronized (scripts) {
            return new ArrayList<>(scripts);
        }
    }

    public static void clearScripts() {
        synchronized (scripts) {
            scripts.clear();
        }
    }
}
