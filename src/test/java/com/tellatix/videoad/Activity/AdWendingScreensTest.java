package com.tellatix.videoad.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tellatix.videoad.Db.AdWending_DBManager;
import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.OnReturnValue;
import com.tellatix.videoad.Views.AdWending_CustomImageView;
import com.tellatix.videoad.Views.DWebView;
import com.tellatix.videoad.Views.ImageViewPlus;
import com.tellatix.videoad.Views.MyImageView;
import com.tellatix.videoad.mylibrary.R;
import com.tellatix.videoad.util.ApiJsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Each screen opened from the intent its caller sends has every view its code looks up, with the
 * type the code casts it to.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWendingScreensTest {

    static final String LOGIN = "{\"code\":0,\"msg\":\"\",\"token\":\"tk\",\"isgameuser\":1,\"ismygame\":1,"
            + "\"mygame\":\"我的游戏\",\"itemsumstr\":\"人在玩\",\"user\":{\"gameusername\":\"玩家1\",\"id\":42,"
            + "\"jifen\":120,\"headicon\":\"\",\"yxtime\":150,\"gameversion\":3}}";

    static final String GAMES = "{\"code\":0,\"data\":[{\"type\":\"休闲\",\"appGameList\":["
            + game(1) + "," + game(2) + "," + game(3) + "," + game(4) + "]}]}";

    static final String YOUDAO = "{\"code\":0,\"msg\":\"\",\"ad\":{\"creativeid\":\"c1\",\"clk\":\"http://127.0.0.1/clk\","
            + "\"adtype\":1,\"stylename\":\"video\",\"title\":\"t\",\"iconimage\":\"\",\"mainimage\":\"\",\"appname\":\"a\","
            + "\"packagename\":\"p\",\"videourl\":\"http://127.0.0.1/v.mp4\",\"prefetch\":true,"
            + "\"endcardhtml\":\"<html><body>end</body></html>\",\"videowidth\":720,\"videoheight\":1280,"
            + "\"videoduration\":\"00:00:15.000\",\"videosize\":1024,\"clktrackers\":[],\"imptracker\":[],"
            + "\"videoloaded\":[],\"error\":[],\"mute\":[],\"unmute\":[],\"videoclose\":[],"
            + "\"playpercentage\":[{\"checkpoint\":0.5,\"urls\":[]}]}}";

    static String game(int id) {
        return "{\"id\":" + id + ",\"url\":\"http://127.0.0.1/game/" + id + "\",\"usercount\":10,\"icon1\":\"\","
                + "\"icon2\":\"\",\"icon\":\"\",\"iconsquare\":\"\",\"name\":\"game" + id + "\",\"gamecount\":1,\"isheng\":0}";
    }

    @Before
    public void freshDatabase() throws Exception {
        // the DB singleton would keep the previous test's application
        Field instance = AdWending_DBManager.class.getDeclaredField("dbManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The extras YtRewardedVideoAd.startH5Activity sends to each H5 game screen. */
    static Intent h5Intent(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("url", "http://127.0.0.1/h5/index.html?g=1");
        intent.putExtra("developerid", "1001");
        intent.putExtra("itemspaceid", "2001");
        intent.putExtra("mediumid", 7);
        intent.putExtra("requestAdid", "3001");
        intent.putExtra("requestFullAdid", "3002");
        intent.putExtra("backState", true);
        return intent;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Pairs of view id and the type the code casts it to. */
    static void assertViews(View root, Object... idsAndTypes) {
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            int id = (Integer) idsAndTypes[i];
            String name = root.getResources().getResourceEntryName(id);
            View view = root.findViewById(id);
            assertNotNull(name, view);
            assertTrue(name + " is a " + view.getClass().getName(), ((Class<?>) idsAndTypes[i + 1]).isInstance(view));
        }
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void tipScreenTalksWithTheGamePageBothWays() throws Exception {
        ActivityController<AdWending_H5Game_Tip_Activity> screen = Robolectric.buildActivity(
                AdWending_H5Game_Tip_Activity.class, h5Intent(AdWending_H5Game_Tip_Activity.class)).setup();
        AdWending_H5Game_Tip_Activity tip = screen.get();
        assertViews(root(tip), R.id.webview, DWebView.class, R.id.progressBar, ProgressBar.class, R.id.ballTouchView, ImageView.class);

        // scripts are read right after the call that runs them: the ad SDK's replies also reach the page
        ShadowWebView page = shadowOf((WebView) tip.webView);
        screen.pause();
        String script = page.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("[\"notification\"]") && script.contains("[\"WillResignActive\"]"));
        screen.resume();

        // the page asks for a rewarded video
        Object bridge = page.getJavascriptInterface("adwdBridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "displayAD", "{\"name\":\"tip1\",\"adconfig\":[{\"type\":\"1\",\"sub_type\":\"C_INSPIRE\",\"code\":\"c\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tip1", tip.gameName);

        // without ads the page hears adresult with noad
        tip.onVideoAdItFailure();
        script = page.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("[\"adresult\"]") && script.contains("[{\"name\":\"tip1\",\"noad\":true}]"));

        // what a page handler returns reaches the Java callback
        final Object[] returned = new Object[1];
        tip.webView.callHandler("sum", new Object[]{1, 2}, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {
                returned[0] = retValue;
            }
        });
        assertTrue(page.getLastEvaluatedJavascript().contains("[1,2]"));
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("3");
        assertEquals(3, returned[0]);

        call.invoke(bridge, "closeWebView", "null");
        assertTrue(tip.isFinishing());
    }

    @Test
    public void ballLinkOpensTheWebPageScreen() {
        AdWending_H5Game_Tip_Activity tip = open(AdWending_H5Game_Tip_Activity.class, h5Intent(AdWending_H5Game_Tip_Activity.class));
        tip.ballData = ApiJsonParser.parseBall("{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"http://127.0.0.1/ball.png\","
                + "\"height\":60,\"width\":60,\"ballurl\":\"http://127.0.0.1/page\"}}").getData();
        tip.onClick2();

        AdWending_WebViewActivity web = open(AdWending_WebViewActivity.class, shadowOf(tip).getNextStartedActivity());
        assertViews(root(web), R.id.webview, WebView.class, R.id.progressBar, ProgressBar.class,
                R.id.title_con_name, TextView.class, R.id.title_Close, RelativeLayout.class);
        assertEquals("http://127.0.0.1/page", shadowOf(web.webView).getLastLoadedUrl());
        web.findViewById(R.id.title_Close).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void adwdAndUserGameScreensHaveTheirViews() {
        AdWending_H5Game_Adwd_Activity adwd = open(AdWending_H5Game_Adwd_Activity.class, h5Intent(AdWending_H5Game_Adwd_Activity.class));
        assertViews(root(adwd), R.id.game_Rel, RelativeLayout.class, R.id.progressBar, ProgressBar.class,
                R.id.ballTouchView, ImageView.class, R.id.webview, WebView.class);

        Intent intent = h5Intent(AdWending_H5Game_User_Item_Activity.class);
        intent.putExtra("parameters", "&level=1");
        intent.putExtra("isheng", 1);
        AdWending_H5Game_User_Item_Activity user = open(AdWending_H5Game_User_Item_Activity.class, intent);
        assertViews(root(user), R.id.webview, WebView.class, R.id.progressBar, ProgressBar.class,
                R.id.webRefresh, LinearLayout.class, R.id.webClose, LinearLayout.class, R.id.ballTouchView, ImageView.class,
                R.id.icon, ImageView.class, R.id.gameOver_Lin, LinearLayout.class);
    }

    @Test
    public void gameListShowsItsRowsAndOpensTheTappedGame() {
        Intent intent = h5Intent(AdWending_Game_List_Activity.class);
        intent.putExtra("gametitle", "游戏大厅");
        AdWending_Game_List_Activity list = open(AdWending_Game_List_Activity.class, intent);
        assertViews(root(list), R.id.title_Close, RelativeLayout.class, R.id.title_name, TextView.class,
                R.id.ballTouchView, ImageView.class, R.id.adwendingRecycler, RecyclerView.class);
        assertEquals("游戏大厅", ((TextView) list.findViewById(R.id.title_name)).getText().toString());

        // after login: the player, the used games, then the list, as the screen puts them together
        list.adWdGameTitleInfo = ApiJsonParser.parseAdWdGameTitle(LOGIN);
        AdWending_DBManager db = AdWending_DBManager.getInstance(list.getApplicationContext());
        assertTrue(db.addGameData(ApiJsonParser.parseAdWdGameGroups(GAMES)));
        db.addUsedGame(db.queryAdWdGameItemInfos("").get(3));
        List<AdWdGameGroupInfo> rows = new ArrayList<>();
        AdWdGameGroupInfo player = new AdWdGameGroupInfo();
        player.setState(1);
        player.setName("玩家1");
        player.setJifen(120);
        player.setTime(150);
        rows.add(player);
        rows.addAll(db.queryAdWdGameGroupInfos_UsedGame());
        rows.addAll(db.queryAdWdGameGroupInfos());
        list.adapter.setData(rows, "我的游戏", "人在玩");

        RecyclerView recycler = list.findViewById(R.id.adwendingRecycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);

        View title = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertViews(title, R.id.game_icon, ImageViewPlus.class, R.id.game_name, TextView.class, R.id.game_time, TextView.class,
                R.id.game_jifen, TextView.class, R.id.game_Rel, RelativeLayout.class);
        assertEquals("玩家1", ((TextView) title.findViewById(R.id.game_name)).getText().toString());

        View used = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertViews(used, R.id.adwending_Game_List_Lin, LinearLayout.class, R.id.adwending_Game_cyName, TextView.class,
                R.id.adwending_imgp_1, AdWending_CustomImageView.class, R.id.adwending_imgp_2, AdWending_CustomImageView.class,
                R.id.adwending_imgp_3, AdWending_CustomImageView.class, R.id.adwending_imgp_4, AdWending_CustomImageView.class,
                R.id.adwending_tx_1, TextView.class, R.id.adwending_tx_2, TextView.class,
                R.id.adwending_tx_3, TextView.class, R.id.adwending_tx_4, TextView.class,
                R.id.adwending_Game_cy_1, LinearLayout.class, R.id.adwending_Game_cy_2, LinearLayout.class,
                R.id.adwending_Game_cy_3, LinearLayout.class, R.id.adwending_Game_cy_4, LinearLayout.class);
        assertEquals("game4", ((TextView) used.findViewById(R.id.adwending_tx_1)).getText().toString());

        View row = recycler.findViewHolderForAdapterPosition(2).itemView;
        assertViews(row, R.id.title, TextView.class,
                R.id.icon1, ImageView.class, R.id.icon2, ImageView.class, R.id.icon3, ImageView.class,
                R.id.name1, TextView.class, R.id.name2, TextView.class, R.id.name3, TextView.class,
                R.id.con1, TextView.class, R.id.con2, TextView.class, R.id.con3, TextView.class,
                R.id.item_Lin1, RelativeLayout.class, R.id.item_Lin2, RelativeLayout.class, R.id.item_Lin3, RelativeLayout.class);

        row.findViewById(R.id.item_Lin2).performClick();
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals(AdWending_H5Game_List_Item_Activity.class.getName(), sent.getComponent().getClassName());
        AdWending_H5Game_List_Item_Activity game = open(AdWending_H5Game_List_Item_Activity.class, sent);
        assertViews(root(game), R.id.webview, WebView.class, R.id.progressBar, ProgressBar.class,
                R.id.webRefresh, LinearLayout.class, R.id.webClose, LinearLayout.class, R.id.ballTouchView, ImageView.class,
                R.id.icon, ImageView.class, R.id.gameOver_Lin, LinearLayout.class,
                R.id.webNext, RelativeLayout.class, R.id.webReStart, RelativeLayout.class);
        assertEquals(2, game.gameItem.getId());
    }

    @Test
    public void videoScreensShowTheEndCardWhenThePlayEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWending_VideoActivity.class);
        intent.putExtra("loadPath", "/sdcard/yyCache/yt_1.mp4");
        intent.putExtra("adid", "3001");
        intent.putExtra("youDaoEntity", ApiJsonParser.parseYouDao(YOUDAO));
        AdWending_VideoActivity video = open(AdWending_VideoActivity.class, intent);
        assertVideoScreen(video);
        video.onCompletion(null);
        assertEndCard(video);

        intent = new Intent(RuntimeEnvironment.getApplication(), AdWending_TestVideoActivity.class);
        intent.putExtra("loadPath", "/sdcard/yyCache/yt_2.mp4");
        intent.putExtra("adid", "3002");
        AdWending_TestVideoActivity test = open(AdWending_TestVideoActivity.class, intent);
        assertVideoScreen(test);
        test.onCompletion(null);
        assertEndCard(test);
    }

    @Test
    public void splashLayoutHasTheViewsSplashAd2LooksUp() {
        // SplashAd2.showSplashAd inflates it over the app's screen (and loads a fixed address, so not called here)
        View splash = View.inflate(RuntimeEnvironment.getApplication(), R.layout.adwending_test_splash, null);
        assertViews(splash, R.id.path, MyImageView.class, R.id.time, TextView.class, R.id.time_Lin, LinearLayout.class,
                R.id.title, TextView.class, R.id.icon, ImageView.class, R.id.content, TextView.class, R.id.btm_lin, LinearLayout.class);
        assertEquals(View.GONE, splash.findViewById(R.id.btm_lin).getVisibility());
    }

    static void assertVideoScreen(Activity screen) {
        assertViews(root(screen), R.id.endTime, TextView.class, R.id.videoView, VideoView.class, R.id.webview, WebView.class,
                R.id.webLin, RelativeLayout.class, R.id.close, ImageView.class, R.id.videoRel, RelativeLayout.class,
                R.id.jinying, ImageView.class);
        // selected = sound on
        assertTrue(screen.findViewById(R.id.jinying).isSelected());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.videoRel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.webLin).getVisibility());
    }

    static void assertEndCard(Activity screen) {
        assertEquals(View.GONE, screen.findViewById(R.id.videoRel).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webLin).getVisibility());
    }
}
