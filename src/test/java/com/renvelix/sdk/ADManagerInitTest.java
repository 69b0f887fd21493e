/*
 * Robolectric tests of ADManager.init against a local HTTP server, StandInServer, whose "luna"
 * data is the config reply. Each test resets the ADManager singleton by reflection and calls init
 * with a listener that records every answer. It waits on a latch for the expected number of
 * answers, then checks ADManager's lists and the static AdConfig fields. Because init schedules
 * periodic saves on manager.timer, tearDown and mid-test resets swap in a new Timer and cancel the
 * old one. save writes a saved-counts file to test restoring on the same day versus an earlier
 * day.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.interfaces.InitListener;
import com.tellatix.videoad.util.ApiConfig;
import com.renvelix.sdk.log.AdTimeStorage;
import com.renvelix.sdk.log.JsonHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/**
 * ADManager.init against the stand-in config server: the reply's code groups become the ad lists, a refused
 * config is fetched again a bounded number of times, and only today's saved counts are restored.
 */
@RunWith(RobolectricTestRunner.class)
public class ADManagerInitTest {

    /**
     * Every counter key in the saved file; save writes all of them as 0, so only badtime and
     * gdtbadtime carry counts.
     */
    private static final String[] TIME_KEYS = {"sadtime", "badtime", "iadtime", "rvadtime", "vadtime", "eadtime",
            "ttvadtime", "ttrvadtime", "ttsadtime", "ttiadtime", "ttbadtime", "tteadtime", "gdtrvadtime", "gdtsadtime",
            "gdtiadtime", "gdtbadtime", "gdteadtime", "gdtueadtime", "bdrvadtime", "bdsadtime", "bdiadtime", "bdbadtime",
            "owrvadtime", "owsadtime", "owiadtime", "owivadtime", "mtgiadtime", "mtgivadtime", "mtgrvadtime", "tasadtime",
            "taiadtime", "tabadtime", "tarvadtime", "awdsadtime", "awdiadtime", "awdrvadtime"};

