package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.renvelix.sdk.entity.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Ad init job: AdsHelper.initAds fetches the config; a refused one fails init with its message and is fetched
 * again, and once init succeeds the splash and the banner follow.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInitJobTest {

    @Test
    public void aRefusedConfigFailsInitThenTheRetrySucceedsAndSplashAndBannerFollow() throws Exception {
        AppHarness h = AppHarness.start();
        Map<String, Object> luna = StandInServer.data("luna");
        luna.put("status", 1L);
        luna.put("msg", "project closed");

        h.call("AdsHelper.initAds");
        // The logged text is "init fail" followed directly by the server's msg, with no separator.
        assertTrue(failures().contains("init failproject closed"));
        assertEquals(0, AdsHelper.sdkInit);
        assertEquals(0, AdConfig.splashTimes);

        luna.put("status", 0L);
        // Each settle advances about 10 simulated seconds. The loop stops early once a banner has
        // been counted and runs at most five times.
        for (int i = 0; i < 5 && AdConfig.bannerTimes == 0; i++) {
            h.settle();
        }
        // The count of two is the refused fetch plus one retry, so init must not be fetched again
        // after it succeeds.
        assertEquals(2, StandInServer.received("/init/luna").size());
        assertEquals(1, AdsHelper.sdkInit);
        assertEquals(1, AdConfig.splashTimes);
        assertEquals(1, AdConfig.bannerTimes);
        assertTrue(AppHarness.tags(h.app.getWindow().getDecorView()).contains("GDT banner"));
    }

    /**
     * Collects the messages logged under the jswrapper tag, which is where init failures appear.
     */
    private static List<String> failures() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jswrapper")) {
            list.add(item.msg);
        }
        return list;
    }
}
