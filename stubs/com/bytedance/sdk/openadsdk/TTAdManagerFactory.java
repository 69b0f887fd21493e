/* Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTAdManagerFactory: the older entry point; getInstance initialises and gives the one TTAdManager. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManagerFactory {
    private TTAdManagerFactory() {
    }

    public static TTAdManager getInstance(Context context) {
        TTAdManager.INSTANCE.initialised = true;
        return TTAdManager.INSTANCE;
    }
}
