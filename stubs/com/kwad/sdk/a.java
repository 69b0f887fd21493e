/*
 * Stand-in for the Kuaishou (KS) ad SDK's obfuscated entry class com.kwad.sdk.a (the names are kept
 * as the code writes them): a(Context, b_2) is init and stores the config; h() hands out the ad
 * request manager.
 */
package com.kwad.sdk;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.export.i.IAdRequestManager;

public class a {
    private static final IAdRequestManager MANAGER = new IAdRequestManager();
    private static b_2 config;

    public static boolean a(Context context, b_2 sdkConfig) {
        config = sdkConfig;
        Log.d("KS", "init appId=" + (sdkConfig == null ? null : sdkConfig.appId));
        return true;
    }

    public static IAdRequestManager h() {
        return MANAGER;
    }
}