    private Activity activity;
    private ADManager manager;
    /**
     * Synchronized because the listener is called from init's threads, not from the test thread.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Records only failure times, which the retry test uses to measure the gaps between fetches.
     */
    private final List<Long> answeredAt = Collections.synchronizedList(new ArrayList<Long>());

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.clear();
        // Points ApiConfig at the local server, so init's request lands at /init/luna there.
        ApiConfig.baseUrl = "http://127.0.0.1:57588/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = fresh();
    }

    @After
    public void tearDown() {
        stopTimer();
    }

    /** A new ADManager, as in a new process. */
    private ADManager fresh() throws Exception {
        // getInstance reuses the static instance, so clearing it makes the next call build a new
        // ADManager.
        Field instance = ADManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return ADManager.getInstance(activity);
    }

    /** Stops the periodic saveData of the last init; threads still loading may schedule on the new timer. */
    private void stopTimer() {
        Timer old = manager.timer;
        // The replacement is installed before the cancel, so a loading thread that schedules
        // afterwards lands on a live Timer; scheduling on a cancelled Timer throws
        // IllegalStateException.
        manager.timer = new Timer();
        if (old != null) {
            old.cancel();
        }
    }

    /**
     * answers is the number of listener calls to wait for; after 20 s the assertion fails and
     * shows what arrived.
     */
    private void init(int answers) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(answers);
        manager.init("app9", "proj9", new InitListener() {
            @Override
            public void initSuccess() {
                results.add("success");
                done.countDown();
            }

            @Override
            public void initFail(String message) {
                results.add("fail:" + message);
                answeredAt.add(System.currentTimeMillis());
                done.countDown();
            }
        });
        assertTrue("init gave " + results, done.await(20, TimeUnit.SECONDS));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> entry(int type, int index) {
        // Finds the group with the given type in the reply's codeid list and returns one of its
        // code maps, which tests change before calling init.
        for (Object group : (List<Object>) StandInServer.data("luna").get("codeid")) {
            if (((Number) ((Map<String, Object>) group).get("type")).intValue() == type) {
                return ((List<Map<String, Object>>) ((Map<String, Object>) group).get("code")).get(index);
            }
        }
        throw new IllegalArgumentException("no group " + type);
    }

    @Test
    public void initTurnsEachCodeGroupIntoAListSortedByLevel() throws Exception {
        entry(2, 0).put("a", 1L); // GDT splash drops to the level of the last entry (AWD)
        // Type 5's first entry gets iv 30000, which the test later reads back as the show interval
        // of the first rvADList item.
        entry(5, 0).put("iv", 30000L);
        init(1);

        assertEquals("[success]", results.toString());
        Map<String, String> query = StandInServer.received("/init/luna").get(0).query();
        assertEquals("app9", query.get("appid"));
        assertEquals("proj9", query.get("projectid"));
        assertEquals(30, AdConfig.maxTimes);
        assertEquals(100, AdConfig.weightType2);

        List<String> order = new ArrayList<>();
        // Collects position ids in list order, so the assertion below checks the sort by level and
        // the stable order of equal levels.
        for (AdInfoData info : manager.sadADList) {
            order.add(info.getAdPosId());
        }
        // higher level first; equal levels keep the config order
        assertEquals("[tt-splash-1, bd-splash-1, ow-splash-1, gdt-splash-1, yt_splash]", order.toString());
        AdInfoData tt = manager.sadADList.get(0);
        assertEquals(4, tt.getAdLevel());
        assertEquals(1, tt.getSdkType());
        assertEquals(2, tt.getAdType());
        assertEquals("tt-app-1", tt.getAdAppId());
        assertNull(tt.getAdAppKey()); // the app key is read for MTG and AWD only
        assertEquals("dev001", manager.sadADList.get(4).getAdAppKey());
        assertEquals(20, tt.getAdTime());
        assertEquals("cfg-splash", tt.getCid());
        assertEquals(6, manager.iadADList.get(1).getSubType());
        assertEquals(50, manager.iadADList.get(7).getSubProbability(), 0);
        assertEquals(30000L, manager.rvADList.get(0).getShowInterval());
        assertEquals(7, manager.eadADList.get(0).getAdType());
    }

    @Test
    public void aRefusedConfigIsFetchedThreeMoreTimesThreeSecondsApartThenLeft() throws Exception {
        // A non-zero status makes init refuse the config, and msg comes back as the initFail
        // message.
        StandInServer.data("luna").put("status", 1L);
        StandInServer.data("luna").put("msg", "closed");
        // Four answers: the first fetch plus three retries.
        init(4);
        assertEquals("[fail:closed, fail:closed, fail:closed, fail:closed]", results.toString());
        for (int i = 1; i < 4; i++) {
            long gap = answeredAt.get(i) - answeredAt.get(i - 1);
            // The 2900 to 6000 ms window allows scheduling slack around the 3 s retry delay.
            assertTrue("retry " + i + " after " + gap + " ms", gap >= 2900 && gap < 6000);
        }

        Thread.sleep(4000); // a fifth fetch would come 3 s after the fourth
        // Four recorded requests after the wait show that no fifth fetch was made.
        assertEquals(4, StandInServer.received("/init/luna").size());
        assertEquals(4, results.size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aConfigWithoutBannerCodesInitsAndOneWithoutItsTimesFails() throws Exception {
        List<Object> groups = (List<Object>) StandInServer.data("luna").get("codeid");
        groups.remove(0); // the banner group
        init(1);
        assertEquals("[success]", results.toString());
        // A missing group leaves the list null, not empty.
        assertNull(manager.badADList);

        stopTimer();
        manager = fresh();
        results.clear();
        StandInServer.clear();
        // Without "times" init must fail; only the "fail:" prefix is checked because the message
        // text is not fixed.
        StandInServer.data("luna").remove("times");
        init(1);
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("fail:"));
    }

    @Test
    public void savedCountsAreRestoredOnTheSameDayOnly() throws Exception {
        // Writing the saved file needs the storage permission granted and the external storage
        // mounted under Robolectric.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        save(today);
        // Zeroed before init, so any non-zero value afterwards can only come from the restored
        // file.
        AdConfig.bannerTimes = 0;
        AdConfig.gdtBannerTimes = 0;
        init(1);
        assertEquals("[success]", results.toString());
        assertEquals(4, AdConfig.bannerTimes);
        assertEquals(3, AdConfig.gdtBannerTimes);

        stopTimer();
        manager = fresh();
        // A clone, so today stays unchanged; add rolls across month ends, for example the 1st
        // becomes the last day of the previous month.
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        save(yesterday);
        AdConfig.bannerTimes = 0;
        AdConfig.gdtBannerTimes = 0;
        init(1);
        // The file is dated a day earlier, so its counts of 4 and 3 are not restored.
        assertEquals(0, AdConfig.bannerTimes);
        assertEquals(0, AdConfig.gdtBannerTimes);
    }

    @Test
    public void anEmptySavedFileCannotTakeTheFreshConfig() {
        // Passing an empty string as the saved text makes mergeInit throw JSONException.
        assertThrows(JSONException.class, () -> JsonHelper.mergeInit("{\"status\":0,\"times\":30}", ""));
    }

    private void save(Calendar day) throws Exception {
        AdConfig.appId = "app9";
        AdConfig.projectId = "proj9";
        JSONObject save = new JSONObject();
        for (String key : TIME_KEYS) {
            save.put(key, 0);
        }
        // Calendar.MONTH starts at 0, so 1 is added to store the calendar month number.
        save.put("badtime", 4).put("gdtbadtime", 3).put("sv", AdConfig.sdkVersion).put("times", 30)
                .put("playtime", 0L).put("idcard", "")
                .put("day", day.get(Calendar.DAY_OF_MONTH)).put("month", day.get(Calendar.MONTH) + 1)
                .put("year", day.get(Calendar.YEAR));
        // The file holds an empty "init" object next to "save", which carries the counters and the
        // date.
        AdTimeStorage.writeToFile(new JSONObject().put("init", new JSONObject()).put("save", save).toString());
        assertTrue(AdTimeStorage.fileExists());
    }
}
