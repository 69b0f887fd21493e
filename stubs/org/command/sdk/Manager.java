/*
 * Stand-in for the outside org.command.sdk.Manager: init only logs the call.
 */
package org.command.sdk;

import android.content.Context;
import android.util.Log;

public class Manager {
    private static final Manager INSTANCE = new Manager();

    public static Manager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String id) {
        Log.d("CommandSdk", "init " + id);
    }
}
