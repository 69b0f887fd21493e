/*
 * Tints the status bar icons dark or light. getRomType picks a branch from a system property, the
 * build display string and the SDK level. The two vendor setters try their window flags through
 * reflection, ignore any failure and then always call setDefaultStatusBarTint, so the standard
 * Android 6.0 flag is applied wherever it exists. setTransparentStatusBar stands alone and only
 * adds the translucent flag.
 */
package com.tellatix.videoad.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status bar icon tint (dark or light) by ROM type.
 */
public class StatusBarUtils {
    /**
     * 1 MIUI, 2 Flyme, 3 Android 6.0 and later, 5 Android 4.4 to 5.1, 0 older.
     */
    public static int getRomType() {
        // getSystemProperty turns a missing, empty or unreadable property into null, so any value
        // at all selects type 1.
        if (getSystemProperty("ro.miui.ui.version.name") != null) {
            return 1;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return 2;
        }
        // The vendor checks come first, so vendor devices on 6.0 or later still get 1 or 2. The
        // value 4 is never returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 3;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return 5;
        }
        return 0;
    }

    /**
     * MIUI's window extra flag for dark status bar icons; on MIUI 9 and later the default flag.
     */
    public static void setMiuiStatusBarTint(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. Passing the flag as the mask changes only
            // that bit: the flag sets it and 0 clears it.
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
        } catch (Exception e) {
            // not an old MIUI
        }
        setDefaultStatusBarTint(activity, dark);
    }

    /**
     * Flyme's window flag for dark status bar icons; on Flyme with Android 6.0 and later also the default flag.
     */
    public static void setFlymeStatusBarTint(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Read-modify-write changes only the dark bit and keeps the other bits; setAttributes
            // then applies the changed params to the window.
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            // not Flyme
        }
        setDefaultStatusBarTint(activity, dark);
    }

    /**
     * Android 6.0 and later: dark icons through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     */
    public static void setDefaultStatusBarTint(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The current visibility is read first, so the other system UI flags survive the change.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Android 4.4 and later: a translucent status bar over the content.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String value = (String) properties.getMethod("get", String.class).invoke(null, key);
            // An empty value is treated like an absent one, so the caller only has to check for
            // null.
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
