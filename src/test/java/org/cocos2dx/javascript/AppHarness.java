package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tellatix.videoad.util.ApiConfig;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs the app as Android would under Robolectric, against the stand-in servers, and plays the JS game's
 * part: the start (AppStart) and the job tests drive the app through it.
 */
public final class AppHarness {

    /**
     * The main activity, which is also the first controller in screens.
     */
    public final AppActivity app;
    /** Every screen of the app that was started, the main one first. */
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** Intents for other apps (browser, installer), which are not run here. */
    public final List<Intent> otherApps = new ArrayList<>();
    /**
     * getLastRequestedPermission keeps returning the same last request, so answered requests are
     * remembered here; otherwise every settle round would answer the same request again.
     */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    private AppHarness() {
        standin.StandInServer.start();
        ApiConfig.baseUrl = "http://127.0.0.1:57588/";
        ApiConfig.testImageUrl = "http://127.0.0.1:57588/files/main.png";
        ApiConfig.testVideoUrl = "http://127.0.0.1:57588/files/video.mp4";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing the bridge's scripts first leaves js() holding only what this harness's run
        // sent.
        Cocos2dxJavascriptJavaBridge.clearScripts();
        ActivityController<AppActivity> main = Robolectric.buildActivity(AppActivity.class).setup();
        screens.add(main);
        app = main.get();
    }

    /** Creates AppActivity through its lifecycle and lets it settle; the user grants what it asks for. */
    public static AppHarness start() throws Exception {
        // Settling after construction lets the startup permission prompts and any screens started
        // at launch be handled before the test goes on.
        AppHarness harness = new AppHarness();
        harness.settle();
        return harness;
    }

    /**
     * Calls "Class.method arg..." (a public static method of org.cocos2dx.javascript.Class, arguments of the
     * bridge's types String, int, float, boolean) on the GL thread as the engine's JS bridge does, then
     * lets the app settle. Returns the method's result; a throw is handed back as the Throwable.
     */
    public Object call(String call) throws Exception {
        // For example, "AdsHelper.playVideoAd k d 1 false" splits into the class AdsHelper, the
        // method playVideoAd and four argument words.
        String[] words = call.trim().split("\\s+");
        String[] name = words[0].split("\\.");
        Method method = null;
        // Methods are matched only by name and number of parameters, so overloads with the same
        // count cannot be told apart.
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
            // Each word is converted by the parameter type, so "1" becomes an Integer for an int
            // parameter and "false" becomes a Boolean for a boolean. Any other type receives the
            // word as a String.
            args[i] = type == int.class ? Integer.valueOf(word) : type == float.class ? Float.valueOf(word)
                    : type == boolean.class ? Boolean.valueOf(word) : word;
        }
        // A one-element array lets the anonymous Runnable hand its result back to this thread.
        final Object[] result = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = target.invoke(null, args);
                } catch (Exception e) {
                    // invoke wraps a throw from the method in InvocationTargetException, so
                    // getCause gives back the method's own Throwable. Reflection errors that have
                    // no cause are returned as they are.
                    result[0] = e.getCause() != null ? e.getCause() : e;
                } finally {
                    done.countDown();
                }
            }
        });
        // While this thread waits, the main looper keeps being idled, so any work the GL thread
        // posts to the main thread can still run and let the call finish.
        while (!done.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        return result[0];
    }

    /** The strings sent to JS so far (JavaCallJsManager.JavaCall("key","data")). */
    public List<String> js() {
        return Cocos2dxJavascriptJavaBridge.getScripts();
    }

    /** Lets the main looper (moving Robolectric's clock on 10 s in all) and the app's threads run. */
    public void settle() throws Exception {
        // Twenty rounds of 500 ms move Robolectric's clock on 10 seconds, and the 100 ms sleeps
        // give the app's background threads about 2 seconds of real time.
        for (int round = 0; round < 20; round++) {
            answerPermissionRequests();
            startRequestedActivities();
            // Permissions are answered and new screens started before the clock moves, so a screen
            // started in one round is already running when its delayed work comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    /** Pauses, stops and destroys every screen still open. */
    public void finish() throws Exception {
        for (ActivityController<? extends Activity> screen : screens) {
            // Screens that are already destroyed, such as those that finished themselves at start,
            // are skipped so they are not torn down twice.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        settle();
    }

    /** The user grants whatever an open screen asks for. */
    private void answerPermissionRequests() {
        for (ActivityController<? extends Activity> screen : screens) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answered.add(request);
                // The permissions are granted at the application level first, so that later
                // permission checks also report them as granted.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                System.out.println("== user grants " + Arrays.toString(request.requestedPermissions));
                // The system's permission screen answers the way Activity.requestPermissions expects.
                Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
                // Dispatching under the "@android:requestPermissions:" key routes this result to
                // the screen's onRequestPermissionsResult with the original request code.
                shadowOf(screen.get()).internalCallDispatchActivityResult("@android:requestPermissions:",
                        request.requestCode, Activity.RESULT_OK, answer);
            }
        }
    }

    /** Screens of the app that were asked for are created; other intents are kept in otherApps. */
    private void startRequestedActivities() {
        Intent intent;
        // Drains every intent queued since the last round, including several that were started in
        // one step.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                continue; // the system's permission screen, answered above
            }
            // An intent that does not name one of this app's activities is recorded for the test
            // and not run.
            Class<? extends Activity> screen = screenOf(intent);
            if (screen == null) {
                System.out.println("== intent for another app: " + intent);
                otherApps.add(intent);
                continue;
            }
            System.out.println("== starting " + intent);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            screens.add(controller);
            // A screen that finishes itself during setup is torn down at once but stays in
            // screens.
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The views of the given type in the tree under view, view itself first, in drawing order. */
    public static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Traversal is pre-order: a view comes before its children, and the children come in index
        // order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The tags set in the tree under view (the stand-ins' ads and their close boxes), in drawing order. */
    public static List<String> tags(View view) {
        List<String> tags = new ArrayList<>();
        for (View v : all(view, View.class)) {
            // Views without a tag are skipped, and each tag is recorded through its toString.
            if (v.getTag() != null) {
                tags.add(v.getTag().toString());
            }
        }
        return tags;
    }

    /** The app's own activity the intent names, or null. */
    private static Class<? extends Activity> screenOf(Intent intent) {
        // Only explicit intents naming this app's package count as its own screens; implicit
        // intents, which have no component, count as intents for other apps.
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded is treated like another app's intent.
            return null;
        }
    }
}
