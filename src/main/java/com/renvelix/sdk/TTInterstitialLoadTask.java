/*
 * Requests a TT interstitial from the shared manager.ttAdNative, creating it on first use from the
 * entry's app id. The task reads the display size with a method that depends on the API level and
 * takes 80 percent of the shorter side as the ad width. It then asks for a 2:3 image of that
 * width. Results go to a TTInterstitialListener holding this task, and later listeners use it to
 * reach manager and adEntity.
 */
package com.renvelix.sdk;

import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.lang.reflect.Method;

/**
 * Requests a TT interstitial whose image size is derived from the physical screen size.
 */
class TTInterstitialLoadTask
        implements Runnable
{
    final ADManager manager;
    /**
     * The ad entry whose ids form the request; the listeners pass it to status reports and to
     * loadIadByType on dismiss.
     */
    final AdInfoData adEntity;

    TTInterstitialLoadTask(ADManager manager, AdInfoData adEntity)
    {
        this.manager = manager;
        this.adEntity = adEntity;
    }

    @Override
    public void run()
    {
        if (manager.ttAdNative == null) {
            manager.ttAdNative = AdManagerHolder.getManager(ADManager.activity, adEntity.getAdAppId()).createAdNative(ADManager.activity);
        }
        // Only read on API levels below 14.
        DisplayMetrics displayMetrics = ADManager.activity.getResources().getDisplayMetrics();
        Display display = ADManager.activity.getWindowManager().getDefaultDisplay();
        // 480 is the width fallback. screenHeight is set on every path, including the exception
        // path.
        int screenWidth = 480;
        int screenHeight;
        try
        {
            // API 17 and up use getRealSize, 14 to 16 use getRawWidth and getRawHeight through
            // reflection, and older versions use DisplayMetrics, which can leave out system bars.
            if (Build.VERSION.SDK_INT >= 17)
            {
                Point realSize = new Point();
                display.getRealSize(realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            }
            else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14)
            {
                // API 14-16: read the raw size through reflection
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                // getRawWidth is invoked before getRawHeight, so a failure in the height call
                // keeps the real width with a height of 480.
                screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                screenHeight = (Integer) getRawHeight.invoke(display);
            }
            else
            {
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }
        }
        catch (Exception e)
        {
            AdLog.logError("loadTTRewardAd Exception = " + e.toString());
            // If a lookup throws, height falls back to 480 and width keeps 480 unless it was
            // already assigned.
            screenHeight = 480;
        }
        // Ad width is 80% of the shorter screen side
        int adWidth;
        // Comparing the two sides makes the result independent of orientation: 1920x1080 and
        // 1080x1920 both give 864. With the 480x480 fallback, the width is 384.
        if (screenWidth > screenHeight)
        {
            adWidth = screenHeight * 8 / 10;
        }
        else
        {
            adWidth = screenWidth * 8 / 10;
        }
        // Example: a 1080x1920 screen gives adWidth 864 and an image size of 864x1296, so height
        // is 1.5 times the width.
        AdSlot slot = new AdSlot.Builder().setCodeId(adEntity.getAdPosId()).setSupportDeepLink(true).setImageAcceptedSize(adWidth, adWidth * 3 / 2).build();
        manager.ttAdNative.loadInteractionAd(slot, new TTInterstitialListener(this));
    }
}
