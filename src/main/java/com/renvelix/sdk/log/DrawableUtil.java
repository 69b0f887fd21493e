/*
 * Builds GradientDrawables with a fill color, an optional stroke and corner radius, and hands out
 * one of two cached ad background drawables chosen by AdSelector.randomUpTo. The two backgrounds
 * are static and loaded from the first Context passed in, so every later caller gets the same
 * Drawable instances.
 */
package com.renvelix.sdk.log;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.renvelix.sdk.R;

/**
 * util for drawable
 */

public class DrawableUtil {

    /**
     * Both backgrounds are loaded on the first getAdBackground call and reused after that.
     */
    private static Drawable adBackground;
    private static Drawable adBackgroundAlt;

    /**
     * 创建
     *
     * @param wid        线宽
     * @param rad        圆角
     */
    public static GradientDrawable createStrokedDrawable(int fillColor, int stokeColor, int wid, float rad) {

        // The stroke width and the corner radius are both in pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setStroke(wid, stokeColor);
        gradientDrawable.setCornerRadius(rad);

        return gradientDrawable;

    }

    public static GradientDrawable createRoundedDrawable(int fillColor, float rad) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(rad);

        return gradientDrawable;

    }

    @TargetApi(21)
    public static Drawable getAdBackground(Context context) {
        if (adBackground == null) {
            adBackground = context.getDrawable(R.drawable.ani_ad_bg);
        }

        if (adBackgroundAlt == null) {
            adBackgroundAlt = context.getDrawable(R.drawable.ani_ad_bg2);
        }

        return AdSelector.randomUpTo(2) > 1 ? adBackground : adBackgroundAlt;
    }

    @TargetApi(21)
    public static Drawable getDrawable(Context context, int id) {

        return context.getDrawable(id);


    }

}
