/*
 * Builds and sends one TT full-screen video request on whatever thread runs it. It creates the
 * shared manager.ttAdNative from the entry's app id on first use, measures the display in pixels
 * with a method that depends on the API level, and sends that size with AdConfig.orientation in an
 * AdSlot keyed by the position id. The result goes to a new TTFullScreenVideoListener that holds
 * this task, so manager and adInfo stay in use until the callbacks finish.
 */
package com.renvelix.sdk;

import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;

import java.lang.reflect.Method;

class TTFullScreenVideoLoadTask implements Runnable {
    final ADManager manager;
    /**
     * The ad entry whose app id and position id form the request, and which is passed to every
     * status report.
     */
    final AdInfoData adInfo;

    TTFullScreenVideoLoadTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // The TT native is created once and reused for later loads.
        if (this.manager.ttAdNative == null) {
            this.manager.ttAdNative = AdManagerHolder.getManager(ADManager.activity, this.adInfo.getAdAppId()).createAdNative(ADManager.activity);
        }
        // ADManager.activity is static and dereferenced unconditionally here, so it must be set
        // before the task runs.
        DisplayMetrics displayMetrics = ADManager.activity.getResources().getDisplayMetrics();
        // If an exception comes before width is read, the 1080 default stays. Height falls back to
        // 1920, giving 1080 x 1920.
        int width = 1080;
        // height has no initial value; every branch of the try and the catch assigns it, which
        // Java requires before its use in the AdSlot.
        int height;
        Display display = ADManager.activity.getWindowManager().getDefaultDisplay();
        try {
            // On API 17+, getRealSize gives the full display size. API 14 to 16 reaches the raw
            // size getters through reflection, and older versions use the display metrics.
            if (Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                width = realSize.x;
                height = realSize.y;
            } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                // Both methods are looked up before either is invoked, so a missing method leaves
                // width at 1080.
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                Method getRawWidth = Display.class.getMethod("getRawWidth");
                // If only the height call throws, the real width stays and height becomes 1920.
                width = (Integer) getRawWidth.invoke(display);
                height = (Integer) getRawHeight.invoke(display);
            } else {
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            }


        } catch (Exception e) {
            AdLog.logError("Exception = " + e.toString());
            //这里一般是获取系统高度行不通了，需要做个兼容
            height = 1920;
        }
        // The same pixel size is offered both as the express view size and as the image size.
        AdSlot adSlotFull = new AdSlot.Builder()
                .setCodeId(this.adInfo.getAdPosId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(width, height)
                .setOrientation(AdConfig.orientation)
                .build();
        // The result arrives in TTFullScreenVideoListener.
        this.manager.ttAdNative.loadFullScreenVideoAd(adSlotFull, new TTFullScreenVideoListener(this));
    }
}
