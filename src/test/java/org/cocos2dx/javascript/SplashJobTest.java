/*
 * Drives AdsHelper's splash path for each source the StandInServer config can pick, and records
 * through a hierarchy listener the tag of every view put into the splash container. initAds runs
 * with splashAdShow forced to 1 so that init's own splash stays out, then splashAdShow is reset to
 * 0 so that the watched showSplashAD("k") may show one. The cases check the ad shown, the
 * container emptied again, and the JS calls heard. They also cover the fall-through over failing
 * sources and the early exit when the daily count is used up. group and code find entries in the
 * "luna" data the server hands out, and edits to those entries change what the next initAds loads.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Splash job: AdsHelper.showSplashAD(key) after initAds puts a splash from the picked source into the splash
 * container, and the game hears goToMainScene and key,dismiss when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    private static final String GO = "JavaCallJsManager.JavaCall(\"showSplashAD\",\"goToMainScene\")";
    private static final String K_DISMISS = "JavaCallJsManager.JavaCall(\"k\",\"dismiss\")";

    /** The tags of the ads put into the splash container, in order. */
    private final List<String> shown = new ArrayList<>();

    @Test
    public void eachSourceShowsASplashAndTheGameHearsItClose() throws Exception {
        StandInServer.clear();
        AppHarness h = AppHarness.start();
        // Parallel arrays: sources[i] is picked and ads[i] is the tag expected in the container.
        int[] sources = {2, 1, 11, 5, 12};
        String[] ads = {"GDT splash", "TT splash", "BD splash", "OW splash", "SIGMOB splash"};
        // One app start serves all rounds; each round re-picks the source and re-runs init before
        // showing.
        for (int i = 0; i < sources.length; i++) {
            StandInServer.pick(2, sources[i], -1);
            initAds(h);
            // Watching starts after initAds, so scripts from init are forgotten and only the
            // showSplashAD call is judged.
            FrameLayout container = watchSplashContainer();
            h.call("AdsHelper.showSplashAD k");
            // Exactly one tag must be recorded; a second view added to the container, or none,
            // fails the round.
            assertEquals(ads[i], Arrays.asList(ads[i]), shown);
            // No children left means the splash had already taken itself out by the time h.call
            // returned.
            assertEquals(ads[i], 0, container.getChildCount());
            assertTrue(ads[i] + " " + h.js(), h.js().contains(GO) && h.js().contains(K_DISMISS));
        }
    }

    @Test
    public void theTellatixSplashOfInitShowsOnceItsSdkHasAnswered() throws Exception {
        StandInServer.clear();
        StandInServer.pick(2, 12, -1);
        AppHarness h = AppHarness.start();
        // Here the watch starts before initAds, because the splash checked is the one init shows
        // itself.
        watchSplashContainer();
        h.call("AdsHelper.initAds");
        assertEquals(Arrays.asList("SIGMOB splash"), shown);
        assertTrue(h.js().toString(), h.js().contains(GO));
    }

    @Test
    public void failedSourcesAreSkippedInPriorityOrderUntilNoneIsLeft() throws Exception {
        StandInServer.clear();
        // GDT (level 5) is drawn and TT (level 4) is next in line; both answer no ad, so BD (level 3) shows
        code(2, 2).put("c", "");
        code(2, 1).put("c", "");
        AppHarness h = AppHarness.start();
        initAds(h);
        FrameLayout container = watchSplashContainer();
        h.call("AdsHelper.showSplashAD k");
        // The fall-through runs on fallback timers, so the case settles in rounds until k,dismiss
        // arrives.
        waitUntil(h, () -> h.js().contains(K_DISMISS));
        assertEquals(Arrays.asList("BD splash"), shown);
        h.settle(); // BD's fallback timer runs out with nothing to do

        // with only the two failing sources, each has its try and then the game goes on without a splash
        List<?> codes = (List<?>) group(2).get("code");
        // retainAll edits the list inside the server data, so the next initAds sees only the two
        // failing sources.
        codes.retainAll(Arrays.asList(code(2, 2), code(2, 1)));
        initAds(h);
        container = watchSplashContainer();
        h.call("AdsHelper.showSplashAD k");
        // Waits for the second goToMainScene, which marks the end of the chain.
        waitUntil(h, () -> count(h.js(), GO) >= 2);
        assertTrue(shown.isEmpty());
        assertFalse(h.js().contains(K_DISMISS));
        assertEquals(2, count(h.js(), GO)); // TT's error, then the end of the chain
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void usedUpDailyCountSendsTheGameOnAtOnce() throws Exception {
        StandInServer.clear();
        // A times value of 0 is the used-up daily count that this case needs.
        StandInServer.data("luna").put("times", 0L);
        AppHarness h = AppHarness.start();
        initAds(h);
        watchSplashContainer();
        h.call("AdsHelper.showSplashAD k");
        // Only goToMainScene is heard; no dismiss follows because no splash was tried.
        assertEquals(Arrays.asList(GO), h.js());
        assertTrue(shown.isEmpty());
    }

    /** Records the ads put into AdsHelper's splash container from now on, and forgets what JS heard. */
    private FrameLayout watchSplashContainer() throws Exception {
        shown.clear();
        Cocos2dxJavascriptJavaBridge.clearScripts();
        // splashContainer is a static field, hence get(null).
        FrameLayout container = (FrameLayout) field("splashContainer").get(null);
        // Setting a listener replaces the one from any earlier call, so only the latest watch
        // records.
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Every tag that AppHarness.tags returns for the added view is appended in order.
                shown.addAll(AppHarness.tags(child));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return container;
    }

    /**
     * initAds with this config, as at a game start. AdsHelper shows a splash only while none has been shown in
     * this run: init's own splash (key "") is left out here, so that the one watched is showSplashAD("k").
     */
    private static void initAds(AppHarness h) throws Exception {
        field("splashAdShow").setInt(null, 1);
        h.call("AdsHelper.initAds");
        field("splashAdShow").setInt(null, 0);
    }

    private static Field field(String name) throws Exception {
        Field field = AdsHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Settles (each round about 2 s of real time, for the fallback timers) until done, at most 8 rounds. */
    private static void waitUntil(AppHarness h, java.util.function.BooleanSupplier done) throws Exception {
        // Stops as soon as done holds, or after 8 rounds (about 16 s); it does not fail on its
        // own, which is left to the caller's asserts.
        for (int round = 0; round < 8 && !done.getAsBoolean(); round++) {
            h.settle();
        }
    }

    private static int count(List<String> list, String item) {
        int n = 0;
        for (String s : list) {
            n += s.equals(item) ? 1 : 0;
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> group(int type) {
        // "codeid" is a list of groups, and each group carries a numeric "type".
        for (Object group : (List<Object>) StandInServer.data("luna").get("codeid")) {
            if (((Number) ((Map<String, Object>) group).get("type")).intValue() == type) {
                return (Map<String, Object>) group;
            }
        }
        // An unknown type throws, so a wrong config fails loudly instead of editing nothing.
        throw new IllegalArgumentException("no group " + type);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> code(int type, int sdkType) {
        for (Object code : (List<Object>) group(type).get("code")) {
            // Codes are matched on "p"; the first match is returned, and it is the live map, so a
            // put edits the server data.
            if (((Number) ((Map<String, Object>) code).get("p")).intValue() == sdkType) {
                return (Map<String, Object>) code;
            }
        }
        throw new IllegalArgumentException("no code " + sdkType);
    }
}
