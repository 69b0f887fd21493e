/*
 * Runs the app from startup to teardown under Robolectric and prints, after each step, the scripts
 * sent to JS and the view trees held in AdsHelper's ad containers. AppHarness.start brings the app
 * up, each entry of the calls property goes through AppHarness.call, and finish ends the run.
 * report runs after each of these. The only state it shares across steps is the bridge's script
 * record, which report empties every time.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (not a test): runs the app as Android would and plays the JS game's part. The calls come
 * from -Dcalls='Class.method arg...; ...' (static methods of org.cocos2dx.javascript.Class, arguments
 * of the bridge's types String, int, float, boolean), each made on the GL thread through AppHarness.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sends Robolectric's log output to standard output, so app and SDK logs appear between
        // the report lines.
        ShadowLog.stream = System.out;
        // A phone with WeChat on it (the WeChat stand-in answers in its place).
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is registered with the shadow package manager before start, so any check
        // made during startup finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        AppHarness harness = AppHarness.start();
        report(harness, "start");
        // An unset property gives "", which splits into one empty piece that is skipped below;
        // "A.b x; ;C.d" makes exactly two calls.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.trim().isEmpty()) {
                Object result = harness.call(call);
                // harness.call hands back a thrown exception as its result instead of rethrowing
                // it, so a failing call is printed and the run goes on.
                if (result instanceof Throwable) {
                    System.out.println("== " + call.trim() + " threw:");
                    ((Throwable) result).printStackTrace(System.out);
                } else {
                    System.out.println("== " + call.trim() + " returned " + result);
                }
                report(harness, call.trim());
            }
        }
        harness.finish();
        report(harness, "pause/stop/destroy");
    }

    /** Prints what was sent to JS since the last report, and the views in the ad containers. */
    private static void report(AppHarness harness, String after) throws Exception {
        System.out.println("== after " + after + ":");
        for (String script : harness.js()) {
            System.out.println("   to JS: " + script);
        }
        // Clears the bridge's record so that the next report lists only scripts sent after this
        // one.
        Cocos2dxJavascriptJavaBridge.clearScripts();
        for (String name : new String[]{"container", "bannerContainer", "splashContainer", "embeddedContainer"}) {
            // The containers are static fields of AdsHelper, hence get(null). A misspelled name
            // throws NoSuchFieldException and ends the run.
            Field field = AdsHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            describe("   " + name, (View) field.get(null));
        }
    }

    /**
     * Prints one line per view and recurses into children with two more spaces of indent, e.g. "
     * container: FrameLayout 0x0" followed by its children at five spaces.
     */
    private static void describe(String prefix, View view) {
        if (view == null) {
            System.out.println(prefix + ": none");
            return;
        }
        StringBuilder line = new StringBuilder(prefix).append(": ").append(view.getClass().getSimpleName());
        if (view.getTag() != null) {
            line.append(" tag=").append(view.getTag());
        }
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            line.append(" margins(l,t,r,b)=").append(margins.leftMargin).append(',').append(margins.topMargin)
                    .append(',').append(margins.rightMargin).append(',').append(margins.bottomMargin);
        }
        // VISIBLE adds nothing. Any value that is not GONE is reported as INVISIBLE.
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(prefix + "  ", ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
