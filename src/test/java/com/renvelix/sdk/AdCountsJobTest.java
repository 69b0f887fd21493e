/*
 * Runs the app twice through AppHarness against StandInServer. The ADManager singleton, its timer
 * and the banner count are dropped between runs, as a process end would drop them. The runs check
 * that counts persist across starts and that error reports go out on onStop without being sent
 * again. splashEntry and failedSplashReports read and edit the data StandInServer holds.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvelix.sdk.entity.AdConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.cocos2dx.javascript.AdsHelper;
import org.cocos2dx.javascript.AppHarness;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * Ad counts and error reports job: the counts of one run are saved and read back by the next start on the same
 * day, and a failed ad load is reported to the server on onStop, once: the server's reply clears the reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCountsJobTest {

    @Test
    public void countsOfOneRunAreReadBackByTheNextStartAndAFailedLoadIsReportedOnce() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-10:00")); // a phone whose day mostly differs from China's
        splashEntry("gdt-splash-1").put("c", ""); // no position id: the GDT splash fails to load
        AppHarness first = AppHarness.start();
        first.call("AdsHelper.initAds");
        int banners = AdConfig.bannerTimes;
        assertTrue(banners > 0);

        ActivityController<?> main = first.screens.get(0);
        // Stopping the main screen sends the error reports; settle lets the upload and its reply
        // finish before they are read.
        main.pause().stop();
        first.settle();
        List<Map<?, ?>> failed = failedSplashReports();
        assertEquals(1, failed.size());
        assertEquals(0L, failed.get(0).get("status"));
        assertEquals(2L, failed.get(0).get("adver"));
        assertEquals("cfg-splash", failed.get(0).get("cid"));
        assertEquals(AdsHelper.getProductID(), failed.get(0).get("appid"));
        // A second stop after a resume must add no report, because the reply to the first upload
        // cleared the pending ones.
        main.start().resume();
        main.pause().stop();
        first.settle();
        assertEquals(1, failedSplashReports().size());
        main.destroy();

        // the app's process ends: its timer and its counts go with it
        ADManager.getInstance(first.app).timer.cancel();
        Field instance = ADManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Zeroed so that the count after the next init can only come from what the first run saved
        // plus this run.
        AdConfig.bannerTimes = 0;
        AppHarness next = AppHarness.start();
        next.call("AdsHelper.initAds");
        // The saved count is read back and this run's init adds as many again: if the first run
        // showed 1 banner, this reads 2.
        assertEquals(2 * banners, AdConfig.bannerTimes);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> splashEntry(String posId) {
        // Returns the live map inside the served config, so a put on it changes what the next
        // start downloads; an unknown id throws.
        for (Object group : (List<Object>) StandInServer.data("luna").get("codeid")) {
            for (Map<String, Object> code : (List<Map<String, Object>>) ((Map<String, Object>) group).get("code")) {
                if (posId.equals(code.get("c"))) {
                    return code;
                }
            }
        }
        throw new IllegalArgumentException(posId);
    }

    private static List<Map<?, ?>> failedSplashReports() {
        List<Map<?, ?>> list = new ArrayList<>();
        for (Object report : StandInServer.errorReports()) {
            // String.valueOf keeps a report without info from throwing; only reports whose info
            // starts with this GDT prefix are kept.
            if (String.valueOf(((Map<?, ?>) report).get("info")).startsWith("GDT 开屏广告加载失败")) {
                list.add((Map<?, ?>) report);
            }
        }
        return list;
    }
}
