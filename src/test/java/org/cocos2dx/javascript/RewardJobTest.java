/*
 * Runs the rewarded-video flow once for each reward source, with every case starting its own app
 * in a JVM the cases share. Each case clears the StandInServer records, has it pick the source,
 * starts the app through AppHarness, then calls AdsHelper.initAds and AdsHelper.playVideoAd.
 * Sources 10 and 12 need a simulated player on their own screens; the other sources complete while
 * the harness settles. The case then checks that JS heard exactly one "played" for key k. After
 * the app finishes, it also checks which source the uploaded cfg-reward reports name. endProcess
 * cancels ADManager's timer so that no pending task from this start runs into the next one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.renvelix.sdk.ADManager;
import com.tellatix.videoad.Activity.AdWending_VideoActivity;
import com.tellatix.videoad.mylibrary.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * Rewarded video job: with the config picking one reward source, playVideoAd after init plays it and
 * JS hears (key, "played") once the reward is verified. One app start per source.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RewardJobTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "sdkType {0}")
    public static List<Object[]> sources() {
        // OneWay, TT, GDT, TA, Mintegral, the own reward page, Baidu, AWD (tellatix). OneWay comes first:
        // its rewarded ad is set up once a process and the cases share one JVM.
        return Arrays.asList(new Object[][]{{5}, {1}, {2}, {6}, {7}, {10}, {11}, {12}});
    }

    private final int sdkType;
    /**
     * Set only once AppHarness.start has returned, so endProcess skips its cleanup when a case
     * fails before the app exists.
     */
    private AppHarness h;

    public RewardJobTest(int sdkType) {
        this.sdkType = sdkType;
    }

    @Test
    public void playVideoAdRewardsOnceFromThePickedSource() throws Exception {
        // Cleared first so that requests and reports from an earlier case are not counted in this
        // one.
        StandInServer.clear();
        StandInServer.pick(5, sdkType, -1);
        h = AppHarness.start();
        h.call("AdsHelper.initAds");
        // The scripts from init are dropped here, so h.js() holds only what the play call causes
        // and the single-entry check below can hold.
        Cocos2dxJavascriptJavaBridge.clearScripts();

        h.call("AdsHelper.playVideoAd k d 1 false");
        if (sdkType == 10) {
            // The own reward page: the player's browser loads it (the stand-in counts the gift), then
            // the player closes it.
            WebView page = null;
            // Every WebView under the activity's decor view is scanned; when several match, the
            // last one found wins.
            for (WebView view : AppHarness.all(h.app.getWindow().getDecorView(), WebView.class)) {
                if (String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("/ta/activity?")) {
                    page = view;
                }
            }
            assertNotNull("reward page shown", page);
            // Reading the whole page through its URL makes the server record the visit, as a
            // browser's load would.
            try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
                while (in.read() >= 0) {
                    // the page as a browser reads it
                }
            }
            // The first TextView inside the page is the one clicked to close it.
            AppHarness.all(page, TextView.class).get(0).performClick();
            h.settle();
        } else if (sdkType == 12) {
            // The tellatix video screen: the video plays to its end, then the player closes it.
            Activity screen = null;
            for (ActivityController<? extends Activity> c : h.screens) {
                if (c.get() instanceof AdWending_VideoActivity) {
                    screen = c.get();
                }
            }
            assertNotNull("video screen shown", screen);
            // Counted before the video ends, so the check after closing measures only the request
            // the close causes (for example 3 before, 4 after).
            int loads = StandInServer.received("/antad/app/video/info").size();
            // Robolectric plays no video, so the completion listener the screen registered is
            // called directly, with no MediaPlayer.
            shadowOf(AppHarness.all(screen.getWindow().getDecorView(), VideoView.class).get(0)).getOnCompletionListener().onCompletion(null);
            h.settle();
            screen.findViewById(R.id.close).performClick();
            h.settle();
            // The next reward video is asked for once, when the player closes this one.
            assertEquals(loads + 1, StandInServer.received("/antad/app/video/info").size());
        }

        // A singleton list: a second "played", or any other script, fails the case.
        assertEquals(Collections.singletonList("JavaCallJsManager.JavaCall(\"k\",\"played\")"), h.js());
        // The reports the SDK uploads when the player leaves name the source that was shown.
        h.finish();
        List<Object> shown = new ArrayList<>();
        for (Object report : StandInServer.errorReports()) {
            Map<?, ?> r = (Map<?, ?>) report;
            // Only reports whose cid is cfg-reward and whose status is 3 count; their adver value
            // is taken as the shown source.
            if ("cfg-reward".equals(r.get("cid")) && ((Number) r.get("status")).intValue() == 3) {
                shown.add(((Number) r.get("adver")).intValue());
            }
        }
        // Source 10 must leave no such report, and every other source exactly one naming itself;
        // for example, source 11 expects [11].
        assertEquals(sdkType == 10 ? Collections.emptyList() : Collections.singletonList(sdkType), shown);
    }

    /**
     * The cases share one JVM: this app start ends as its process would, taking the SDK's timer
     * thread with it, so that its pending load timers do not run into the next start.
     */
    @After
    public void endProcess() throws Exception {
        if (h == null) {
            return;
        }
        // ADManager's private timer field is reached by reflection, since the test has no other
        // handle on that thread.
        Field field = ADManager.class.getDeclaredField("timer");
        field.setAccessible(true);
        ADManager manager = ADManager.getInstance(h.app);
        ((Timer) field.get(manager)).cancel();
        // A cancelled java.util.Timer throws IllegalStateException on any later schedule, so the
        // field is cleared rather than left holding it.
        field.set(manager, null);
    }
}
