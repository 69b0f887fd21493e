/*
 * Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTAdManager: makes TTAdNative
 * loaders and keeps the settings it is given. Its loads work only once the SDK was initialised
 * (TTAdSdk.init or TTAdManagerFactory.getInstance).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    static final TTAdManager INSTANCE = new TTAdManager();

    boolean initialised;
    String appId;
    String name;
    int titleBarTheme;
    boolean allowShowNotify;
    boolean allowLandingPageWhenScreenLock;
    int[] directDownloadNetworkType;
    boolean debug;

    private TTAdManager() {
    }

    void init(TTAdConfig config) {
        appId = config.appId;
        name = config.appName;
        initialised = true;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, this);
    }

    /**
     * Gives a fixed string in this stub, unlike the SDK, which reports its own version.
     */
    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public TTAdManager setName(String name) {
        this.name = name;
        return this;
    }

    public TTAdManager setTitleBarTheme(int titleBarTheme) {
        this.titleBarTheme = titleBarTheme;
        return this;
    }

    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) {
        this.allowShowNotify = allow;
        return this;
    }

    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) {
        this.allowLandingPageWhenScreenLock = allow;
        return this;
    }

    public TTAdManager setDirectDownloadNetworkType(int... types) {
        this.directDownloadNetworkType = types;
        return this;
    }

    public TTAdManager openDebugMode() {
        this.debug = true;
        return this;
    }
}
