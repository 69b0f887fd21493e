package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellatix.videoad.util.ApiConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (not a test): runs the app as Android would and plays the JS game's part. The calls come
 * from -Dcalls='Class.method arg...; ...' (static methods of org.cocos2dx.javascript.Class, arguments
 * of the bridge's types String, int, float, boolean), each made on the GL thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private AppActivity app;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        standin.StandInServer.start();
        ApiConfig.baseUrl = "http://127.0.0.1:57588/";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A phone with WeChat on it (the WeChat stand-in answers in its place).
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        ActivityController<AppActivity> main = Robolectric.buildActivity(AppActivity.class).setup();
        screens.add(main);
        app = main.get();
        settle("start");

        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.trim().isEmpty()) {
                call(call.trim().split("\\s+"));
                settle(call.trim());
            }
        }

        for (ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        settle("pause/stop/destroy");
    }

    /** Calls the static method on the GL thread, as the engine's JS bridge does, and prints its result. */
    private void call(String[] words) throws Exception {
        String[] name = words[0].split("\\.");
        Method method = null;
        for (Method m : Class.forName("org.cocos2dx.javascript." + name[0]).getMethods()) {
            if (m.getName().equals(name[1]) && m.getParameterCount() == words.length - 1) {
                method = m;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("no public static " + words[0] + " with " + (words.length - 1) + " arguments");
        }
        final Method target = method;
        final Object[] args = new Object[words.length - 1];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = target.getParameterTypes()[i];
            String word = words[i + 1];
            args[i] = type == int.class ? Integer.valueOf(word) : type == float.class ? Float.valueOf(word)
                    : type == boolean.class ? Boolean.valueOf(word) : word;
        }
        final Object[] result = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = target.invoke(null, args);
                } catch (Exception e) {
                    result[0] = e.getCause() != null ? e.getCause() : e;
                } finally {
                    done.countDown();
                }
            }
        });
        while (!done.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (result[0] instanceof Throwable) {
            System.out.println("== " + words[0] + Arrays.toString(args) + " threw:");
            ((Throwable) result[0]).printStackTrace(System.out);
        } else {
            System.out.println("== " + words[0] + Arrays.toString(args) + " returned "
                    + (target.getReturnType() == void.class ? "(void)" : result[0]));
        }
    }

    /** Lets the main looper (with Robolectric's clock) and the app's threads run, then prints what happened. */
    private void settle(String after) throws Exception {
        for (int round = 0; round < 20; round++) {
            answerPermissionRequests();
            startRequestedActivities();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        System.out.println("== after " + after + ":");
        for (String script : Cocos2dxJavascriptJavaBridge.getScripts()) {
            System.out.println("   to JS: " + script);
        }
        Cocos2dxJavascriptJavaBridge.clearScripts();
        for (String name : new String[]{"container", "bannerContainer", "splashContainer", "embeddedContainer"}) {
            Field field = AdsHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            describe("   " + name, (View) field.get(null));
        }
    }

    /** The user grants whatever an open screen asks for. */
    private void answerPermissionRequests() {
        for (ActivityController<? extends Activity> screen : screens) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answered.add(request);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                System.out.println("== user grants " + Arrays.toString(request.requestedPermissions));
                // The system's permission screen answers the way Activity.requestPermissions expects.
                Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
                shadowOf(screen.get()).internalCallDispatchActivityResult("@android:requestPermissions:",
                        request.requestCode, Activity.RESULT_OK, answer);
            }
        }
    }

    /** Screens of the app that were asked for are created; other intents (browser, installer) are printed. */
    private void startRequestedActivities() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                continue; // the system's permission screen, answered above
            }
            Class<? extends Activity> screen = screenOf(intent);
            if (screen == null) {
                System.out.println("== intent for another app: " + intent);
                continue;
            }
            System.out.println("== starting " + intent);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            screens.add(controller);
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The app's own activity the intent names, or null. */
    private static Class<? extends Activity> screenOf(Intent intent) {
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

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
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(prefix + "  ", ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
