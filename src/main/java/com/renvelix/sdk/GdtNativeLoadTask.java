/*
 * Requests one GDT native express ad whose width is 80 percent of the screen's shorter side. On
 * the first run it creates a transparent, centred FrameLayout on ADManager.activity and keeps it
 * in manager.frameHolder for GdtNativeAdListener to fill. Screen size comes from getRealSize on
 * API 17 and up, from reflective getRawWidth and getRawHeight on 14 to 16, and from DisplayMetrics
 * below that.
 */
package com.renvelix.sdk;

import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.log.AdLog;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.lang.reflect.Method;

/**
 * 加载原生广告
 */
class GdtNativeLoadTask implements Runnable {

    final ADManager manager;
    final AdInfoData adInfo;

    GdtNativeLoadTask(ADManager manager, AdInfoData adInfo) {
        this.manager = manager;

        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // The holder is created once and reused by later runs, so addContentView is called only on
        // the first run.
        if (null == manager.frameHolder) {
            //创建广告容器
            manager.frameHolder = new FrameLayout(ADManager.activity);
            //背景设为透明
            manager.frameHolder.setBackgroundColor(0x00000000);
            //将容器加到Activity上
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl.gravity = Gravity.CENTER;
            ADManager.activity.addContentView(manager.frameHolder, fl);

        }
        DisplayMetrics dm = ADManager.activity.getResources().getDisplayMetrics();
        Display display = ADManager.activity.getWindowManager().getDefaultDisplay();
        // 480 by 480 is the size used when the display cannot be read.
        int width = 480, height = 480;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                // getRealSize counts the whole display, including system bars, which
                // DisplayMetrics leaves out.
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            } else if(Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                // These two Display methods are called through reflection rather than directly.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                width = (Integer)mGetRawW.invoke(display);
                height = (Integer)mGetRawH.invoke(display);
            }else{
                width = dm.widthPixels;
                height = dm.heightPixels;
            }
        } catch (Exception e) {
            AdLog.logError("loadTTRewardAd Exception = " + e.toString());
            // Only height is reset; width keeps its last value. That is 480 if getMethod failed,
            // or the real width if only the height call failed.
            height = 480;
        }
        int mExpressViewWidth = 0;
        // The shorter side is used in either orientation. A 1080 by 1920 screen gives 1080 * 8 /
        // 10 = 864, and 1920 by 1080 gives the same 864. Integer division truncates, so a
        // 1081-pixel side also gives 864.
        if(width > height){
            mExpressViewWidth = height * 8 / 10;
        }else{
            mExpressViewWidth = width * 8 / 10;
        }
        // AUTO_HEIGHT leaves the height to the SDK for the given width. The listener gets this
        // task so its callbacks can reach manager and adInfo.
        manager.gdtNativeInterstitialAd = new NativeExpressAD(ADManager.activity, new ADSize(mExpressViewWidth, ADSize.AUTO_HEIGHT), adInfo.getAdAppId(), adInfo.getAdPosId(), new GdtNativeAdListener(this));
        manager.gdtNativeInterstitialAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        manager.gdtNativeInterstitialAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);

        // 请求1条广告
        manager.gdtNativeInterstitialAd.loadAD(1);
    }
}
