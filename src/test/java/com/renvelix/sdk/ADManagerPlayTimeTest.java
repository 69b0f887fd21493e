/*
 * Checks ADManager's play-time limits by driving its onPause and onResume calls against
 * Robolectric's main-looper clock and a set default time zone, then reading the AlertDialog
 * message shown on resume. setUp points the SDK at StandInServer, edits the config it serves, and
 * drops the singleton so each case gets a fresh manager. It also sets local noon so the night
 * block stays out of the way. Cases call init() before counting starts and set dayType themselves.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.renvelix.sdk.interfaces.InitListener;
import com.tellatix.videoad.util.ApiConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * Play-time rules for a player without an adult ID when the config asks for the real-name check: today's play
 * time against the limit of the day type, and the night block. The clock is the one the code reads: SystemClock
 * (Robolectric's) for play time, the local time of the default time zone for the night.
 */
@RunWith(RobolectricTestRunner.class)
public class ADManagerPlayTimeTest {

    private static final String WORKDAY_NOTICE = "亲爱的玩家，您今日累计游戏时长已达90分钟，请您明天再来";
    private static final String WEEKEND_NOTICE = "亲爱的玩家，您今日累计游戏时长已达180分钟，请您明天再来";
    private static final String NIGHT_NOTICE = "亲爱的玩家，按照政策要求，您无法在22:00-8:00体验游戏";

    private final TimeZone zone = TimeZone.getDefault();
    private ADManager manager;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.clear();
        ApiConfig.baseUrl = "http://127.0.0.1:57588/";
        @SuppressWarnings("unchecked")
        Map<String, Object> special = (Map<String, Object>) StandInServer.data("luna").get("specialConfig");
        // The map is the one StandInServer serves, so these puts change the config the next init
        // reads.
        special.put("realNameShow", 0L);
        special.put("holidayUrl", "${base}/no-holidays-here?date="); // unanswered: the day type is set below
        // Clearing the private static instance makes getInstance build a new manager on a new
        // Activity, so play time counted in an earlier case does not carry over.
        Field instance = ADManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = ADManager.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        localTimeIs(12, 0);
    }

    @After
    public void tearDown() {
        // The default time zone is JVM-wide and localTimeIs changes it, so it goes back to the
        // zone saved when this object was built.
        TimeZone.setDefault(zone);
        if (manager.timer != null) {
            // A cancelled java.util.Timer rejects new tasks, so a fresh one is left in its place
            // for any later scheduling on this manager.
            manager.timer.cancel();
            manager.timer = new Timer();
        }
    }

    private void init() throws InterruptedException {
        // initFail leaves the latch alone, so a failed init shows up as the ten-second await
        // returning false.
        final CountDownLatch done = new CountDownLatch(1);
        manager.init("app9", "proj9", new InitListener() {
            @Override
            public void initSuccess() {
                done.countDown();
            }

            @Override
            public void initFail(String message) {
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** Makes the default time zone one in which it is now hour:minute. */
    private static void localTimeIs(int hour, int minute) {
        long day = 86400000L;
        // The epoch count modulo one day is the current UTC time of day, so offset is how far the
        // target lies ahead of it, in [0, day); above twelve hours it is taken as negative.
        // Example: at 20:00 UTC a target of 12:00 gives floorMod(-8 h) = 16 h, shifted to -8 h,
        // and 20:00 - 8 h = 12:00.
        long offset = Math.floorMod((hour * 60L + minute) * 60000L - System.currentTimeMillis() % day, day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    /** The game is in front for the given minutes, then goes to the background and comes back. */
    private String playAndResume(long minutes) {
        // idleFor moves SystemClock forward and runs what falls due, so these minutes are the play
        // time the manager sees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        manager.onPause();
        return resume();
    }

    /** The notice shown on coming back, or null. */
    private String resume() {
        // Without the reset, a dialog from an earlier call would still be the latest one and read
        // as a new notice.
        ShadowAlertDialog.reset();
        manager.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theLimitIs90MinutesOnWorkdaysAnd180OnWeekendsAndHolidays() throws Exception {
        init();
        manager.dayType = 0;
        resume();
        // Running totals: 89 minutes passes, 90 brings the workday notice, and 130 (the 2:10)
        // keeps it.
        assertNull(playAndResume(89));
        assertEquals(WORKDAY_NOTICE, playAndResume(1));
        assertEquals(WORKDAY_NOTICE, playAndResume(40)); // 2:10
        // No time is added: 130 minutes is under the weekend limit, so there is no notice; 179
        // passes and 180 brings the weekend notice.
        manager.dayType = 1;
        assertNull(resume());
        assertNull(playAndResume(49)); // 2:59
        assertEquals(WEEKEND_NOTICE, playAndResume(1));
        // The notice follows the current dayType: at 180 minutes, type 2 gives the same notice as
        // 1, and going back to 0 gives the workday one, since 180 is past 90.
        manager.dayType = 2;
        assertEquals(WEEKEND_NOTICE, resume());
        manager.dayType = 0;
        assertEquals(WORKDAY_NOTICE, resume());
    }

    @Test
    public void playTimeCountsFromInitNotFromTheStartOfTheClock() throws Exception {
        // the phone has been on for five hours, and the game's first screen was shown before init
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(5));
        // This resume comes before init and after five hours of clock; if those hours counted, the
        // 10 minutes below would make 310 and bring a notice.
        manager.onResume();
        init();
        manager.dayType = 0;
        assertNull(playAndResume(10));
    }

    @Test
    public void playIsBlockedFrom22To8() throws Exception {
        init();
        localTimeIs(23, 0);
        assertEquals(NIGHT_NOTICE, resume());
        // Each edge is tested a minute inside, since the clock keeps running between localTimeIs
        // and the check.
        localTimeIs(7, 59);
        assertEquals(NIGHT_NOTICE, resume());
        localTimeIs(8, 1);
        assertNull(resume());
        localTimeIs(21, 59);
        assertNull(resume());
    }
}
