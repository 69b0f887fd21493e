/*
 * Tests ADManager's interstitial rules by editing single entries of the type 3 group in
 * StandInServer's config, initialising, and then showing. setUp starts the app without initAds, so
 * each case can edit the config first. init() sets the manager's interactionListener so the loads
 * triggered by init are heard, and show() clears heard so each assertion sees a single show.
 * AdConfig's counters are static and shared across cases, so most checks compare against a value
 * read just before.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renvelix.sdk.entity.AdConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppHarness;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The rules the interstitial job rests on: falling back to the next ready source, the count caps, the
 * OW/MTG choice between image and video, and the interstitial video pick.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialRulesTest {

    private final HeardInteraction listener = new HeardInteraction();
    private final List<String> heard = listener.heard;
    private AppHarness h;
    private ADManager manager;

    @Before
    public void setUp() throws Exception {
        StandInServer.clear();
        h = AppHarness.start();
    }

    /** Initialises with the config as edited so far; the listener hears the loads from here on. */
    private void init() throws Exception {
        h.call("AdsHelper.initAds");
        manager = ADManager.getInstance(h.app);
        // Set directly so that preloads and reloads reach the same listener the shows pass in.
        manager.interactionListener = listener;
        heard.clear();
    }

    private void show() throws Exception {
        heard.clear();
        manager.showInterstitialAD(h.app, listener);
        h.settle();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> entry(int sdkType, int subType) {
        // Returns the live map, so puts and removes change the config the next init reads.
        for (Object group : (List<Object>) StandInServer.data("luna").get("codeid")) {
            if (((Number) ((Map<String, Object>) group).get("type")).intValue() == 3) {
                for (Map<String, Object> code : (List<Map<String, Object>>) ((Map<String, Object>) group).get("code")) {
                    if (((Number) code.get("p")).intValue() == sdkType && ((Number) code.get("st")).intValue() == subType) {
                        return code;
                    }
                }
            }
        }
        throw new AssertionError("no entry " + sdkType + "," + subType);
    }

    @Test
    public void aSourceThatFailsFallsToTheFirstReadyOne() throws Exception {
        // GDT native express and TT native load when shown; with no position id they fail, and the
        // preloaded GDT interstitial (the highest level ready) shows in their place.
        entry(2, 6).put("c", "");
        entry(1, 6).put("c", "");
        StandInServer.pick(3, 2, 6);
        init();
        int gdt = AdConfig.gdtInterstitialTimes;
        show();
        // The GDT native express failure reaches the listener as nothing; the preloaded GDT
        // interstitial shows instead, and the trailing load is its reload after the dismiss.
        assertEquals(Arrays.asList("show", "click", "dismiss", "load"), heard);
        assertEquals(gdt + 1, AdConfig.gdtInterstitialTimes);
        assertTrue(AdConfig.gdtNativeInterstitialFailed);

        StandInServer.pick(3, 1, 6);
        init();
        int tt = AdConfig.ttInterstitialTimes;
        show();
        // The TT native failure is heard as error before the fallback shows, and its own counter
        // stays put.
        assertEquals(Arrays.asList("error", "show", "click", "dismiss", "load"), heard);
        assertEquals(tt, AdConfig.ttInterstitialTimes);
        assertTrue(AdConfig.ttNativeInterstitialFailed);

        // Asked with no pick, the first ready source shows and the game hears no "no ad".
        heard.clear();
        // No listener is passed here, yet the events reach heard, with no noAD among them.
        manager.showInterstitial(null);
        h.settle();
        assertEquals(Arrays.asList("show", "click", "dismiss", "load"), heard);
    }

    @Test
    public void aTTNativeAdWithoutAnImageShowsAllTheSame() throws Exception {
        init();
        // TTNativeAd's AdSlot constructor is not public, so it is opened by reflection; the images
        // field is then emptied to make an ad with no image.
        Constructor<TTNativeAd> make = TTNativeAd.class.getDeclaredConstructor(AdSlot.class);
        make.setAccessible(true);
        TTNativeAd ad = make.newInstance(new AdSlot.Builder().setCodeId("tt-native-1").build());
        Field images = TTNativeAd.class.getDeclaredField("images");
        images.setAccessible(true);
        images.set(ad, Collections.emptyList());
        int tt = AdConfig.ttInterstitialTimes;
        // The listener is fed the built ad directly, with no real load; its task wraps the 1,6
        // entry found in iadADList.
        new TTNativeInterstitialListener(new TTNativeInterstitialLoadTask(manager, manager.findAdByTypeAndSub(manager.iadADList, 1, 6)))
                .onNativeAdLoad(Collections.singletonList(ad));
        h.settle();
        assertTrue(heard.toString(), heard.contains("show"));
        assertEquals(tt + 1, AdConfig.ttInterstitialTimes);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        h.settle();
        AdConfig.ttInterstitialTimes = tt; // the cases share AdConfig, and theDailyCapsHold counts TT from here
    }

    @Test
    public void theDailyCapsHold() throws Exception {
        // Each source's own cap (tms): the TT interstitial may show once, then the first ready
        // source (the GDT interstitial) takes its place.
        entry(1, 1).put("tms", 1);
        StandInServer.pick(3, 1, 1);
        init();
        int gdt = AdConfig.gdtInterstitialTimes;
        show();
        show();
        // Read as an absolute 1, which is why aTTNativeAdWithoutAnImageShowsAllTheSame restores
        // the counter; the second show goes to the GDT interstitial.
        assertEquals(1, AdConfig.ttInterstitialTimes);
        assertEquals(gdt + 1, AdConfig.gdtInterstitialTimes);
        assertFalse(heard.contains("noAD"));

        // The cap of all interstitials (times): once reached, nothing shows and the game hears "no ad".
        AdConfig.maxTimes = AdConfig.interstitialTimes + 1;
        // One more show is allowed: if interstitialTimes is 3, maxTimes becomes 4, this show
        // brings the total to 4, and the next hears only noAD.
        show();
        assertEquals(gdt + 2, AdConfig.gdtInterstitialTimes);
        show();
        assertEquals(Arrays.asList("noAD"), heard);
        assertEquals(gdt + 2, AdConfig.gdtInterstitialTimes);
    }

    @Test
    public void oneWayAndMintegralShowTheKindTheWeightsPick() throws Exception {
        // Both kinds of each are preloaded; the sub-type with the weight decides which one shows.
        int[][] picks = {{5, 2}, {5, 1}, {7, 2}, {7, 1}, {7, 1}};
        // 5,2 and 5,1 are the OW video and image, and 7,2 and 7,1 the MTG ones; 7,1 runs twice, so
        // the extra show below follows an MTG image pick.
        for (int[] pick : picks) {
            StandInServer.pick(3, pick[0], pick[1]);
            init();
            int owImage = AdConfig.owInterstitialTimes;
            int owVideo = AdConfig.owInterstitialVideoTimes;
            int mtgImage = AdConfig.mtgInterstitialTimes;
            int mtgVideo = AdConfig.mtgInterstitialVideoTimes;
            show();
            // Both kinds were preloaded at init, so show is the first event heard, with no load
            // before it.
            assertEquals(Arrays.toString(pick) + heard, "show", heard.get(0));
            assertEquals(owImage + (pick[0] == 5 && pick[1] == 1 ? 1 : 0), AdConfig.owInterstitialTimes);
            assertEquals(owVideo + (pick[0] == 5 && pick[1] == 2 ? 1 : 0), AdConfig.owInterstitialVideoTimes);
            assertEquals(mtgImage + (pick[0] == 7 && pick[1] == 1 ? 1 : 0), AdConfig.mtgInterstitialTimes);
            assertEquals(mtgVideo + (pick[0] == 7 && pick[1] == 2 ? 1 : 0), AdConfig.mtgInterstitialVideoTimes);
        }
        // A second MTG image without a new init: the shown one was used up and is loaded again.
        int mtgImage = AdConfig.mtgInterstitialTimes;
        show();
        assertEquals(mtgImage + 1, AdConfig.mtgInterstitialTimes);
    }

    @Test
    public void theInterstitialVideoIsPickedAmongTheEntriesThatExist() throws Exception {
        // Without an OW video entry the MTG one still plays, twice (it is loaded again after each).
        StandInServer.pick(3, 7, 2);
        @SuppressWarnings("unchecked")
        List<Object> codes = (List<Object>) ((Map<String, Object>) ((List<Object>) StandInServer.data("luna").get("codeid")).get(2)).get("code");
        // The third group of codeid holds these entries, as the true results of remove prove;
        // removing them takes them out of the config the next init reads.
        assertTrue(codes.remove(entry(5, 2)));
        init();
        for (int i = 1; i <= 2; i++) {
            int mtgVideo = AdConfig.mtgInterstitialVideoTimes;
            heard.clear();
            manager.showInterstitialVAD(h.app, listener, 0);
            h.settle();
            assertEquals(mtgVideo + 1, AdConfig.mtgInterstitialVideoTimes);
            // The trailing load after each dismiss is the reload that lets the second pass play.
            assertEquals(Arrays.asList("show", "click", "dismiss", "load"), heard);
        }

        // With neither video entry the game hears "no ad".
        assertTrue(codes.remove(entry(7, 2)));
        init();
        heard.clear();
        manager.showInterstitialVAD(h.app, listener, 0);
        h.settle();
        assertEquals(Arrays.asList("noAD"), heard);
    }
}
