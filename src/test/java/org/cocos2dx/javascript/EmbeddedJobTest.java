/*
 * Exercises the embedded ad in config group 7. For each source, StandInServer.pick draws it,
 * initAds loads the config, showEmbeddedAD places the ad in AdsHelper.embeddedContainer, and
 * removeEmbeddedAD empties and hides that container. What the ad listener did is read back from
 * the "jswrapper" log through heard. heard sees everything since the last ShadowLog.clear, so each
 * check clears the log just before the call it tests. entry returns a group-7 source's config map,
 * so a test can blank its code to force a fallback.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** Job 8: the embedded (floating) ad, AdsHelper.showEmbeddedAD/removeEmbeddedAD. */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedJobTest {

    // Each source of config group 7: sdkType, subType, the bShowXq the call passes, the view the SDK shows.
    // bShowXq true asks for the GDT unified ad with its details button (ADManager.showEmbeddedAD),
    // so the config's pick counts with false.
    private static final Object[][] SOURCES = {
            {2, 10, true, "GDT native"}, {2, 6, false, "GDT express"}, {1, 11, false, "TT feed express"}};

    @Test
    public void eachSourceShowsAtTheTopMarginAndRemoveClosesItForTheNextShow() throws Exception {
        AppHarness h = AppHarness.start();
        Point screen = new Point();
        h.app.getWindowManager().getDefaultDisplay().getRealSize(screen);
        // The same container serves every show and remove, so the loop also checks that it is left
        // reusable.
        FrameLayout slot = AdsHelper.embeddedContainer;
        for (Object[] source : SOURCES) {
            String what = source[3].toString();
            StandInServer.pick(7, (Integer) source[0], (Integer) source[1]);
            h.call("AdsHelper.initAds");
            ShadowLog.clear();
            // With 0.25 the container's top margin is expected at screen.y*(1-0.25f), e.g. 1440 on
            // a screen 1920 pixels high.
            h.call("AdsHelper.showEmbeddedAD 0.25 " + source[2]);

            assertEquals(what, View.VISIBLE, slot.getVisibility());
            assertEquals(what, (int) (screen.y * (1 - 0.25f)), ((FrameLayout.LayoutParams) slot.getLayoutParams()).topMargin);
            assertNotNull(what, slot.findViewWithTag(source[3]));
            assertEquals(what, Arrays.asList("onAdLoad", "onAdShow"), heard());
            // The identity compare works because the literal true in SOURCES was autoboxed to
            // Boolean.TRUE.
            if (source[2] == Boolean.TRUE) {
                // The unified ad is drawn in its own layout: title, description and the details button.
                assertEquals("GDT ad gdt-unified-embedded-1", text(slot, com.renvelix.sdk.R.id.text_title));
                assertEquals("GDT native ad for position gdt-unified-embedded-1", text(slot, com.renvelix.sdk.R.id.text_desc));
                assertEquals(View.VISIBLE, slot.findViewById(com.renvelix.sdk.R.id.btn_download).getVisibility());
                assertEquals("查看详情", text(slot, com.renvelix.sdk.R.id.btn_download));
            }

            h.call("AdsHelper.removeEmbeddedAD");
            assertEquals(what, 0, slot.getChildCount());
            assertEquals(what, View.GONE, slot.getVisibility());
            assertEquals(what, Arrays.asList("onAdLoad", "onAdShow", "onAdClose"), heard());
        }
        // After the loop the config still picks the TT feed entry, so this show proves the last
        // removeEmbeddedAD left the slot able to show again.
        ShadowLog.clear();
        h.call("AdsHelper.showEmbeddedAD 0.25 false");
        assertNotNull(slot.findViewWithTag("TT feed express"));
        assertEquals(Arrays.asList("onAdLoad", "onAdShow"), heard());
        h.call("AdsHelper.removeEmbeddedAD");
    }

    @Test
    public void aSourceWithNoAdFallsBackAndIsAskedAgainOnTheNextShow() throws Exception {
        AppHarness h = AppHarness.start();
        StandInServer.pick(7, 1, 11);
        Map<String, Object> tt = entry(1, 11);
        // With an empty code, the TT feed source has no ad to give on this show.
        tt.put("c", "");
        h.call("AdsHelper.initAds");
        ShadowLog.clear();

        h.call("AdsHelper.showEmbeddedAD 0.25 false");
        // The TT feed has no ad: the listener hears it, and the next source by level shows.
        assertEquals(Arrays.asList("onError", "onAdLoad", "onAdShow"), heard());
        assertNotNull(AdsHelper.embeddedContainer.findViewWithTag("GDT express"));
        h.call("AdsHelper.removeEmbeddedAD");

        // Restores the code. initAds re-reads the config, and the next show must return to the TT
        // feed rather than stay on the fallback source.
        tt.put("c", "tt-feed-embedded-1");
        h.call("AdsHelper.initAds");
        h.call("AdsHelper.showEmbeddedAD 0.25 false");
        assertNotNull(AdsHelper.embeddedContainer.findViewWithTag("TT feed express"));
        h.call("AdsHelper.removeEmbeddedAD");
    }

    @Test
    public void removedBeforeTheAdArrivesNoSourceShowsIt() throws Exception {
        AppHarness h = AppHarness.start();
        for (Object[] source : SOURCES) {
            StandInServer.pick(7, (Integer) source[0], (Integer) source[1]);
            h.call("AdsHelper.initAds");
            ShadowLog.clear();
            // Both on the main thread, before the SDK answers.
            AdsHelper.showEmbeddedAD(0.25f, (Boolean) source[2]);
            AdsHelper.removeEmbeddedAD();
            h.settle();
            // Runs anything the late answer posted to the main looper, so a late show would be
            // caught by the assertions.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(source[3].toString(), 0, AdsHelper.embeddedContainer.getChildCount());
            assertFalse(source[3].toString(), heard().contains("onAdShow"));
        }
    }

    /** What the AdsHelper listener heard (it logs each callback). */
    private static List<String> heard() {
        // Keeps only lines that start with "showEmbeddedAD on" and strips the "showEmbeddedAD "
        // prefix, leaving names such as "onAdLoad".
        List<String> heard = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jswrapper")) {
            if (item.msg.startsWith("showEmbeddedAD on")) {
                heard.add(item.msg.substring("showEmbeddedAD ".length()));
            }
        }
        return heard;
    }

    private static String text(View root, int id) {
        // Throws NullPointerException if no view has the id, and ClassCastException if that view
        // is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> entry(int sdkType, int subType) {
        for (Object group : (List<Object>) StandInServer.data("luna").get("codeid")) {
            if (((Number) ((Map<String, Object>) group).get("type")).intValue() == 7) {
                for (Map<String, Object> code : (List<Map<String, Object>>) ((Map<String, Object>) group).get("code")) {
                    if (((Number) code.get("p")).intValue() == sdkType && ((Number) code.get("st")).intValue() == subType) {
                        return code;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no embedded entry " + sdkType + "/" + subType);
    }
}
