package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.log.AdTimeStorage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * ADManager.init against a local config server: the reply's code groups become the ad lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ADManagerInitTest {

    private static final String[] TIME_KEYS = {"sadtime", "badtime", "iadtime", "rvadtime", "vadtime", "eadtime",
            "ttvadtime", "ttrvadtime", "ttsadtime", "ttiadtime", "ttbadtime", "tteadtime", "gdtrvadtime", "gdtsadtime",
            "gdtiadtime", "gdtbadtime", "gdteadtime", "gdtueadtime", "bdrvadtime", "bdsadtime", "bdiadtime", "bdbadtime",
            "owrvadtime", "owsadtime", "owiadtime", "owivadtime", "mtgiadtime", "mtgivadtime", "mtgrvadtime", "tasadtime",
            "taiadtime", "tabadtime", "tarvadtime", "awdsadtime", "awdiadtime", "awdrvadtime"};

    private HttpServer server;
    private volatile String configReply;
    private volatile String configQuery;
    private Activity activity;
    private ADManager manager;
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/init/luna", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                configQuery = exchange.getRequestURI().getQuery();
                reply(exchange, configReply);
            }
        });
        server.createContext("/holiday", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, "{\"data\":{\"holiday\":\"false\"}}");
            }
        });
        server.start();
        AdConfig.lunaUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/init/luna";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = ADManager.getInstance(activity);
    }

    @After
    public void tearDown() {
        // stop this run's periodic saveData; threads still loading may schedule on the new timer
        if (manager.timer != null) {
            manager.timer.cancel();
            manager.timer = new Timer();
        }
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String code(int level, int sdkType, String appId, String appKey, String posId, double weight,
                               int subWeight, int subType, int times, long interval) {
        return "{\"a\":" + level + ",\"p\":" + sdkType + ",\"b\":\"" + appId + "\"" + (appKey == null ? "" : ",\"ak\":\"" + appKey + "\"")
                + ",\"c\":\"" + posId + "\",\"pr\":" + weight + ",\"sp\":" + subWeight + ",\"st\":" + subType
                + ",\"tms\":" + times + ",\"iv\":" + interval + "}";
    }

    private static String group(int type, String cid, String... codes) {
        return "{\"type\":" + type + ",\"cid\":\"" + cid + "\",\"code\":[" + String.join(",", codes) + "]}";
    }

    private String config(String bannerPosId) {
        String holidayUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/holiday?d=";
        return "{\"status\":0,\"msg\":\"ok\",\"times\":20,"
                + "\"specialConfig\":{\"holidayUrl\":\"" + holidayUrl + "\",\"realNameCheck\":1,\"realNameShow\":1},"
                + "\"codeid\":["
                + group(1, "b1", code(1, 2, "gdtApp", null, bannerPosId, 50, 0, 5, 10, 0)) + ","
                + group(2, "s1", code(1, 2, "gdtApp", null, "gdtSplash", 30.5, 0, 0, 5, 0),
                code(3, 1, "ttApp", "notRead", "ttSplash", 20.5, 0, 0, 6, 0),
                code(1, 11, "bdApp", null, "bdSplash", 49, 0, 0, 7, 0)) + ","
                + group(3, "i1", code(2, 2, "gdtApp", null, "gdtNative", 60, 3, 6, 8, 0),
                code(5, 1, "ttApp", null, "ttExpress", 40, 1, 8, 9, 0)) + ","
                + group(4, "v1", code(1, 2, "gdtApp", null, "gdtVideo", 100, 0, 0, 4, 0)) + ","
                + group(5, "r1", code(1, 2, "gdtApp", null, "gdtReward", 100, 0, 0, 10, 30000)) + ","
                + group(7, "e1", code(1, 12, "awdApp", "awdKey", "awdEmbedded", 100, 0, 0, 3, 0))
                + "]}";
    }

    private void init() throws InterruptedException {
        manager.init("app9", "proj9", new InitListener() {
            @Override
            public void initSuccess() {
                results.add("success");
                done.countDown();
            }

            @Override
            public void initFail(String message) {
                results.add("fail:" + message);
                done.countDown();
            }
        });
        assertTrue("init gave no answer", done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void initTurnsEachCodeGroupIntoAListSortedByLevel() throws Exception {
        configReply = config("gdtBanner");
        init();

        assertEquals("[success]", results.toString());
        assertTrue(configQuery, configQuery.startsWith("appid=app9&projectid=proj9&"));
        assertEquals(20, AdConfig.maxTimes);
        assertEquals(100, AdConfig.weightType2);

        List<AdInfoData> splash = manager.sadADList;
        assertEquals(3, splash.size());
        // higher level first; equal levels keep the config order
        assertEquals("ttSplash", splash.get(0).getAdPosId());
        assertEquals("gdtSplash", splash.get(1).getAdPosId());
        assertEquals("bdSplash", splash.get(2).getAdPosId());
        AdInfoData tt = splash.get(0);
        assertEquals(3, tt.getAdLevel());
        assertEquals(1, tt.getSdkType());
        assertEquals(2, tt.getAdType());
        assertEquals("ttApp", tt.getAdAppId());
        assertNull(tt.getAdAppKey());
        assertEquals(20.5, tt.getProbability(), 0);
        assertEquals(6, tt.getAdTime());
        assertEquals("s1", tt.getCid());

        assertEquals("ttExpress", manager.iadADList.get(0).getAdPosId());
        AdInfoData gdtNative = manager.iadADList.get(1);
        assertEquals(6, gdtNative.getSubType());
        assertEquals(3, gdtNative.getSubProbability(), 0);
        assertEquals(3, gdtNative.getAdType());

        assertEquals(5, manager.badADList.get(0).getSubType());
        assertEquals(4, manager.vadADList.get(0).getAdType());
        assertEquals(30000L, manager.rvADList.get(0).getShowInterval());
        assertEquals("r1", manager.rvADList.get(0).getCid());
        AdInfoData awd = manager.eadADList.get(0);
        assertEquals(12, awd.getSdkType());
        assertEquals("awdKey", awd.getAdAppKey());
        assertEquals(7, awd.getAdType());
    }

    @Test
    public void aConfigWithNonZeroStatusFailsInitWithItsMessage() throws Exception {
        configReply = "{\"status\":1,\"msg\":\"project closed\"}";
        init();

        assertEquals("[fail:project closed]", results.toString());
    }

    @Test
    public void todaysSavedCountsAreKeptWhileTheServersConfigReplacesTheSavedOne() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AdConfig.appId = "app9";
        AdConfig.projectId = "proj9";
        Calendar today = Calendar.getInstance();
        today.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        JSONObject save = new JSONObject();
        for (String key : TIME_KEYS) {
            save.put(key, 0);
        }
        save.put("badtime", 4).put("gdtbadtime", 3).put("rvadtime", 2)
                .put("sv", AdConfig.sdkVersion).put("times", 20).put("playtime", 0L).put("idcard", "")
                .put("day", today.get(Calendar.DAY_OF_MONTH)).put("month", today.get(Calendar.MONTH) + 1)
                .put("year", today.get(Calendar.YEAR));
        JSONObject saved = new JSONObject().put("init", new JSONObject(config("savedBanner"))).put("save", save);
        AdTimeStorage.writeToFile(saved.toString());
        assertTrue(AdTimeStorage.fileExists());
        AdConfig.bannerTimes = 0;
        AdConfig.gdtBannerTimes = 0;
        AdConfig.rewardVideoTimes = 0;

        configReply = config("serverBanner");
        init();

        assertEquals("[success]", results.toString());
        assertEquals("serverBanner", manager.badADList.get(0).getAdPosId());
        assertEquals(4, AdConfig.bannerTimes);
        assertEquals(3, AdConfig.gdtBannerTimes);
        assertEquals(2, AdConfig.rewardVideoTimes);
    }
}
