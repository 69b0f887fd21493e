/*
 * Converts dp and sp sizes to whole pixels with the context's display metrics, and reads the
 * screen width in pixels.
 */
package com.renvelix.sdk.log;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        // Math.round gives the nearest pixel; for example, 10 dp at density 2.75 is 27.5 and
        // becomes 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
