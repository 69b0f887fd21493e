/*
 * Turns on the real-name check through the config and fills the dialog's ID field, tapping its
 * confirm view after each entry. It then plays past the day's limit, and pausing and resuming the
 * first screen brings up the notice. The default time zone is set first so that the run falls at
 * local noon. idCard builds IDs whose last character satisfies the checksum.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvelix.sdk.log.AdTimeStorage;
import com.renvelix.sdk.log.VersionUtil;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Real-name job: a config that asks for the check brings the real-name dialog after init; it refuses an empty
 * or wrong ID number with the check's message, accepts and saves a valid one, and a minor who plays past the
 * day's limit gets the notice on coming back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobTest {

    @Test
    public void theDialogTakesOnlyAValidIdAndAMinorPastTheLimitGetsTheNotice() throws Exception {
        noonHere(); // not in the night block
        @SuppressWarnings("unchecked")
        Map<String, Object> special = (Map<String, Object>) StandInServer.data("luna").get("specialConfig");
        // Set before start, so the config that initAds loads already asks for the check.
        special.put("realNameShow", 0L);
        AppHarness h = AppHarness.start();
        h.call("AdsHelper.initAds");

        List<View> views = AppHarness.all(h.app.getWindow().getDecorView(), View.class);
        EditText idField = null;
        TextView confirm = null;
        for (View view : views) {
            if (view instanceof EditText) {
                // The loop keeps overwriting this, so the last EditText in the tree is the one
                // used.
                idField = (EditText) view; // the second one, after the name
            } else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                confirm = (TextView) view;
            }
        }
        // The ID field's grandparent is taken as the dialog, and its visibility shows whether the
        // dialog is open.
        View dialog = (View) idField.getParent().getParent();
        assertEquals(View.VISIBLE, dialog.getVisibility());

        for (String id : new String[]{"", "110101201001011235"}) {
            idField.setText(id);
            confirm.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The toast is compared with the validator's own message for the same text, so the
            // messages are not hard-coded here.
            assertEquals(VersionUtil.validateIdCard(id), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, dialog.getVisibility());
        }
        // Born on 1 January twelve years before the current year, so the ID belongs to a minor.
        String minor = idCard(Calendar.getInstance().get(Calendar.YEAR) - 12);
        idField.setText(minor);
        confirm.performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        // The accepted ID must be saved under save.idcard in the AdTimeStorage file.
        assertEquals(minor, new JSONObject(AdTimeStorage.readFromFile()).getJSONObject("save").getString("idcard"));

        // Advances the main looper's clock by 181 minutes, so timers posted during play run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(181)); // playing
        h.screens.get(0).pause();
        // Drops earlier dialogs, so getLatestAlertDialog can only find one shown on resume.
        ShadowAlertDialog.reset();
        h.screens.get(0).resume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertTrue(shadowOf(notice).getMessage().toString().startsWith("亲爱的玩家，您今日累计游戏时长已达"));
    }

    /** A valid 18-digit ID number of someone born on 1 January of the year. */
    private static String idCard(int year) {
        // 6 + 4 + 7 = 17 digits before the check character.
        String body = "110101" + year + "0101123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // Each digit is weighted and the sum mod 11 picks the check character. For year 2000 the
        // sum is 65, 65 % 11 = 10, and the character is '2'.
        return body + "10X98765432".charAt(sum % 11);
    }

    private static void noonHere() {
        long day = 86400000L;
        // The offset that puts local time at 12:00. At 03:00 UTC it is 12 h - 3 h = 9 h; at 20:00
        // UTC the difference is -8 h, which floorMod turns into 16 h.
        long offset = Math.floorMod(day / 2 - System.currentTimeMillis() % day, day);
        // Offsets above 12 h are moved back a day, so 16 h becomes -8 h and the zone stays within
        // ±12 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "noon"));
    }
}
