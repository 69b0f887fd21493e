/*
 * Stand-in for the Sigmob ad SDK's com.sigmob.windad.WindAds: the shared SDK object; the debug flag
 * and the start options are stored.
 */
package com.sigmob.windad;

import android.app.Activity;
import android.util.Log;

public class WindAds {
    private static final WindAds SHARED = new WindAds();

    private boolean debugEnable;
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    /**
     * This always returns true without checking the id or key, and the debug flag changes no
     * logging.
     */
    public boolean startWithOptions(Activity activity, WindAdOptions options) {
        this.options = options;
        Log.d("SIGMOB", "startWithOptions appId=" + options.appId);
        return true;
    }
}
