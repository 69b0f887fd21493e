/*
 * Drives YtRewardedVideoAd the way a calling app does, against StandInServer, a local HTTP server.
 * The tests edit the server's replies through StandInServer.data and inspect the requests it
 * received. Each test calls init, which builds the facade and registers listeners that write every
 * callback into events as a short tag, so a whole callback order can be asserted as one string.
 * HTTP calls and downloads run on other threads while callbacks land on the main looper, so await
 * keeps idling that looper until a condition holds or ten seconds pass. setUp points ApiConfig at
 * the local server, and tearDown restores the getPath that one test replaces.
 */
package com.tellatix.videoad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.tellatix.videoad.Activity.AdWending_TestVideoActivity;
import com.tellatix.videoad.Activity.AdWending_VideoActivity;
import com.tellatix.videoad.Activity.AdWending_WebViewActivity;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.mylibrary.R;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

/**
 * The SDK facade as a caller (ADManager, an app) uses it, against the stand-in tellatix server:
 * init, then each ad kind loads through the provider of its channel's source and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class YtRewardedVideoAdTest {

    /**
     * Synchronized so appends from callbacks and reads in await conditions never interleave inside
     * the list; tests compare its toString with fixed orders.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Read when the test instance is built, before any test changes it, so tearDown can put it
     * back; the other ApiConfig fields are set again in every setUp.
     */
    private final String savedGetPath = ApiConfig.getPath;
    private Activity activity;
    private YtRewardedVideoAd ad;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.clear();
        ApiConfig.baseUrl = "http://127.0.0.1:57588/";
        ApiConfig.testImageUrl = "http://127.0.0.1:57588/files/main.png";
        ApiConfig.testVideoUrl = "http://127.0.0.1:57588/files/video.mp4";
        // Storage is reported as mounted; the downloads asserted below are expected in
        // ApiConfig.videoCacheDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ApiConfig.getPath = savedGetPath;
    }

    /** Runs the main looper until cond holds; the HTTP calls and downloads run on their own threads. */
    private void await(String what, BooleanSupplier cond) throws InterruptedException {
        // Ten-second budget. On timeout, the failure message lists the events and the requests
        // received, which shows how far the flow got.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; events " + events + "; requests " + StandInServer.received());
            }
            // Idling runs whatever the worker threads posted to the main looper; the short sleep
            // gives those threads time before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private BooleanSupplier has(final String event) {
        return () -> events.contains(event);
    }

    /**
     * Holds once any received request whose path starts with pathPrefix has text anywhere in its
     * string form, for example slot=yt_reward in a query or an adid field in a JSON body.
     */
    private BooleanSupplier received(final String pathPrefix, final String text) {
        return () -> {
            for (StandInServer.Request r : StandInServer.received(pathPrefix)) {
                if (r.toString().contains(text)) {
                    return true;
                }
            }
            return false;
        };
    }

    /** The YtRewardedVideoAd of AwdRewardVideoLoadTask: constructed, then its listeners set. */
    private void init() throws InterruptedException {
        // A blank developer id here gives a facade whose listener getters return null, as the last
        // test shows.
        ad = new YtRewardedVideoAd(activity, "dev001", "10001");
        ad.setYtSdkItListener(new YtSdkItListener() {
            @Override
            public void onVideoAdItSuccess() {
                events.add("init");
            }

            @Override
            public void onVideoAdItFailure() {
                events.add("initFail");
            }
        });
        ad.setOnYtRewardInitListener(new YtRewardVideoListener() {
            public void onVideoAdLoadSuccess(String s) { events.add("load:" + s); }
            public void onVideoAdPreLoadSuccess(String s) { events.add("preload:" + s); }
            public void onVideoAdPreLoadFail(String s) { events.add("fail:" + s); }
            public void onVideoAdPlayStart(String s) { events.add("start:" + s); }
            public void onVideoAdPlayEnd(String s) { events.add("end:" + s); }
            public void onVideoAdClick(String s) { events.add("click:" + s); }
            public void onVideoAdCp(String s) { events.add("reward:" + s); }
            public void onVideoAdClose(String s) { events.add("close:" + s); }
        });
        ad.setOnYtFullRewardVideoListener(new YtFullRewardVideoListener() {
            public void onFullVideoAdLoadSuccess(String s) { events.add("fullLoad:" + s); }
            public void onFullVideoAdPreLoadSuccess(String s) { events.add("fullPreload:" + s); }
            public void onFullVideoAdPreLoadFail(String s) { events.add("fullFail:" + s); }
            public void onFullVideoAdPlayStart(String s) { events.add("fullStart:" + s); }
            public void onFullVideoAdPlayEnd(String s) { events.add("fullEnd:" + s); }
            public void onFullVideoAdClick(String s) { events.add("fullClick:" + s); }
            public void onFullVideoAdClose(String s) { events.add("fullClose:" + s); }
        });
        ad.setYtInteractiveListener(new YtInteractiveListener() {
            public void onInteractivePathGetSuccess(String s) { events.add("interLoad:" + s); }
            public void onInteractivePathGetFail(String s) { events.add("interFail:" + s); }
        });
        // Init reports only through YtSdkItListener, so the first event is either init or
        // initFail, and the wait ends on whichever comes.
        await("init", () -> !events.isEmpty());
    }

    /** A splash listener that writes down what it hears. */
    private YtSplashADListener heardSplash() {
        return new YtSplashADListener() {
            public void onSplashAdSuccessInTm() { events.add("splashShow"); }
            public void onSplashAdFail(int code, String message) { events.add("splashFail:" + code); }
            public void onSplashAdClick() { events.add("splashClick"); }
            public void onSplashClose() { events.add("splashClose"); }
        };
    }

    /** Plays the own video screen the SDK started: countdown, mute, play positions, end card, close. */
    private void playOwnVideo(Intent intent, String slot) throws Exception {
        // The intent must target the own video screen and carry the slot as adid and the
        // downloaded file as loadPath.
        assertEquals(AdWending_VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(slot, intent.getStringExtra("adid"));
        File video = new File(intent.getStringExtra("loadPath"));
        assertEquals(new File(ApiConfig.videoCacheDir), video.getParentFile());
        // The cached file must equal the served video byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/files/video.mp4").toPath()), Files.readAllBytes(video.toPath()));

        ActivityController<AdWending_VideoActivity> controller = Robolectric.buildActivity(AdWending_VideoActivity.class, intent).setup();
        AdWending_VideoActivity screen = controller.get();
        final TextView countdown = screen.findViewById(R.id.endTime);
        VideoView video5s = screen.findViewById(R.id.videoView);
        // The screen starts its countdown at 5 on its own once set up.
        await("countdown 5", () -> "5".equals(countdown.getText().toString()));

        // sound on until the mute button is tapped
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        screen.onPrepared(player);
        View mute = screen.findViewById(R.id.jinying);
        // Selected means sound on; one tap clears it and sends the mute tracker for the slot.
        assertTrue(mute.isSelected());
        mute.performClick();
        assertFalse(mute.isSelected());
        await("mute tracker", received("/track/mute", "slot=" + slot));

        // Seeking to 2000 of 5000 ms makes the countdown 3 (5 - 2) and passes the first-quarter
        // tracker.
        video5s.seekTo(2000);
        await("countdown 3", () -> "3".equals(countdown.getText().toString()));
        await("first quarter tracker", received("/track/q1", "slot=" + slot));
        // At 4000 ms the third quarter has passed but not the end, so no complete tracker may
        // exist yet.
        video5s.seekTo(4000);
        await("third quarter tracker", received("/track/q3", "slot=" + slot));
        assertFalse(StandInServer.received("/track/complete").toString().contains("slot=" + slot));

        // Completion is called directly: the video area hides, and the end card is loaded into the
        // web view as data holding the ad's app name and package link.
        screen.onCompletion(null);
        assertEquals(View.GONE, screen.findViewById(R.id.videoRel).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webLin).getVisibility());
        String endCard = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(endCard, endCard.contains("Stand-in App") && endCard.contains("/files/app.apk"));

        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        // After close and the lifecycle teardown, each remaining tracker is awaited, since they
        // reach the server asynchronously.
        controller.pause().stop().destroy();
        for (String tracker : new String[]{"/track/loaded", "/track/impression", "/track/start", "/track/mid", "/track/close"}) {
            await(tracker, received(tracker, "slot=" + slot));
        }
        // Besides the trackers, play and over logs reach the server with the slot as adid in the
        // JSON body.
        await("play and over logs", () -> received("/antad/app/video/play", "\"adid\":\"" + slot + "\"").getAsBoolean()
                && received("/antad/app/video/over", "\"adid\":\"" + slot + "\"").getAsBoolean());
    }

    @Test
    public void initThenOwnRewardAndFullScreenVideosLoadAndPlayInTheVideoScreen() throws Exception {
        init();
        // Only init so far, because no ad has been requested yet.
        assertEquals("[init]", events.toString());
        assertTrue(ad.getSdkInitState());
        // the user agent reaches the server as the device gives it, spaces and all
        String agent = DeviceUtil.getString(DeviceUtil.userAgentKey, "");
        assertTrue(agent, agent.contains(" "));
        // The init body's user_agent must equal the stored value exactly, spaces included.
        assertEquals(agent, new JSONObject(StandInServer.received("/antad/app/video/init").get(0).body).getString("user_agent"));

        // Expected order: preload, then load, then after play start, end, reward and close, with
        // the reward between end and close.
        ad.adsRequest("yt_reward");
        await("reward load", has("load:yt_reward"));
        ad.playAd("yt_reward");
        playOwnVideo(shadowOf(activity).getNextStartedActivity(), "yt_reward");
        assertEquals("[init, preload:yt_reward, load:yt_reward, start:yt_reward, end:yt_reward, reward:yt_reward, close:yt_reward]",
                events.toString());

        // Cleared so the full-screen sequence is asserted alone; that sequence has no reward
        // event.
        events.clear();
        ad.adsFullScreenRequest("yt_full");
        await("full load", has("fullLoad:yt_full"));
        ad.playFullScreenAd("yt_full");
        playOwnVideo(shadowOf(activity).getNextStartedActivity(), "yt_full");
        assertEquals("[fullPreload:yt_full, fullLoad:yt_full, fullStart:yt_full, fullEnd:yt_full, fullClose:yt_full]", events.toString());
    }

    @Test
    public void splashShowsInTheCallersContainer() throws Exception {
        init();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // as AwdSplashLoadTask calls it
        ad.splashAd("yt_splash", true, 5, "", "", container, heardSplash());
        await("splash", has("splashShow"));
        // The tag on the view the provider adds shows which source the slot's channel was served
        // by.
        assertEquals("SIGMOB splash", container.getChildAt(0).getTag());
        container.getChildAt(0).performClick();
        // Three seconds of looper time lets the close that follows the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[init, splashShow, splashClick, splashClose]", events.toString());
        await("splash logs", () -> received("/antad/app/video/play", "\"adid\":\"yt_splash\"").getAsBoolean()
                && received("/antad/app/video/over", "\"adid\":\"yt_splash\"").getAsBoolean());
    }

    @Test
    public void theTestSourceShowsItsSplashImageAndCountdownUntilSkipped() throws Exception {
        init();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.splashAd("yt_splash_test", true, 5, "", "", container, heardSplash());
        await("splash", has("splashShow"));
        // The test source fetches ApiConfig.testImageUrl and shows it in the path image view.
        assertFalse(StandInServer.received("/files/main.png").isEmpty());
        assertNotNull(((ImageView) activity.findViewById(R.id.path)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_Lin).getVisibility());
        final TextView skip = activity.findViewById(R.id.time);
        // The text ends in a digit 0 to 4 once the countdown has moved on from 5.
        await("countdown", () -> skip.getText().toString().matches("跳过广告[0-4]"));
        skip.performClick();
        // Skipping closes the splash with no click event.
        assertEquals("[init, splashShow, splashClose]", events.toString());
    }

    @Test
    public void theTestSourceDownloadsItsVideoAndPlaysItInTheTestScreen() throws Exception {
        init();
        ad.adsRequest("yt_reward_test");
        await("test load", has("load:yt_reward_test"));
        // The test source downloads ApiConfig.testVideoUrl and saves it as testVideo.mp4 in the
        // cache directory.
        assertFalse(StandInServer.received("/files/video.mp4").isEmpty());
        ad.playAd("yt_reward_test");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWending_TestVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(ApiConfig.videoCacheDir, "testVideo.mp4").getPath(), intent.getStringExtra("loadPath"));

        AdWending_TestVideoActivity screen = Robolectric.buildActivity(AdWending_TestVideoActivity.class, intent).setup().get();
        // Completion then close gives the same order as the own video screen, reward included.
        screen.onCompletion(null);
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("[init, preload:yt_reward_test, load:yt_reward_test, start:yt_reward_test, end:yt_reward_test, "
                + "reward:yt_reward_test, close:yt_reward_test]", events.toString());
    }

    @Test
    public void interactiveAdOpensItsPageInTheWebScreen() throws Exception {
        init();
        ad.adsInteractiveRequest("yt_interactive");
        await("interactive load", has("interLoad:yt_interactive"));
        ad.playInteractiveRequest("yt_interactive");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWending_WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The page is the served interactive file with the slot and cid appended as query
        // parameters.
        String page = "http://127.0.0.1:57588/files/interactive.html?slot=yt_interactive&cid=104";
        assertEquals(page, intent.getStringExtra("url"));
        Activity web = Robolectric.buildActivity(AdWending_WebViewActivity.class, intent).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The web screen sends these trackers to the server, and no listener event comes from
        // them; only interLoad appears.
        await("exposure and click trackers", () -> received("/track/interactive_exposure", "slot=yt_interactive").getAsBoolean()
                && received("/track/interactive_click", "slot=yt_interactive").getAsBoolean());
        assertEquals("[init, interLoad:yt_interactive]", events.toString());
    }

    @Test
    public void nativeAdsLoadAndReportShowClickAndPlay() throws Exception {
        init();
        final List<WdNativeAd> loaded = new ArrayList<>();
        ad.setYtNativeAdListener(new YtNativeAdListener() {
            public void onNativeAdLoadSuccess(List<WdNativeAd> ads) { loaded.addAll(ads); }
            public void onNativeAdLoadFail(String adid) { events.add("nativeFail:" + adid); }
        });
        // Asks for two ads. Each WdNativeAd carries its source, its ad type and its index in the
        // load, which is 1 for the second ad.
        ad.adsNativeAdRequest("yt_native", 2);
        await("native load", () -> !loaded.isEmpty());
        assertEquals(2, loaded.size());
        WdNativeAd second = loaded.get(1);
        assertEquals(3, second.getSrc());
        assertEquals(6, second.getAdType());
        assertEquals(1, second.getAdIndex());

        // then a load for another slot; an ad of the first load is shown: its impression is logged under the first slot
        Map<String, Object> info = StandInServer.data("tellatix/info");
        info.put("yt_native_2", info.get("yt_native"));
        ad.adsNativeAdRequest("yt_native_2", 1);
        // One more ad makes three; second still comes from the first load.
        await("second native load", () -> loaded.size() == 3);

        FrameLayout container = new FrameLayout(activity);
        View button = new View(activity);
        container.addView(button);
        // Registering hooks show and click on the container and button; the show fires when the
        // main looper next runs.
        ad.registerViewForListener(container, Collections.singletonList(button), second, new YtNativeClickListener() {
            public void onWdAdShow(WdNativeAd shown) { events.add("show"); }
            public void onWdAdClicked(View view, WdNativeAd clicked) { events.add("click"); }
        });
        YtNativeDownLoadListener downloads = new YtNativeDownLoadListener() {
            public void onIdle() { events.add("idle"); }
            public void onProgressUpdate(int percent) { events.add("progress"); }
            public void onDownloadFinished() { events.add("downloaded"); }
            public void onInstalled() { events.add("installed"); }
        };
        ad.setItemDownLoadListener(container, second, downloads);
        // Idling lets the show fire before the click, which gives the order show, click.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        assertEquals("[init, show, click]", events.toString());
        // The impression carries the first load's slot, although the latest load was for
        // yt_native_2.
        await("impression log", received("/app/video/api/impr", "\"adid\":\"yt_native\""));

        ad.videoAdReportPlayStart(second);
        ad.videoAdReportPlayEnd(second);
        List<String> reports = new ArrayList<>();
        // Only the reportAdVideo messages under this tag are kept, in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KS")) {
            if (item.msg.startsWith("reportAdVideo")) {
                reports.add(item.msg);
            }
        }
        assertEquals("[reportAdVideoPlayStart KS native ad 90010006-1, reportAdVideoPlayEnd KS native ad 90010006-1]", reports.toString());

        // a list item bound to a download listener and then let go is not kept alive by it
        FrameLayout item = new FrameLayout(activity);
        WeakReference<FrameLayout> itemRef = new WeakReference<>(item);
        ad.setItemDownLoadListener(item, loaded.get(0), downloads);
        item = null;
        // Up to 50 rounds of GC and 20 ms sleeps; the item must be collected, so the download
        // listener binding does not hold it strongly.
        for (int i = 0; i < 50 && itemRef.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(itemRef.get());
    }

    @Test
    public void eachChannelOfASlotGoesToTheProviderOfItsSourceWhateverSlotsCameBefore() throws Exception {
        init();
        // a reward slot through Kuaishou first: its provider is then the first of the reward providers
        ad.adsRequest("yt_reward_ks");
        await("ks load", has("load:yt_reward_ks"));
        ad.playAd("yt_reward_ks");
        await("ks close", has("close:yt_reward_ks"));

        // then a slot whose Sigmob channel has no ad id and fails, and whose own video channel loads
        Map<String, Object> info = StandInServer.data("tellatix/info");
        List<Object> channels = new ArrayList<>();
        // A copy of yt_reward_sigmob's first channel with an empty adid, so this channel fails and
        // the slot moves on to yt_reward's own video channel.
        Map<String, Object> sigmob = new LinkedHashMap<>(channelOf(info, "yt_reward_sigmob"));
        sigmob.put("adid", "");
        channels.add(sigmob);
        channels.add(channelOf(info, "yt_reward"));
        // A slot entry is a map with a gametitle and an ordered channels list; the order decides
        // which channel is tried first.
        Map<String, Object> slot = new LinkedHashMap<>();
        slot.put("gametitle", "null");
        slot.put("channels", channels);
        info.put("yt_mixed", slot);

        events.clear();
        ad.adsRequest("yt_mixed");
        await("mixed load", has("load:yt_mixed"));
        ad.playAd("yt_mixed");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWending_VideoActivity.class.getName(), intent.getComponent().getClassName());
        // The failing first channel raises no fail event; only this slot's preload and load
        // appear.
        assertEquals("[preload:yt_mixed, load:yt_mixed]", events.toString());
        // The missing ad id is reported to the phone log endpoint under the slot's name.
        await("missing ad id log", received("/antad/ad/phoneLog/save", "yt_mixed"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> channelOf(Map<String, Object> info, String slot) {
        // The first channel of a slot entry; the casts follow the map and list shape of the info
        // data.
        return (Map<String, Object>) ((List<Object>) ((Map<String, Object>) info.get(slot)).get("channels")).get(0);
    }

    @Test
    public void aFailedVideoDownloadFailsTheSlotAndTheNextRequestDownloadsAgain() throws Exception {
        init();
        Map<String, Object> videoAd = StandInServer.data("tellatix/video_ad");
        // put returns the old URL, kept for restoring; the missing file makes the video download
        // fail.
        Object videoUrl = videoAd.put("videourl", "${base}/files/missing.mp4");
        ad.adsRequest("yt_reward");
        await("reward fail", has("fail:yt_reward"));

        videoAd.put("videourl", videoUrl);
        ad.adsRequest("yt_reward");
        await("reward load", has("load:yt_reward"));
        // Each request starts again with preload; the second one downloads the video again and
        // loads.
        assertEquals("[init, preload:yt_reward, fail:yt_reward, preload:yt_reward, load:yt_reward]", events.toString());
    }

    @Test
    public void aLoadedOwnVideoIsNotShownWhileTheNextAdsVideoDownloadsOverIt() throws Exception {
        init();
        ad.adsRequest("yt_reward");
        await("reward load", has("load:yt_reward"));
        // Download count before the full-screen request, so the start of its download can be
        // detected.
        final int downloads = StandInServer.received("/files/video.mp4").size();
        ad.adsFullScreenRequest("yt_full");
        // the full-screen ad's download has begun; its end is handled when the main looper runs next
        await("full video download", () -> StandInServer.received("/files/video.mp4").size() > downloads);
        shadowOf(activity).clearNextStartedActivities();
        // While the next ad's video is being written over the cached file, playing the loaded
        // reward starts no screen.
        ad.playAd("yt_reward");
        assertNull(shadowOf(activity).getNextStartedActivity());

        await("full load", has("fullLoad:yt_full"));
        // Once the full-screen load has finished, the same reward call opens the video screen.
        ad.playAd("yt_reward");
        assertEquals(AdWending_VideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChannelThatNeverAnswersFailsTheSlotAfterItsRetime() throws Exception {
        init();
        // Gives the interactive channel a retime of 300 ms.
        channelOf(StandInServer.data("tellatix/info"), "yt_interactive").put("retime", 300L);
        // the ad request goes to a path the server does not serve: no answer reaches the provider
        ApiConfig.getPath = "antad/app/video/unserved";

        ad.adsInteractiveRequest("yt_interactive");
        await("ad request", received("/antad/app/video/unserved", "yt_interactive"));
        // At 299 ms no failure has come; one more millisecond brings interFail, so the timeout is
        // exactly the retime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals("[init]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[init, interFail:yt_interactive]", events.toString());
    }

    @Test
    public void initWithoutChannelsFailsAndLeavesTheAdCallsShut() throws Exception {
        // An init reply with an empty channel list makes init fail.
        StandInServer.data("tellatix/init").put("channels", new ArrayList<Object>());
        init();
        assertEquals("[initFail]", events.toString());
        assertFalse(ad.getSdkInitState());

        ad.adsRequest("yt_reward");
        // Time and an idle would let a background request happen; no info request reaching the
        // server shows the call was refused after the failed init.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandInServer.received("/antad/app/video/info").isEmpty());
        assertEquals("[initFail]", events.toString());
    }

    @Test
    public void aFacadeBuiltWithoutADeveloperIdGivesNullFromItsListenerGetters() {
        ad = new YtRewardedVideoAd(activity, "", "10001");
        assertNull(ad.getYtSdkItListener());
        assertNull(ad.getOnYtRewardInitListener());
        assertFalse(ad.getSdkInitState());
    }
}
