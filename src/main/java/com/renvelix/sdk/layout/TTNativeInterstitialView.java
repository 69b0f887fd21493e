/*
 * Builds a square interstitial layout for a native ad: a background image stacked under a
 * transparent layer that carries a small close button in its top end corner. The side length comes
 * from getAdSize, and the image is the ad's first TTImage, loaded with Glide. The background image
 * is registered with the ad SDK as both the click view and the creative view. Callers must invoke
 * bindCloseButton with the hosting PopupWindow before the close button reacts to taps.
 */
package com.renvelix.sdk.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.log.DensityUtil;
import com.renvelix.sdk.log.DrawableUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TTNativeInterstitialView extends FrameLayout {
    private TextView closeButton;

    public TTNativeInterstitialView(Activity activity, TTNativeAd tnAd) {
        super(activity);
        initView(activity, tnAd);
    }

    private void initView(Activity activity, TTNativeAd tnAd) {
        // This view and its children use the same square size; for example, a 1080 by 1920 screen
        // gives a 972 by 972 square.
        int size = getAdSize(activity);
        this.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        LayoutParams squareLayoutParams = new FrameLayout.LayoutParams(size, size);
        squareLayoutParams.gravity = Gravity.CENTER;
        ImageView bgImageView = new ImageView(activity);
        bgImageView.setLayoutParams(squareLayoutParams);
        bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // If the metrics are null, the screen width counts as 0 and the minimum sizes become 0.
        // With a 1080 pixel width, the image keeps at least 360 by 360.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm == null ? 0 : dm.widthPixels;
        int minWidth = screenWidth / 3;
        bgImageView.setMaxWidth(screenWidth);
        bgImageView.setMinimumWidth(minWidth);
        bgImageView.setMinimumHeight(minWidth);
        this.addView(bgImageView);
        LinearLayout rootView = new LinearLayout(activity);
        rootView.setFocusable(false);
        // Added after the image, so it sits above it in the FrameLayout and the close button draws
        // over the picture.
        this.addView(rootView, squareLayoutParams);
        closeButton = new TextView(activity);
        closeButton.setClickable(true);
        Drawable closeButtonDrawable = DrawableUtil.createStrokedDrawable(Color.WHITE, Color.WHITE, 0, DensityUtil.dpToPx(activity, 20));
        closeButton.setBackground(closeButtonDrawable);
        LinearLayout.LayoutParams closeButtonLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 20), DensityUtil.dpToPx(activity, 20));
        closeButtonLayoutParams.gravity = Gravity.TOP | Gravity.END;
        closeButton.setText("\u00D7");
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.GRAY);
        closeButton.setTextSize(DensityUtil.spToPx(activity, 5.0F));
        rootView.addView(closeButton, closeButtonLayoutParams);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(bgImageView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(bgImageView);
        // Only the background image is passed as a click view and a creative view; the close
        // button is left out of both lists.
        tnAd.registerViewForInteraction(this, clickViews, creativeViews, null, new TtNativeInterstitialListener(this));
        if (tnAd.getImageList() != null && !tnAd.getImageList().isEmpty()) {
            TTImage image = tnAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(activity).load(image.getImageUrl()).into(bgImageView);
            }
        }
        // Without a first image the view stays without a picture.
        if (tnAd.getImageList() == null || tnAd.getImageList().isEmpty() || tnAd.getImageList().get(0) == null) {
            return;
        }

        // This load goes through InterstitialImageTarget, which puts the drawable on the same
        // background view.
        String url = tnAd.getImageList().get(0).getImageUrl();
        int width = tnAd.getImageList().get(0).getWidth();
        Glide.with(activity).load(url).into(new InterstitialImageTarget(this, bgImageView));
    }

    // Returns nine tenths of the shorter side of the real screen size.
    private int getAdSize(Activity activity) {
        int size;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        Display display = activity.getWindowManager().getDefaultDisplay();
        // 480 by 480 remains if the lookup throws before assigning, which gives a size of 432.
        int width = 480;
        int height = 480;
        try {
            // API 17 and later read the full display size through getRealSize, and 14 to 16 reach
            // the raw size getters by reflection. Older versions use the resource display metrics.
            if (Build.VERSION.SDK_INT >= 17) {
                Point outPoint = new Point();
                display.getRealSize(outPoint);
                width = outPoint.x;
                height = outPoint.y;

            } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                width = (Integer) mGetRawW.invoke(display);
                height = (Integer) mGetRawH.invoke(display);
            } else {
                width = dm.widthPixels;
                height = dm.heightPixels;
            }
        } catch (Exception e) {
            AdLog.logError("loadTTRewardAd Exception = " + e.toString());
        }

        // The shorter side decides, so landscape and portrait give the same square. Integer
        // division truncates: 1000 becomes 900 and 1081 becomes 972.
        if (width > height) {
            size = height * 9 / 10;
        } else {
            size = width * 9 / 10;
        }
        return size;
    }


    /**
     * Must be called with the window that shows this view; until then the close button has no
     * click listener.
     */
    public void bindCloseButton(PopupWindow window) {
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseButtonClickListener(this, window));
        }
    }
}
