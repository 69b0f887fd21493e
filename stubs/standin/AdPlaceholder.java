/*
 * Stand-in support, not an SDK: the plain view that the stand-in ad SDKs in stubs/ show in place of a
 * real ad (one solid coloured box with the SDK's name and the ad kind), and the main-thread posting
 * they answer on. Each SDK has its own colour so that a screen tells the sources apart.
 */
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    /** A box coloured for the SDK, reading "sdk kind"; a click on it runs onClick (may be null). */
    public static TextView create(Context context, String sdk, String kind, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(sdk + " " + kind);
        view.setTag(sdk + " " + kind);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colorOf(sdk));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(onClick);
        return view;
    }

    /** Dark enough for white text, one per SDK. */
    static int colorOf(String sdk) {
        switch (sdk) {
            case "GDT": return Color.rgb(0x1E, 0x4E, 0xA8);
            case "TT": return Color.rgb(0xB0, 0x20, 0x20);
            case "BD": return Color.rgb(0x2A, 0x2A, 0x8C);
            case "MTG": return Color.rgb(0x0E, 0x6E, 0x4A);
            case "OW": return Color.rgb(0x8A, 0x4A, 0x00);
            case "SIGMOB": return Color.rgb(0x5A, 0x1E, 0x7A);
            case "KS": return Color.rgb(0xA0, 0x3A, 0x10);
            case "TA": return Color.rgb(0x10, 0x5A, 0x6A);
            default: return Color.DKGRAY;
        }
    }

    /** Runs the task on the main thread after the current one (the way SDKs answer). */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** True when an id given to a load is usable; the stand-ins refuse a null or empty one. */
    public static boolean hasId(String id) {
        return id != null && id.length() > 0;
    }
}
