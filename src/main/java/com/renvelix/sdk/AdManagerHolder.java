/*
 * Hands out the ad SDK's manager through two separate lazy paths. getManager initializes TTAdSdk
 * once with a config built here and then returns TTAdSdk's shared manager. getOrInitManager takes
 * the manager from TTAdManagerFactory and applies the same settings through its setters on the
 * first call only. Each path has its own flag, so setting up one path does not mark the other as
 * done. In both paths, debug mode is switched on only when AdLog is enabled.
 */
package com.renvelix.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renvelix.sdk.log.AdLog;

public class AdManagerHolder {


    /**
     * Set only after TTAdSdk.init has returned. If init throws, the flag stays false and the next
     * getManager call tries init again.
     */
    private static boolean sInit = false;
    /**
     * Set after doInit returns, even when doInit caught and logged an exception, so a failed setup
     * is not retried.
     */
    private static boolean sFactoryInit = false;

    /**
     * Throws a RuntimeException if called before initialization, so it is reached only through
     * initAndGetManager. It logs the SDK version on every call.
     */
    private static TTAdManager getInitializedManager() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        AdLog.logDebug("TTAdSdk version :" + TTAdSdk.getAdManager().getSDKVersion());
        return TTAdSdk.getAdManager();
    }

    public static TTAdManager getManager(Context context, String appID) {

        return initAndGetManager(context, appID);
    }

    private static TTAdManager initAndGetManager(Context context, String appID) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appID));
            sInit = true;
        }
        return getInitializedManager();
    }


    private static TTAdConfig buildConfig(Context context, String appID) {
        // Holds the same values that doInit sets: app name "APP", title bar theme 1, SDK
        // notifications and lock-screen landing pages allowed, direct download network types 4 and
        // 3, and no multi-process support.
        TTAdConfig.Builder builder = new TTAdConfig.Builder().appId(appID).useTextureView(true).appName("APP").titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).directDownloadNetworkType(4, 3).supportMultiProcess(false);

        if (AdLog.isEnabled()) {
            builder.debug(true);
        }

        return builder.build();


    }

    public static TTAdManager getOrInitManager(Context context, String appID) {

        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        // The first check skips the class lock once setup has happened. The second check, inside
        // the lock, stops two threads that both saw false from running doInit twice.
        if (!sFactoryInit) {

            synchronized (AdManagerHolder.class) {
                if (!sFactoryInit) {
                    doInit(ttAdManager, context, appID);
                    sFactoryInit = true;
                }
            }

        }
        return ttAdManager;
    }

    /**
     * Any exception from the setter chain or openDebugMode is logged and swallowed, so
     * getOrInitManager still returns the manager and marks it as set up.
     */
    private static void doInit(TTAdManager ttAdManager, Context context, String appID) {
        try {
            ttAdManager.setAppId(appID).setName("APP").setTitleBarTheme(1).setAllowShowNotifiFromSDK(true).setAllowLandingPageShowWhenScreenLock(true).setDirectDownloadNetworkType(4, 3);

            if (AdLog.isEnabled()) {
                ttAdManager.openDebugMode();
            }
        } catch (Exception e) {
            AdLog.logError("TTAdManagerHolder doInit Exception:" + e.toString());
        }

    }

}
