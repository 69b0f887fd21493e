/*
 * Checks the banner ad group, config group 1. For each sdkType/subType pair, StandInServer.pick
 * makes that source the drawn one, initAds loads it into AdsHelper's bannerContainer, and
 * showBannerAD sizes and places the container. A second test empties the codes of two sources and
 * waits for the fallback to a third. AdsHelper's private static fields are read by reflection
 * through field. tags flattens the container's view tree into one string that the assertions
 * search or compare.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Banner job: initAds loads a banner from the picked source into the banner container (createBanner), and
 * showBannerAD places it at the height and margin it computes; hideBannerAD and resumeBannerAD toggle it.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerJobTest {

    @Test
    public void eachSourceLoadsABannerThatIsPlacedHiddenAndResumed() throws Exception {
        StandInServer.clear();
        AppHarness h = AppHarness.start();
        // Each pair is {sdkType, subType} within group 1, and matches by index the tag its
        // source's view carries in ads.
        int[][] sources = {{2, 1}, {2, 5}, {1, 1}, {1, 5}, {1, 7}, {11, 1}, {7, 1}};
        String[] ads = {"GDT banner", "GDT express", "TT banner", "TT native", "TT banner express", "BD banner", "MTG banner"};
        Point screen = new Point();
        h.app.getWindowManager().getDefaultDisplay().getRealSize(screen);
        for (int i = 0; i < sources.length; i++) {
            StandInServer.pick(1, sources[i][0], sources[i][1]);
            // Reset before each init so the assertion below proves that this load set it, not an
            // earlier one.
            field("bannerShow").setInt(null, 0);
            h.call("AdsHelper.initAds");
            FrameLayout container = (FrameLayout) field("bannerContainer").get(null);
            assertEquals(ads[i], 1, field("bannerShow").getInt(null)); // onBannerAdLoad
            assertEquals(ads[i], 1, container.getChildCount());
            assertTrue(ads[i] + " in " + tags(container), tags(container).contains(ads[i]));

            // The container is expected at height screen.y*(0.15f-0.05f) with bottom margin
            // screen.y*0.05f; on a screen 1920 pixels high that gives 192 and 96.
            h.call("AdsHelper.showBannerAD k 0.15 0.05 0");
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            assertEquals((int) (screen.y * (0.15f - 0.05f)), params.height);
            assertEquals((int) (screen.y * 0.05f), params.bottomMargin);
            assertEquals(View.VISIBLE, container.getVisibility());
        }
        // One harness serves the whole loop, so the container now holds the last source, the MTG
        // banner, which hide and resume must keep.
        FrameLayout container = (FrameLayout) field("bannerContainer").get(null);
        h.call("AdsHelper.hideBannerAD");
        assertEquals(View.GONE, container.getVisibility());
        h.call("AdsHelper.resumeBannerAD");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(tags(container).contains("MTG banner"));
    }

    @Test
    public void failedSourcesAreSkippedInPriorityOrder() throws Exception {
        StandInServer.clear();
        // MTG (level 1) is drawn and answers no ad; then GDT (level 7, first in line) answers no ad too, so GDT
        // native (level 6) shows
        StandInServer.pick(1, 7, 1);
        // Both entries are edited before start, so the config read by initAds already carries the
        // empty codes.
        code(7, 1).put("c", "");
        code(2, 1).put("c", "");
        AppHarness h = AppHarness.start();
        h.call("AdsHelper.initAds");
        FrameLayout container = (FrameLayout) field("bannerContainer").get(null);
        // Runs at most 8 rounds and stops once the tag appears. The assertEquals after it needs
        // that tag to be the only one, so no failed source may leave a view behind.
        for (int round = 0; round < 8 && !tags(container).contains("GDT express"); round++) {
            h.settle(); // each round about 2 s of real time, for the fallback timers
        }
        assertEquals("GDT express", tags(container));
        assertEquals(1, field("bannerShow").getInt(null));
    }

    private static Field field(String name) throws Exception {
        Field field = AdsHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The tags of the stand-in ads in the view (not their close boxes), "TT native" for the self-drawn TT view. */
    private static String tags(View view) {
        StringBuilder tags = new StringBuilder();
        for (View v : AppHarness.all(view, View.class)) {
            // A view whose tag ends in " close" is skipped, so an ad with a close box adds its tag
            // only once.
            if (v.getTag() != null && !v.getTag().toString().endsWith(" close")) {
                tags.append(v.getTag());
            }
            if (v instanceof com.renvelix.sdk.layout.TtNativeBannerView) {
                tags.append("TT native");
            }
        }
        return tags.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> code(int sdkType, int subType) {
        for (Object group : (List<Object>) StandInServer.data("luna").get("codeid")) {
            if (((Number) ((Map<String, Object>) group).get("type")).intValue() == 1) {
                for (Object code : (List<Object>) ((Map<String, Object>) group).get("code")) {
                    Map<String, Object> map = (Map<String, Object>) code;
                    if (((Number) map.get("p")).intValue() == sdkType && ((Number) map.get("st")).intValue() == subType) {
                        return map;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no banner code " + sdkType + "/" + subType);
    }
}
