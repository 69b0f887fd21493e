/*
 * Plays the full-screen video twice, then checks the events logged under "jswrapper" and the
 * number of matching SDK reports after finish. The log is cleared after initAds, so only events
 * from the two plays are compared.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Full-screen video job: showFullVideoAD plays the TT full-screen video preloaded at init, the
 * listener hears it through (AdsHelper logs each event), and a second call plays the video
 * reloaded after the first closed.
 */
@RunWith(RobolectricTestRunner.class)
public class FullVideoJobTest {

    @Test
    public void showFullVideoADPlaysAndASecondCallPlaysTheReloadedVideo() throws Exception {
        AppHarness h = AppHarness.start();
        h.call("AdsHelper.initAds");
        ShadowLog.clear();

        h.call("AdsHelper.showFullVideoAD");
        h.call("AdsHelper.showFullVideoAD");

        List<String> heard = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jswrapper")) {
            if (item.msg.startsWith("showFullVideoAD ")) {
                heard.add(item.msg.substring("showFullVideoAD ".length()));
            }
        }
        // Each play is expected to end by loading and caching the next video, which is what the
        // second call plays. The list is doubled for the two calls.
        List<String> play = Arrays.asList("onAdShow", "onVideoComplete", "onAdClose", "onFullScreenVideoAdLoad", "onFullScreenVideoCached");
        List<String> twice = new ArrayList<>(play);
        twice.addAll(play);
        assertEquals(twice, heard);

        // Two shows of a TT full-screen video reach the SDK's reports, uploaded when the player leaves.
        h.finish();
        int shows = 0;
        // Only reports whose info equals this exact string are counted. Reports with any other
        // info are ignored.
        for (Object report : StandInServer.errorReports()) {
            Map<?, ?> r = (Map<?, ?>) report;
            if ("TT\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\u663e\u793a\u6210\u529f".equals(r.get("info"))) {
                shows++;
            }
        }
        assertEquals(2, shows);
    }
}
