/*
 * Exercises ADManager.showInterstitialAD and showInterstitialVAD through AppHarness, one config
 * source at a time. show() points the type 3 group of StandInServer's config at one sdkType and
 * subType and runs initAds again so the pick takes effect. It then shows, and checks that the
 * source's AdConfig counter and the total both rose by one. A HeardInteraction records the
 * callbacks; assertTail and assertHeardFromShow check their order. Cases share a JVM and
 * AdConfig's static counters, so endProcess drops the manager and cancels its timer after each
 * case.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.renvelix.sdk.entity.AdConfig;
import com.tellatix.videoad.Activity.AdWending_VideoActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;

import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Job 5 from the start: after initAds, showInterstitialAD shows an interstitial from each source the
 * config can pick, and showInterstitialVAD plays an interstitial video.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialJobTest {

    private final HeardInteraction listener = new HeardInteraction();
    /**
     * An alias of the listener's own list, so clearing it here clears what the listener writes.
     */
    private final List<String> heard = listener.heard;
    private AppHarness h;
    private ADManager manager;

    @Test
    public void everySourceTheConfigCanPickShowsAndItsListenerHearsIt() throws Exception {
        h = AppHarness.start();
        h.call("AdsHelper.initAds");
        manager = ADManager.getInstance(h.app);

        // The game's call: the default config picks the GDT interstitial, preloaded at init.
        h.call("AdsHelper.showInterstitialAD k1 d");
        // Checked as absolute values, so this case depends on both counters holding 0 before this
        // show.
        assertEquals(1, AdConfig.gdtInterstitialTimes);
        assertEquals(1, AdConfig.interstitialTimes);

        // Loaded when shown, into views of the app.
        show(2, 6, () -> AdConfig.gdtInterstitialTimes);
        assertTail("load", "show");
        // The express ad's views are found by tag inside frameHolder; closing it hides frameHolder
        // with GONE, whereas interstitialAdView below goes INVISIBLE.
        View express = manager.frameHolder.findViewWithTag("GDT express");
        express.performClick();
        manager.frameHolder.findViewWithTag("GDT close").performClick();
        assertTail("show", "click", "dismiss");
        assertEquals(View.GONE, manager.frameHolder.getVisibility());

        show(2, 10, () -> AdConfig.gdtInterstitialTimes);
        assertTail("load", "show");
        assertEquals(View.VISIBLE, manager.interstitialAdView.getVisibility());
        // The title carries the 2,10 entry's position id, which shows the view was filled from
        // that entry.
        assertEquals("GDT ad gdt-unified-interstitial-1", ((TextView) manager.interstitialAdView.findViewById(R.id.text_title)).getText());
        manager.interstitialAdView.findViewWithTag("GDT native").performClick();
        ViewGroup media = manager.interstitialAdView.findViewById(R.id.mediaContainer);
        // The last child of mediaContainer closes this ad; the settle lets the posted dismiss run
        // before the checks.
        media.getChildAt(media.getChildCount() - 1).performClick();
        h.settle();
        assertTail("show", "click", "dismiss");
        assertEquals(View.INVISIBLE, manager.interstitialAdView.getVisibility());

        show(1, 6, () -> AdConfig.ttInterstitialTimes);
        assertTail("load", "show");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView() instanceof com.renvelix.sdk.layout.TTNativeInterstitialView);
        // The close control is the TextView with this one-character text; the TT native popup
        // reports no click, only show and dismiss.
        for (TextView text : AppHarness.all(popup.getContentView(), TextView.class)) {
            if ("\u00D7".contentEquals(text.getText())) {
                text.performClick();
                break;
            }
        }
        h.settle();
        assertFalse(popup.isShowing());
        assertTail("show", "dismiss");

        // The own web ad: the page the stand-in serves, a click report and the page opened.
        StandInServer.clear();
        show(10, 1, () -> AdConfig.selfInterstitialTimes);
        assertTail("show");
        assertEquals(View.VISIBLE, manager.selfInterstitialLayout.getVisibility());
        ViewGroup frame = (ViewGroup) manager.selfInterstitialLayout.getChildAt(0);
        String page = shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
        // The WebView loads the page from the local server on port 57588, with the slot's codeid
        // in the query.
        assertTrue(page, page.endsWith(":57588/files/ad.html?codeid=self_iad"));
        // reporttype 1 is present after the show and 2 only after the tap, so these checks bracket
        // the click.
        assertTrue(reported("self_iad", "1"));
        assertFalse(reported("self_iad", "2"));
        // Children of the frame: 0 is the WebView, 1 the tap area that reports and opens
        // JumpActicity with the url plus from=click, and 2 the close control.
        frame.getChildAt(1).performClick();
        h.settle();
        assertTrue(reported("self_iad", "2"));
        Intent opened = h.screens.get(h.screens.size() - 1).getIntent();
        assertEquals(JumpActicity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").endsWith("/files/ad.html?codeid=self_iad&from=click"));
        frame.getChildAt(2).performClick();
        h.settle();
        assertEquals(View.GONE, manager.selfInterstitialLayout.getVisibility());
        assertTail("show", "dismiss");

        // Full-screen kinds: the stand-in SDK shows the ad, the user taps it, then closes it.
        int[][] sources = {{2, 1}, {1, 1}, {1, 8}, {7, 1}, {7, 2}, {11, 1}, {5, 1}, {5, 2}};
        // Matched by index with the pairs above: 1,1 and 1,8 both raise the TT interstitial count,
        // and 7,2 and 5,2 raise the MTG and OW video counts.
        IntSupplier[] counts = {() -> AdConfig.gdtInterstitialTimes, () -> AdConfig.ttInterstitialTimes,
                () -> AdConfig.ttInterstitialTimes, () -> AdConfig.mtgInterstitialTimes, () -> AdConfig.mtgInterstitialVideoTimes,
                () -> AdConfig.bdInterstitialTimes, () -> AdConfig.owInterstitialTimes, () -> AdConfig.owInterstitialVideoTimes};
        for (int i = 0; i < sources.length; i++) {
            show(sources[i][0], sources[i][1], counts[i]);
            // These kinds load when shown, so a load must come before the first show; the message
            // names the pair and what was heard.
            assertTrue(Arrays.toString(sources[i]) + " " + heard, heard.indexOf("load") >= 0 && heard.indexOf("load") < heard.indexOf("show"));
            assertHeardFromShow("show", "click", "dismiss");
        }

        // The TT full-screen video sub-type plays as the full-screen video ad does.
        show(1, 9, () -> AdConfig.ttVideoTimes);

        // Interstitial video: the MTG one, picked by weight.
        StandInServer.pick(3, 7, 2);
        // The pick just above chooses the MTG interstitial video, so only its counter is expected
        // to rise.
        h.call("AdsHelper.initAds");
        heard.clear(); // the TT full-screen kind above is heard as show and dismiss too
        int before = AdConfig.mtgInterstitialVideoTimes;
        manager.showInterstitialVAD(h.app, listener, 0);
        h.settle();
        assertEquals(before + 1, AdConfig.mtgInterstitialVideoTimes);
        assertHeardFromShow("show", "click", "dismiss");
    }

    @Test
    public void theTellatixSourcePlaysItsFullScreenVideoApartFromItsRewardedVideo() throws Exception {
        // Both the interstitial group (3) and the rewarded group (5) are pointed at sdkType 12, so
        // the two plays go to one source by different paths.
        StandInServer.clear();
        StandInServer.pick(3, 12, -1);
        StandInServer.pick(5, 12, -1);
        h = AppHarness.start();
        h.call("AdsHelper.initAds");
        manager = ADManager.getInstance(h.app);
        // Cleared after init, so h.js() holds only the calls the plays make.
        Cocos2dxJavascriptJavaBridge.clearScripts();

        h.call("AdsHelper.playVideoAd r d 1 false");
        playVideoToTheEnd();
        assertEquals(Arrays.asList("JavaCallJsManager.JavaCall(\"r\",\"played\")"), h.js());

        int all = AdConfig.interstitialTimes;
        int awd = AdConfig.awdInterstitialTimes;
        manager.showInterstitialAD(h.app, listener);
        h.settle();
        // The interstitial is played under the yt_full slot on channel 102, apart from the
        // rewarded yt_reward slot on 101.
        assertTrue(received("/antad/app/video/play", "yt_full", "102"));
        playVideoToTheEnd();
        assertEquals(awd + 1, AdConfig.awdInterstitialTimes);
        assertEquals(all + 1, AdConfig.interstitialTimes);
        assertHeardFromShow("show", "dismiss");
        // Still only the rewarded play's callback: finishing the interstitial sends nothing to the
        // game's script.
        assertEquals(1, h.js().size()); // no reward for the interstitial
        assertTrue(received("/antad/app/video/requests", "yt_reward", "101"));
        assertFalse(received("/antad/app/video/requests", "yt_reward", "102"));
        assertTrue(received("/antad/app/video/requests", "yt_full", "102"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anOwnAdsFileThatIsNoApkIsNotDownloadedAndTheNextTapDownloadsItsApk() throws Exception {
        StandInServer.clear();
        Map<String, Object> ad = (Map<String, Object>) StandInServer.data("selfad").get("self_iad");
        // The live entry is edited and its download is reset before each show, so the same slot is
        // tapped first with a page and then with an apk.
        ad.put("opentype", "file");
        h = AppHarness.start();
        h.call("AdsHelper.initAds");
        manager = ADManager.getInstance(h.app);
        for (String file : new String[]{"ad.html", "app.apk"}) {
            ad.put("download", "${base}/files/" + file);
            show(10, 1, () -> AdConfig.selfInterstitialTimes);
            ((ViewGroup) manager.selfInterstitialLayout.getChildAt(0)).getChildAt(1).performClick();
            h.settle();
        }
        StandInServer.clear();
        // Only the apk tap handed a file to another app; the page tap sent nothing.
        assertEquals(1, h.otherApps.size());
        assertEquals("app.apk", h.otherApps.get(0).getData().getLastPathSegment());
    }

    /** The tellatix video screen last started: the video plays to its end, then the player closes it. */
    private void playVideoToTheEnd() throws Exception {
        Activity screen = h.screens.get(h.screens.size() - 1).get();
        assertTrue(screen.toString(), screen instanceof AdWending_VideoActivity);
        // Robolectric does not play the media, so the VideoView's completion listener is called by
        // hand with a null player; the close control then ends the screen.
        shadowOf(AppHarness.all(screen.getWindow().getDecorView(), VideoView.class).get(0)).getOnCompletionListener().onCompletion(null);
        h.settle();
        screen.findViewById(com.tellatix.videoad.mylibrary.R.id.close).performClick();
        h.settle();
    }

    /** Whether the stand-in got a request at path for this slot's channel. */
    private static boolean received(String path, String slot, String channel) {
        for (StandInServer.Request r : StandInServer.received(path)) {
            // Within the request's text, the slot is matched as a quoted JSON string and the
            // channel as an unquoted number.
            if (r.toString().contains("\"adid\":\"" + slot + "\"") && r.toString().contains("\"channelid\":" + channel)) {
                return true;
            }
        }
        return false;
    }

    /** The cases share one JVM: each app start ends as its process would, the SDK's manager and its timer with it. */
    @After
    public void endProcess() throws Exception {
        // The timer is cancelled before the field is cleared, because after that this manager can
        // no longer be reached.
        manager.timer.cancel();
        Field instance = ADManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Picks this interstitial in the config, initialises again and shows one; its own count goes up by one. */
    private void show(int sdkType, int subType, IntSupplier count) throws Exception {
        // heard is cleared before initAds so that preload events are heard too; the counts are
        // read after init so that only the show moves them.
        StandInServer.pick(3, sdkType, subType);
        heard.clear();
        h.call("AdsHelper.initAds");
        int before = count.getAsInt();
        int all = AdConfig.interstitialTimes;
        manager.showInterstitialAD(h.app, listener);
        h.settle();
        assertEquals(sdkType + "," + subType + " " + heard, before + 1, count.getAsInt());
        // The TT full-screen video sub-type is left out of the total, since it plays as the
        // full-screen video ad does.
        if (sdkType != 1 || subType != 9) {
            assertEquals(all + 1, AdConfig.interstitialTimes);
        }
    }

    private void assertTail(String... events) {
        // When fewer events were heard than asked, the tail is shorter and the comparison fails
        // with heard in the message.
        List<String> tail = heard.subList(Math.max(0, heard.size() - events.length), heard.size());
        assertEquals(heard.toString(), Arrays.asList(events), tail);
    }

    /** What was heard from the show on (a reload after the dismiss may follow). */
    private void assertHeardFromShow(String... events) {
        int show = heard.indexOf("show");
        // The window starts at the first show and must fit in the list; anything after it, such as
        // a reload, is ignored.
        assertTrue(heard.toString(), show >= 0 && show + events.length <= heard.size());
        assertEquals(heard.toString(), Arrays.asList(events), heard.subList(show, show + events.length));
        assertFalse(heard.toString(), heard.contains("noAD") || heard.contains("error"));
    }

    private static boolean reported(String codeId, String type) {
        for (Map<String, String> report : StandInServer.adReports()) {
            if (codeId.equals(report.get("codeid")) && type.equals(report.get("reporttype"))) {
                return true;
            }
        }
        return false;
    }
}
