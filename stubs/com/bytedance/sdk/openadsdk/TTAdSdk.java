/*
 * Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTAdSdk: init stores the config and
 * makes the one TTAdManager work; getAdManager before init gives a manager whose loads fail with
 * "SDK not initialised".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        TTAdManager.INSTANCE.init(config);
    }

    public static TTAdManager getAdManager() {
        return TTAdManager.INSTANCE;
    }
}
