/*
 * Robolectric tests that open the SDK's activities against StandInServer on BASE and follow what
 * each one loads, starts and sends. The setup before each test resets the database singleton,
 * clears the server's request log, points ApiConfig at BASE and fakes mounted storage and a device
 * id. startH5 opens a screen the way a caller's launcher does, through YtRewardedVideoAd. await
 * keeps running the main looper so replies from HTTP threads are delivered while the test waits.
 * assertViews checks each looked-up id against the class the code casts it to. Request counts are
 * read from the server's shared log, so tests compare against counts taken before acting.
 */
package com.tellatix.videoad.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tellatix.videoad.Db.AdWending_DBManager;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.OnReturnValue;
import com.tellatix.videoad.YtHttpNetListener;
import com.tellatix.videoad.YtRewardedVideoAd;
import com.tellatix.videoad.YtSdkItListener;
import com.tellatix.videoad.Views.AdWending_CustomImageView;
import com.tellatix.videoad.Views.DWebView;
import com.tellatix.videoad.Views.ImageViewPlus;
import com.tellatix.videoad.Views.MyImageView;
import com.tellatix.videoad.ad.AdCallbackBase;
import com.tellatix.videoad.mylibrary.R;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.ApiJsonParser;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/**
 * The SDK's screens against the stand-in tellatix server: each H5 game screen opens from
 * YtRewardedVideoAd.startH5Activity with its page, floating ball and list; each screen has every
 * view its code looks up, with the type the code casts it to.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWendingScreensTest {

    /**
     * A login reply with code 0, token tk and a user whose jifen is 120. The game list test
     * expects that same token in the game page address and 120 on the player row.
     */
    static final String LOGIN = "{\"code\":0,\"msg\":\"\",\"token\":\"tk\",\"isgameuser\":1,\"ismygame\":1,"
            + "\"mygame\":\"我的游戏\",\"itemsumstr\":\"人在玩\",\"user\":{\"gameusername\":\"玩家1\",\"id\":42,"
            + "\"jifen\":120,\"headicon\":\"\",\"yxtime\":150,\"gameversion\":3}}";

    /**
     * One group of four games built by game(1) to game(4). Parsed, it feeds the list screen's game
     * extra and seeds the database for the next-game test, which expects ids 1 to 4.
     */
    static final String GAMES = "{\"code\":0,\"data\":[{\"type\":\"休闲\",\"appGameList\":["
            + game(1) + "," + game(2) + "," + game(3) + "," + game(4) + "]}]}";

    /**
     * A video ad reply, parsed into the youDaoEntity extra of videoIntent. Its endcardhtml is the
     * page shown when playback ends, its tracker lists are empty and playpercentage has a single
     * checkpoint at 0.5.
     */
    static final String YOUDAO = "{\"code\":0,\"msg\":\"\",\"ad\":{\"creativeid\":\"c1\",\"clk\":\"http://127.0.0.1/clk\","
            + "\"adtype\":1,\"stylename\":\"video\",\"title\":\"t\",\"iconimage\":\"\",\"mainimage\":\"\",\"appname\":\"a\","
            + "\"packagename\":\"p\",\"videourl\":\"http://127.0.0.1/v.mp4\",\"prefetch\":true,"
            + "\"endcardhtml\":\"<html><body>end</body></html>\",\"videowidth\":720,\"videoheight\":1280,"
            + "\"videoduration\":\"00:00:15.000\",\"videosize\":1024,\"clktrackers\":[],\"imptracker\":[],"
            + "\"videoloaded\":[],\"error\":[],\"mute\":[],\"unmute\":[],\"videoclose\":[],"
            + "\"playpercentage\":[{\"checkpoint\":0.5,\"urls\":[]}]}}";

    /**
     * A game entry whose id also makes its url and name, so game(2) has id 2 and name game2. Its
     * url is on the loopback host without BASE's port.
     */
    static String game(int id) {
        return "{\"id\":" + id + ",\"url\":\"http://127.0.0.1/game/" + id + "\",\"usercount\":10,\"icon1\":\"\","
                + "\"icon2\":\"\",\"icon\":\"\",\"iconsquare\":\"\",\"name\":\"game" + id + "\",\"gamecount\":1,\"isheng\":0}";
    }

    /**
     * The loopback address and port StandInServer listens on. ApiConfig.baseUrl, the intents' page
     * urls and the page assertions are all built from it.
     */
    static final String BASE = "http://127.0.0.1:57588";

    /**
     * Runs before each test, so every test starts with a fresh database manager, an empty request
     * log and the same device setup.
     */
    @Before
    public void freshDatabaseAndServer() throws Exception {
        // the DB singleton would keep the previous test's application
        Field instance = AdWending_DBManager.class.getDeclaredField("dbManager");
        instance.setAccessible(true);
        // Clearing the static field makes the next AdWending_DBManager.getInstance call build a
        // manager for this test's application.
        instance.set(null, null);
        StandInServer.start();
        // Clearing after start empties the request log, so counts such as one game list request
        // cover only the current test.
        StandInServer.clear();
        // The trailing slash matters because request paths are appended directly to baseUrl.
        ApiConfig.baseUrl = BASE + "/";
        // Code that checks Environment's storage state then finds storage mounted, so the cache
        // and download paths used by the video screens are accepted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a device has one; the game list's login sends it (read through Settings.System, which on a
        // device passes android_id on to Settings.Secure; Robolectric keeps the two apart)
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** The extras YtRewardedVideoAd.startH5Activity sends to each H5 game screen. */
    static Intent h5Intent(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("url", BASE + "/h5/index.html?g=1");
        intent.putExtra("developerid", "dev001");
        intent.putExtra("itemspaceid", "10001");
        // mediumid is sent as an int and backState as a boolean; the other extras are strings.
        intent.putExtra("mediumid", 7);
        intent.putExtra("requestAdid", "yt_reward");
        // yt_reward is the slot awaitRewardVideo expects on the video screen. yt_full_sigmob is
        // the full-screen slot that the early reward test checks is never played.
        intent.putExtra("requestFullAdid", "yt_full_sigmob");
        intent.putExtra("backState", true);
        return intent;
    }

    /** Runs the main looper until cond holds; the HTTP calls run on their own threads. */
    static void await(String what, BooleanSupplier cond) throws InterruptedException {
        // The deadline uses wall-clock time because the server answers on real threads, which
        // Robolectric's paused clock does not advance.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure message lists every request the server received, to show how far the
                // flow got.
                throw new AssertionError("timed out waiting for " + what + "; requests " + StandInServer.received());
            }
            // idle runs whatever the HTTP threads have posted to the main looper, and the short
            // sleep then gives those threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static BooleanSupplier received(String pathPrefix, String text) {
        // The condition is evaluated again on every poll of await. It matches text anywhere in the
        // string form of the requests whose path starts with pathPrefix.
        return () -> StandInServer.received(pathPrefix).toString().contains(text);
    }

    /**
     * A caller's game launcher: the 5-argument YtRewardedVideoAd with the slot of its H5 game, then
     * startH5Activity (param null) or startH5Activity(param, isHeng); returns the screen it opened.
     */
    static ActivityController<? extends Activity> startH5(Activity host, String slot, String param, int isHeng) throws Exception {
        // The listener records each init outcome. The await below waits for the first one, and the
        // assertion fails if that first outcome was a failure.
        final List<Boolean> init = new ArrayList<>();
        // The developer id and item space id match the developerid and itemspaceid extras that
        // h5Intent sends, so the opened screen sees the same values either way.
        YtRewardedVideoAd game = new YtRewardedVideoAd(host, "dev001", "10001", slot, "yt_full_sigmob");
        game.setYtSdkItListener(new YtSdkItListener() {
            @Override
            public void onVideoAdItSuccess() {
                init.add(true);
            }

            @Override
            public void onVideoAdItFailure() {
                init.add(false);
            }
        });
        await("game info", () -> !init.isEmpty());
        assertTrue(init.get(0));
        if (param == null) {
            game.startH5Activity();
        } else {
            game.startH5Activity(param, isHeng);
        }
        // Started intents are queued on the host in order, and each call takes the next one.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Intents without a component are the init's permission request and are skipped until the
        // screen's own intent appears.
        while (intent.getComponent() == null) {
            intent = shadowOf(host).getNextStartedActivity(); // the permission request of the SDK's init
        }
        // The class comes from the intent's component, so the slot decides which screen is built.
        // setup takes it through create, start and resume with the intent's extras.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** A short tap, as DraggableAdView tells a tap from a drag. */
    static void tap(View view) {
        // Down and up at the same point with the same event time mean no movement and no elapsed
        // time, so the view sees a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The next screen the activity started whose class is screen. */
    static Intent nextStarted(Activity from, Class<? extends Activity> screen) {
        Intent intent;
        List<Intent> seen = new ArrayList<>();
        // Each intent read here is removed from the activity's queue, so intents started before
        // the match are no longer available to later calls.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            seen.add(intent);
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        // The failure message lists every intent that was drained without a match.
        throw new AssertionError("no " + screen.getSimpleName() + " started; " + seen);
    }

    /** The ball tapped on an H5 screen opens its interactive ad page in the web page screen. */
    static void tapBallOpensInteractivePage(Activity screen, final YtRewardedVideoAd ad, ImageView ball) throws Exception {
        // The ball is tapped only after the screen's own ad has initialised.
        await("screen's ad init", () -> ad.getSdkInitState());
        // The click count is taken before the tap because the request log is shared by every
        // screen opened in the same test.
        final int clicks = StandInServer.received("/track/interactive_click").size();
        tap(ball);
        await("interactive ad", () -> StandInServer.received("/track/interactive_click").size() > clicks);
        // Runs the posted activity start so that nextStarted can find the web page screen.
        shadowOf(Looper.getMainLooper()).idle();
        AdWending_WebViewActivity web = open(AdWending_WebViewActivity.class, nextStarted(screen, AdWending_WebViewActivity.class));
        assertViews(root(web), R.id.webview, WebView.class, R.id.progressBar, ProgressBar.class,
                R.id.title_con_name, TextView.class, R.id.title_Close, RelativeLayout.class);
        // The loaded address carries the interactive slot and the creative id from the ad reply.
        assertEquals(BASE + "/files/interactive.html?slot=yt_interactive&cid=104", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void eachH5ScreenOpensFromStartH5ActivityWithItsPageAndBall() throws Exception {
        // A bare host activity stands in for the caller's own screen and launches each H5 screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // src 0: the tip screen, talking with its page through the DWebView bridge
        final AdWending_H5Game_Tip_Activity tip = (AdWending_H5Game_Tip_Activity) startH5(host, "yt_game_tip", null, 0).get();
        // The tip screen's page address carries its game number, the device id and a muid
        // parameter.
        String page = shadowOf((WebView) tip.webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith(BASE + "/h5/tip?game=501&deviceId=") && page.contains("&muid="));
        assertEquals("10001", tip.itemSpaceId);
        // The ball is shown only once its data has arrived from the server, so the test waits for
        // both.
        await("tip ball", () -> tip.ballData != null && tip.ballTouchView.getVisibility() == View.VISIBLE);
        tapBallOpensInteractivePage(tip, tip.rewardedVideoAd, tip.ballTouchView);

        // src 1: the plain game screen
        final AdWending_H5Game_Adwd_Activity adwd = (AdWending_H5Game_Adwd_Activity) startH5(host, "yt_game_adwd", null, 0).get();
        assertViews(root(adwd), R.id.game_Rel, RelativeLayout.class, R.id.progressBar, ProgressBar.class,
                R.id.ballTouchView, ImageView.class, R.id.webview, WebView.class);
        page = shadowOf(adwd.webView).getLastLoadedUrl();
        // The plain screen puts the item space id into the page address as appid.
        assertTrue(page, page.startsWith(BASE + "/h5/adwd?appid=10001&deviceId=") && page.contains("&model="));
        await("adwd ball", () -> adwd.ballData != null && adwd.ballTouchView.getVisibility() == View.VISIBLE);

        // src 3: a game of the caller's own, with its parameters
        final AdWending_H5Game_User_Item_Activity user = (AdWending_H5Game_User_Item_Activity) startH5(host, "yt_game_user", "level=1", 1).get();
        assertViews(root(user), R.id.webview, WebView.class, R.id.progressBar, ProgressBar.class,
                R.id.webRefresh, LinearLayout.class, R.id.webClose, LinearLayout.class, R.id.ballTouchView, ImageView.class,
                R.id.icon, ImageView.class, R.id.gameOver_Lin, LinearLayout.class);
        page = shadowOf(user.webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith(BASE + "/h5/user?game=504&level=1&deviceId="));
        await("user ball", () -> user.ballData != null && user.ballTouchView.getVisibility() == View.VISIBLE);
        tapBallOpensInteractivePage(user, user.rewardedVideoAd, user.ballTouchView);
        // Each of the three screens fetched its ball once, and every request carried the item
        // space id.
        List<StandInServer.Request> balls = StandInServer.received("/antad/app/video/getball");
        assertEquals(3, balls.size());
        for (StandInServer.Request ball : balls) {
            assertEquals("10001", ball.query().get("appid"));
        }
    }

    /** The game screens with the game's own pages on BASE; the list's game screen also plays a game of another server. */
    @Test
    public void gameScreensOpenPagesOfOtherServersInTheBrowser() {
        // The first game of the first group is given a url on another host, so the list screen's
        // own game host differs from BASE.
        AdWdGameItemInfo game = ApiJsonParser.parseAdWdGameGroups(GAMES).get(0).getAdWdGameItemInfos().get(0);
        game.setUrl("http://games.example/g1");
        Intent listGame = h5Intent(AdWending_H5Game_List_Item_Activity.class);
        listGame.putExtra("AdWdGameItemInfo", game);
        List<WebView> views = new ArrayList<>();
        views.add(open(AdWending_H5Game_Adwd_Activity.class, h5Intent(AdWending_H5Game_Adwd_Activity.class)).webView);
        views.add(open(AdWending_H5Game_Tip_Activity.class, h5Intent(AdWending_H5Game_Tip_Activity.class)).webView);
        views.add(open(AdWending_H5Game_User_Item_Activity.class, h5Intent(AdWending_H5Game_User_Item_Activity.class)).webView);
        views.add(open(AdWending_H5Game_List_Item_Activity.class, listGame).webView);
        for (WebView view : views) {
            // A WebViewClient that returns true keeps the WebView from loading the link itself.
            WebViewClient client = shadowOf(view).getWebViewClient();
            // true: the page stays; the link goes to a browser, if any
            assertTrue(view.toString(), client.shouldOverrideUrlLoading(view, "http://other.example/page"));
            // Pages under BASE load in place on every screen.
            assertFalse(view.toString(), client.shouldOverrideUrlLoading(view, BASE + "/h5/level2"));
        }
        // The list screen also keeps pages of its game's own host in place, even though that host
        // is not BASE.
        assertFalse(shadowOf(views.get(3)).getWebViewClient().shouldOverrideUrlLoading(views.get(3), "http://games.example/g1/level2"));
    }

    /**
     * The page's request for an ad: the X_INSPIRE subtype asks for a reward video.
     */
    static final String ASK_REWARD = "{\"subtype\":\"X_INSPIRE\",\"username\":\"u\",\"gameid\":1}";

    /** The game asks for a reward ad before the screen's ads have loaded; the full-screen ad (Sigmob) loads first. */
    @Test
    public void aRewardAskedForBeforeItLoadsPlaysWhenItLoads() throws Exception {
        AdWending_H5Game_Adwd_Activity adwd = open(AdWending_H5Game_Adwd_Activity.class, h5Intent(AdWending_H5Game_Adwd_Activity.class));
        // displayAD is called straight after the screen opens, before its ads have had time to
        // load.
        adwd.displayAD(ASK_REWARD);
        awaitRewardVideo(adwd);
        AdWending_H5Game_User_Item_Activity user = open(AdWending_H5Game_User_Item_Activity.class, h5Intent(AdWending_H5Game_User_Item_Activity.class));
        user.displayAD(ASK_REWARD);
        awaitRewardVideo(user);
        Intent listGame = h5Intent(AdWending_H5Game_List_Item_Activity.class);
        listGame.putExtra("AdWdGameItemInfo", ApiJsonParser.parseAdWdGameGroups(GAMES).get(0).getAdWdGameItemInfos().get(0));
        AdWending_H5Game_List_Item_Activity list = open(AdWending_H5Game_List_Item_Activity.class, listGame);
        list.displayAD(ASK_REWARD);
        awaitRewardVideo(list);
        // The full-screen slot loaded but no play request was made for it, so the reward request
        // waited for the reward ad instead of using the full-screen one.
        assertFalse(received("/antad/app/video/play", "yt_full_sigmob").getAsBoolean());
    }

    static void awaitRewardVideo(final Activity screen) throws InterruptedException {
        await(screen + " plays the reward video", () -> {
            Intent started;
            // Each poll drains the intents queued since the last poll and returns as soon as it
            // finds a video screen. The result depends on whether that screen's adid is yt_reward.
            while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(AdWending_VideoActivity.class.getName())) {
                    return "yt_reward".equals(started.getStringExtra("adid"));
                }
            }
            return false;
        });
    }

    /** Threads started after before whose stack runs code of screen (its timer). */
    static boolean timerRuns(Set<Thread> before, Class<?> screen) {
        // getAllStackTraces gives a fresh snapshot of live threads on every call, so repeated
        // calls see threads end.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                // Frames of classes named after the screen plus "$" belong to its inner or
                // anonymous classes, such as a timer task. Threads in before are skipped so
                // unrelated threads do not match.
                if (!before.contains(thread.getKey()) && frame.getClassName().startsWith(screen.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void videoScreensClosedBeforeTheEndStopTheirTimer() throws Exception {
        Intent intent = videoIntent();
        // The snapshot is taken before the screen is built, so only threads the screen starts can
        // match.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<AdWending_VideoActivity> video = Robolectric.buildActivity(AdWending_VideoActivity.class, intent).setup();
        assertTrue(timerRuns(before, AdWending_VideoActivity.class));
        // Close is tapped before the lifecycle reaches destroy. The thread ends on its own
        // schedule, so the test then waits for it.
        video.get().findViewById(R.id.close).performClick();
        video.pause().stop().destroy();
        await("video timer ends", () -> !timerRuns(before, AdWending_VideoActivity.class));

        intent = testVideoIntent();
        ActivityController<AdWending_TestVideoActivity> test = Robolectric.buildActivity(AdWending_TestVideoActivity.class, intent).setup();
        assertTrue(timerRuns(before, AdWending_TestVideoActivity.class));
        test.get().findViewById(R.id.close).performClick();
        test.pause().stop().destroy();
        await("test video timer ends", () -> !timerRuns(before, AdWending_TestVideoActivity.class));
    }

    /**
     * The promotion page after the video: the user's first tap away counts as the click (a redirect while the
     * hidden page loads does not), and a download from it stays until the next one is ready.
     */
    @Test
    public void promotionPageCountsOneClickAndKeepsTheLastDownload() throws Exception {
        // Collects the slot passed to each notifyVideoClick call on the shared callback.
        final List<String> clicks = new ArrayList<>();
        Intent intent = testVideoIntent();
        final AdWending_TestVideoActivity test = open(AdWending_TestVideoActivity.class, intent);
        // set once the screen is open: a provider that an earlier case's SDK builds late takes the shared place
        AdCallbackBase.sharedCallback = new AdCallbackBase() {
            @Override
            public void initChannel(YtInitInfo.ChannelsBean channelsBean, Activity activity) {
            }

            @Override
            public void notifyVideoClick(String slot) {
                clicks.add(slot);
            }
        };
        WebViewClient page = shadowOf(test.webView).getWebViewClient();
        // This redirect comes while the hidden promotion page loads, before playback ends, and
        // must not count as a click.
        page.shouldOverrideUrlLoading(test.webView, "https://promo.example/landing");
        // Ending playback shows the promotion page, and the user's taps away are counted from
        // here.
        test.onCompletion(null);
        page.shouldOverrideUrlLoading(test.webView, "https://promo.example/item");
        page.shouldOverrideUrlLoading(test.webView, "https://promo.example/shop");
        // Of the two later taps only the first counts, so the single slot recorded is 3002, the
        // adid of testVideoIntent.
        assertEquals("[3002]", clicks.toString());
        // The test screen keeps the finished download's path in currentUrl and the own video
        // screen keeps it in downloadedPath.
        downloadsReplaceEachOther(shadowOf(test.webView).getDownloadListener(), () -> test.currentUrl);

        intent = videoIntent();
        final AdWending_VideoActivity video = open(AdWending_VideoActivity.class, intent);
        video.onCompletion(null);
        downloadsReplaceEachOther(shadowOf(video.webView).getDownloadListener(), () -> video.downloadedPath);
    }

    static void downloadsReplaceEachOther(DownloadListener download, final Supplier<String> path) throws Exception {
        // Content length is 0 and only the url and mime type carry information.
        download.onDownloadStart(BASE + "/files/app.apk", "", "", "application/vnd.android.package-archive", 0);
        await("download", () -> path.get().endsWith("app.apk"));
        File first = new File(path.get());
        assertTrue(first.exists());
        download.onDownloadStart(BASE + "/files/icon.png", "", "", "image/png", 0);
        await("next download", () -> path.get().endsWith("icon.png"));
        assertTrue(new File(path.get()).exists());
        // Once the second download has finished, the first file no longer exists.
        assertFalse(first.exists());
    }

    /** The extras the own video ad sends to AdWending_VideoActivity. */
    static Intent videoIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWending_VideoActivity.class);
        // The video file path under the cache folder and the adid 3001 that this screen reports.
        intent.putExtra("loadPath", "/sdcard/yyCache/yt_1.mp4");
        intent.putExtra("adid", "3001");
        intent.putExtra("youDaoEntity", ApiJsonParser.parseYouDao(YOUDAO));
        return intent;
    }

    /** The extras the test provider sends to AdWending_TestVideoActivity. */
    static Intent testVideoIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWending_TestVideoActivity.class);
        intent.putExtra("loadPath", "/sdcard/yyCache/yt_2.mp4");
        intent.putExtra("adid", "3002");
        return intent;
    }

    /**
     * A shorthand for tests that do not need to drive the lifecycle after setup.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Pairs of view id and the type the code casts it to. */
    static void assertViews(View root, Object... idsAndTypes) {
        // Arguments must come in pairs of id then class, so the index steps by 2.
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            int id = (Integer) idsAndTypes[i];
            // The resource entry name labels the assertion messages, so a failure names the view
            // rather than its number.
            String name = root.getResources().getResourceEntryName(id);
            View view = root.findViewById(id);
            assertNotNull(name, view);
            assertTrue(name + " is a " + view.getClass().getName(), ((Class<?>) idsAndTypes[i + 1]).isInstance(view));
        }
    }

    static View root(Activity activity) {
        // The decor view holds the whole window, so ids in the content layout are found from it.
        return activity.getWindow().getDecorView();
    }

    @Test
    public void tipScreenTalksWithTheGamePageBothWays() throws Exception {
        // The controller is kept so the test can pause and resume the screen.
        ActivityController<AdWending_H5Game_Tip_Activity> screen = Robolectric.buildActivity(
                AdWending_H5Game_Tip_Activity.class, h5Intent(AdWending_H5Game_Tip_Activity.class)).setup();
        AdWending_H5Game_Tip_Activity tip = screen.get();
        assertViews(root(tip), R.id.webview, DWebView.class, R.id.progressBar, ProgressBar.class, R.id.ballTouchView, ImageView.class);

        // scripts are read right after the call that runs them: the ad SDK's replies also reach the page
        ShadowWebView page = shadowOf((WebView) tip.webView);
        // Pausing makes the screen tell its page it will resign active.
        screen.pause();
        // The script is read right after the call that sent it, because later scripts replace the
        // last evaluated one.
        String script = page.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("[\"notification\"]") && script.contains("[\"WillResignActive\"]"));
        screen.resume();

        // the page asks for a rewarded video
        Object bridge = page.getJavascriptInterface("adwdBridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The page asks for a rewarded video with game name tip1.
        call.invoke(bridge, "displayAD", "{\"name\":\"tip1\",\"adconfig\":[{\"type\":\"1\",\"sub_type\":\"C_INSPIRE\",\"code\":\"c\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tip1", tip.gameName);

        // without ads the page hears adresult with noad
        tip.onVideoAdItFailure();
        script = page.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("[\"adresult\"]") && script.contains("[{\"name\":\"tip1\",\"noad\":true}]"));

        // what a page handler returns reaches the Java callback
        final Object[] returned = new Object[1];
        // The Java side calls the page handler sum with arguments 1 and 2, which appear in the
        // evaluated script.
        tip.webView.callHandler("sum", new Object[]{1, 2}, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {
                returned[0] = retValue;
            }
        });
        assertTrue(page.getLastEvaluatedJavascript().contains("[1,2]"));
        // The page's reply is fed in as the string "3". It reaches the Java callback parsed as the
        // Integer 3.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("3");
        assertEquals(3, returned[0]);

        call.invoke(bridge, "closeWebView", "null");
        assertTrue(tip.isFinishing());
    }

    @Test
    public void ballLinkOpensTheWebPageScreen() {
        AdWending_H5Game_Tip_Activity tip = open(AdWending_H5Game_Tip_Activity.class, h5Intent(AdWending_H5Game_Tip_Activity.class));
        // The ball data is set directly instead of fetched, and its ballurl is the page the web
        // screen must load.
        tip.ballData = ApiJsonParser.parseBall("{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"http://127.0.0.1/ball.png\","
                + "\"height\":60,\"width\":60,\"ballurl\":\"http://127.0.0.1/page\"}}").getData();
        tip.onClick2();

        AdWending_WebViewActivity web = open(AdWending_WebViewActivity.class, shadowOf(tip).getNextStartedActivity());
        assertViews(root(web), R.id.webview, WebView.class, R.id.progressBar, ProgressBar.class,
                R.id.title_con_name, TextView.class, R.id.title_Close, RelativeLayout.class);
        assertEquals("http://127.0.0.1/page", shadowOf(web.webView).getLastLoadedUrl());
        // The title bar's close finishes the web page screen.
        web.findViewById(R.id.title_Close).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void gameListComesFromTheServerThenFromTheDbAndATapOpensTheGame() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final AdWending_Game_List_Activity list = (AdWending_Game_List_Activity) startH5(host, "yt_game_list", null, 0).get();
        assertViews(root(list), R.id.title_Close, RelativeLayout.class, R.id.title_name, TextView.class,
                R.id.ballTouchView, ImageView.class, R.id.adwendingRecycler, RecyclerView.class);
        assertEquals("精品小游戏", ((TextView) list.findViewById(R.id.title_name)).getText().toString());

        // the player, then the three groups of the server's list (none used yet)
        await("game list", () -> list.adapter.getItemCount() == 4);
        await("list ball", () -> list.ballData != null && list.ivBall.getVisibility() == View.VISIBLE);
        // The list screen asked the server for its list exactly once.
        assertEquals(1, StandInServer.received("/antad/app/game/list").size());

        RecyclerView recycler = list.findViewById(R.id.adwendingRecycler);
        // The recycler must be measured and laid out before findViewHolderForAdapterPosition
        // returns bound holders.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        View title = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertViews(title, R.id.game_icon, ImageViewPlus.class, R.id.game_name, TextView.class, R.id.game_time, TextView.class,
                R.id.game_jifen, TextView.class, R.id.game_Rel, RelativeLayout.class);
        // The player row shows the jifen value from the login reply.
        assertEquals("120", ((TextView) title.findViewById(R.id.game_jifen)).getText().toString());
        View row = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertViews(row, R.id.title, TextView.class,
                R.id.icon1, ImageView.class, R.id.icon2, ImageView.class, R.id.icon3, ImageView.class,
                R.id.name1, TextView.class, R.id.name2, TextView.class, R.id.name3, TextView.class,
                R.id.con1, TextView.class, R.id.con2, TextView.class, R.id.con3, TextView.class,
                R.id.item_Lin1, RelativeLayout.class, R.id.item_Lin2, RelativeLayout.class, R.id.item_Lin3, RelativeLayout.class);
        assertEquals("数字拼图", ((TextView) row.findViewById(R.id.name2)).getText().toString());

        // a tap opens the game screen with that game
        row.findViewById(R.id.item_Lin2).performClick();
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals(AdWending_H5Game_List_Item_Activity.class.getName(), sent.getComponent().getClassName());
        final AdWending_H5Game_List_Item_Activity game = open(AdWending_H5Game_List_Item_Activity.class, sent);
        assertViews(root(game), R.id.webview, WebView.class, R.id.progressBar, ProgressBar.class,
                R.id.webRefresh, LinearLayout.class, R.id.webClose, LinearLayout.class, R.id.ballTouchView, ImageView.class,
                R.id.icon, ImageView.class, R.id.gameOver_Lin, LinearLayout.class,
                R.id.webNext, RelativeLayout.class, R.id.webReStart, RelativeLayout.class);
        assertEquals(102, game.gameItem.getId());
        String page = shadowOf(game.webView).getLastLoadedUrl();
        // The list page address carries the encoded game url, a game count of 5, the user id, app
        // id, game id, the login token and the game-user flag last.
        assertTrue(page, page.startsWith(BASE + "/h5/list?url=" + Uri.encode(BASE + "/h5/game102") + "&gamecount=5&userid=")
                && page.contains("&appid=10001&gameid=102&token=tk") && page.endsWith("&isgameuser=1"));
        await("game ball", () -> game.ballData != null && game.ballTouchView.getVisibility() == View.VISIBLE);

        // the page starts the game (a used game now), ends it (the next game is offered) and goes on
        game.gamestart();
        // gamestart marks the game as used and gameover shows the game-over panel. The looper is
        // idled so the posted view change runs.
        game.gameover();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameOver_Lin).getVisibility());
        AdWdGameItemInfo next = game.nextGameItem;
        // Next hides the panel and loads the page of the game offered at game over.
        game.findViewById(R.id.webNext).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.gameOver_Lin).getVisibility());
        assertTrue(shadowOf(game.webView).getLastLoadedUrl().contains("&gameid=" + next.getId() + "&"));
        game.findViewById(R.id.webClose).performClick();
        assertTrue(game.isFinishing());
        // Closing the game screen sets result code 100 for the list screen.
        assertEquals(100, shadowOf(game).getResultCode());

        // opened again: the list comes from the DB, with the used game above it
        final AdWending_Game_List_Activity again = (AdWending_Game_List_Activity) startH5(host, "yt_game_list", null, 0).get();
        // The second list comes from the database with a fifth item, the group of used games, and
        // the server's list count stays at 1.
        await("list from the DB", () -> again.adapter.getItemCount() == 5);
        assertEquals(1, StandInServer.received("/antad/app/game/list").size());
        // That group has state 2 and holds the game played above, id 102.
        assertEquals(2, again.adWdGameGroupInfos.get(1).getState());
        assertEquals(102, again.adWdGameGroupInfos.get(1).getAdWdGameItemInfos().get(0).getId());
    }

    @Test
    public void gamesByIdAndAPreloadedGamePageComeFromTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YtRewardedVideoAd ad = new YtRewardedVideoAd(host, "dev001", "10001");
        final List<String> replies = new ArrayList<>();
        // Asks for two games by id. The reply must contain those two games' names and not a third
        // game's.
        ad.getGameList("101,301", new YtHttpNetListener() {
            @Override
            public void onNetSuccess(String result) {
                replies.add(result);
            }

            @Override
            public void onNetFailure() {
                replies.add("failure");
            }
        });
        await("games", () -> !replies.isEmpty());
        assertTrue(replies.get(0), replies.get(0).contains("消消乐") && replies.get(0).contains("五子棋") && !replies.get(0).contains("象棋"));
        // The request body carries the app id, the ids exactly as passed and src SDK.
        assertTrue(received("/antad/app/game/getGames", "{\"appid\":\"10001\",\"ids\":\"101,301\",\"src\":\"SDK\"}").getAsBoolean());

        // The preload runs with the application context instead of an activity. Its info request
        // must name the tip slot and mark it as an H5 game.
        YtRewardedVideoAd.preLoadH5(RuntimeEnvironment.getApplication(), "dev001", "yt_game_tip", "10001");
        await("game info for the preload", () -> received("/antad/app/video/info", "\"adid\":\"yt_game_tip\"").getAsBoolean()
                && received("/antad/app/video/info", "\"ish5game\":true").getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameOverOffersEachOtherListedGameAsTheNext() throws Exception {
        AdWending_DBManager db = AdWending_DBManager.getInstance(RuntimeEnvironment.getApplication());
        // The database is seeded directly from GAMES, so no server list is needed.
        assertTrue(db.addGameData(ApiJsonParser.parseAdWdGameGroups(GAMES)));
        List<AdWdGameItemInfo> games = db.queryAdWdGameItemInfos("");
        Intent intent = h5Intent(AdWending_H5Game_List_Item_Activity.class);
        intent.putExtra("AdWdGameItemInfo", games.get(0));
        // The screen opens with the first stored game, which stays the one being played.
        AdWending_H5Game_List_Item_Activity game = open(AdWending_H5Game_List_Item_Activity.class, intent);
        game.gamestart();
        TreeSet<Integer> offered = new TreeSet<>();
        // The next game is picked again at each game over. If the three other games were equally
        // likely, 60 picks would miss one of them with a chance of about 3 × (2/3)^60.
        for (int i = 0; i < 60; i++) {
            game.gameover();
            shadowOf(Looper.getMainLooper()).idle();
            offered.add(game.nextGameItem.getId());
        }
        // The playing game's id is added, so the set can equal all four ids even if it is never
        // offered itself.
        offered.add(games.get(0).getId());
        assertEquals("[1, 2, 3, 4]", offered.toString());
    }

    @Test
    public void videoScreensShowTheEndCardWhenThePlayEnds() {
        Intent intent = videoIntent();
        AdWending_VideoActivity video = open(AdWending_VideoActivity.class, intent);
        assertVideoScreen(video);
        // Completion is called directly with no player.
        video.onCompletion(null);
        assertEndCard(video);

        intent = testVideoIntent();
        AdWending_TestVideoActivity test = open(AdWending_TestVideoActivity.class, intent);
        assertVideoScreen(test);
        test.onCompletion(null);
        assertEndCard(test);
    }

    @Test
    public void aFailedEndCardDownloadLetsTheNextOneStart() throws Exception {
        Intent intent = videoIntent();
        final AdWending_VideoActivity video = open(AdWending_VideoActivity.class, intent);
        video.onCompletion(null);
        android.webkit.DownloadListener download = shadowOf(video.webView).getDownloadListener();

        download.onDownloadStart(BASE + "/files/missing.apk", "", "", "application/vnd.android.package-archive", 0);
        // After the failed download of a missing file, the screen allows downloads again.
        await("failed download", () -> video.downloadAllowed);
        download.onDownloadStart(BASE + "/files/app.apk", "", "", "application/vnd.android.package-archive", 0);
        // The next download proceeds and its GET reaches the server.
        await("next download", received("/files/app.apk", "GET"));
    }

    @Test
    public void splashLayoutHasTheViewsSplashAd2LooksUp() {
        // SplashAd2.showSplashAd inflates it over the app's screen (and loads a fixed address, so not called here)
        View splash = View.inflate(RuntimeEnvironment.getApplication(), R.layout.adwending_test_splash, null);
        assertViews(splash, R.id.path, MyImageView.class, R.id.time, TextView.class, R.id.time_Lin, LinearLayout.class,
                R.id.title, TextView.class, R.id.icon, ImageView.class, R.id.content, TextView.class, R.id.btm_lin, LinearLayout.class);
        // The bottom bar starts hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.btm_lin).getVisibility());
    }

    static void assertVideoScreen(Activity screen) {
        assertViews(root(screen), R.id.endTime, TextView.class, R.id.videoView, VideoView.class, R.id.webview, WebView.class,
                R.id.webLin, RelativeLayout.class, R.id.close, ImageView.class, R.id.videoRel, RelativeLayout.class,
                R.id.jinying, ImageView.class);
        // selected = sound on
        assertTrue(screen.findViewById(R.id.jinying).isSelected());
        // Before the end the video part is shown and the end card is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.videoRel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.webLin).getVisibility());
    }

    static void assertEndCard(Activity screen) {
        // At the end the two swap: the video part is hidden and the end card is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.videoRel).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webLin).getVisibility());
    }
}
