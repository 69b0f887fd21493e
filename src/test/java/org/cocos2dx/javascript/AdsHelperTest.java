/*
 * Tests AppActivity's exit prompt and AdsHelper's static methods that JS calls. A back press must
 * show a confirm dialog, where the neutral button only dismisses it and the positive button
 * finishes the activity. The manifest-derived getters must report fixed values, and getDtTime must
 * report the time between pause and resume, resetting when read. A reward that the ad source
 * reports as unverified must send nothing to JS.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.renvelix.sdk.ADManager;
import com.renvelix.sdk.interfaces.RewardAdListener;

import java.lang.reflect.Field;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {

    @Test
    public void backAsksFirstAndOnlyConfirmFinishesTheGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        activity.onBackPressed();
        // The dialog may be shown through the main looper, so the looper is idled before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出游戏？", shadowOf(dialog).getMessage().toString());
        // The neutral button closes the dialog but must leave the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The second back press shows the same dialog object again, which is why the earlier
        // reference can be checked and clicked.
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void factsForJsComeFromTheManifestAndTheTimeAway() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The expected values are those declared for the test build's manifest and package.
        assertEquals("10000", AdsHelper.getProjectID());
        assertEquals("10000175", AdsHelper.getProductID());
        assertEquals("1.0.0", AdsHelper.getVersionName());
        assertEquals("com.fy.wyddw", AdsHelper.getPakageName());

        controller.pause();
        // The sleep is 200 ms of real time. The window of 200 to 5000 ms leaves room for slow test
        // machines.
        Thread.sleep(200);
        controller.resume();
        long away = Long.parseLong(AdsHelper.getDtTime());
        assertTrue("away " + away, away >= 200 && away < 5000);
        // Both times were reset by the read.
        assertTrue(Long.parseLong(AdsHelper.getDtTime()) < 200);
    }

    /** A source that reports the reward not verified (TT's rewardVerify, Mintegral's isCompleteView) grants nothing. */
    @Test
    public void aRewardTheSourceDidNotVerifyIsNotPlayed() throws Exception {
        AppHarness h = AppHarness.start();
        h.call("AdsHelper.initAds");
        h.call("AdsHelper.playVideoAd k d 1 false");
        // Clearing the scripts left by init and play means that only strings sent after the reward
        // callback are counted.
        Cocos2dxJavascriptJavaBridge.clearScripts();

        // Reaches ADManager's private rewardListener field by reflection so the test can call
        // onRewardVerify(false) the way the SDK would. Renaming that field breaks this test.
        Field field = ADManager.class.getDeclaredField("rewardListener");
        field.setAccessible(true);
        ((RewardAdListener) field.get(ADManager.getInstance(h.app))).onRewardVerify(false);
        h.settle();
        // An empty list means no script at all reached JS for the unverified reward.
        assertEquals(Collections.emptyList(), h.js());
    }
}
