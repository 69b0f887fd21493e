/*
 * Plays rewarded and full-screen videos through AppHarness's AdsHelper calls, after reward()
 * rewrites the reward group of StandInServer's config. It reads the outcome three ways: the
 * JavaScript calls in h.js(), the listener calls AdsHelper logged, and the error reports uploaded
 * on finish. In those reports, status 3 under cfg-reward or cfg-interstitial marks an ad that was
 * shown. start() clears scripts and logs after init so only the plays are seen, and endProcess
 * cancels the SDK timer after each case.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;

import com.renvelix.sdk.entity.AdConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * ADManager's rules for rewarded and full-screen video, played from the start: which source plays
 * when the picked one is not ready, capped or within its show interval, and the interstitial that
 * stands in for a full-screen video that failed to load.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdRulesTest {

    /**
     * The script call the game gets when a rewarded play under key k ends.
     */
    private static final String PLAYED = "JavaCallJsManager.JavaCall(\"k\",\"played\")";
    private AppHarness h;

    @Test
    public void eachSourcePlaysUpToItsDailyCapThenTheNextReadyOneThenNone() throws Exception {
        // TA is picked; TA, MTG and BD may each show once a day.
        reward(entry(6, 1, 100, 0), entry(7, 1, 0, 0), entry(11, 1, 0, 0));
        start();

        for (int i = 0; i < 4; i++) {
            h.call("AdsHelper.playVideoAd k d 1 false");
        }

        // Three plays reach their end; the fourth finds every source at its cap of one.
        assertEquals(Arrays.asList(PLAYED, PLAYED, PLAYED), h.js());
        assertEquals(Collections.singletonList("playVideoAd onNoAD\u6ca1\u6709\u5e7f\u544a"), heard("playVideoAd onNoAD"));
        // TA comes first because its weight of 100 picks it, then MTG and BD in the level order
        // reward() gave them (2 and 1).
        assertEquals(Arrays.asList(6, 7, 11), shownRewardSources());
    }

    @Test
    public void aSourceThatReachedItsDailyCapBeforeTheStartGivesWayToTheNext() throws Exception {
        // MTG is picked and may show once a day, which it did earlier today; GDT may show too.
        reward(entry(7, 1, 100, 0), entry(2, 20, 0, 0));
        int mtgShown = AdConfig.mtgRewardVideoTimes;
        // Set as if MTG had shown once today already, and restored in finally because AdConfig is
        // shared with the other cases.
        AdConfig.mtgRewardVideoTimes = 1;
        try {
            start();
            h.call("AdsHelper.playVideoAd k d 1 false");
        } finally {
            AdConfig.mtgRewardVideoTimes = mtgShown;
        }

        assertEquals(Collections.singletonList(PLAYED), h.js());
        assertEquals(Collections.singletonList(2), shownRewardSources());
    }

    @Test
    public void aSourceWithinItsShowIntervalGivesWayUntilTheIntervalPasses() throws Exception {
        // GDT is picked and shows at most every 30 s; TT has no interval.
        reward(entry(2, 20, 100, 30000), entry(1, 20, 0, 0));
        start();
        h.settle();
        h.settle();

        h.call("AdsHelper.playVideoAd k d 1 false"); // GDT
        h.call("AdsHelper.playVideoAd k d 1 false"); // 10 s later: TT
        h.settle();
        h.settle();
        h.settle();
        // By this third call the harness clock is past GDT's 30000 ms interval, so the
        // higher-level GDT plays again.
        h.call("AdsHelper.playVideoAd k d 1 false"); // 40 s after GDT's show: GDT

        assertEquals(Arrays.asList(PLAYED, PLAYED, PLAYED), h.js());
        assertEquals(Arrays.asList(2, 1, 2), shownRewardSources());
    }

    @Test
    public void aFullScreenVideoThatFailedToLoadGivesWayToAnInterstitial() throws Exception {
        StandInServer.clear();
        // The first full-screen entry gets no position id and fails to load; the interstitial
        // group's TT full-screen video is emptied too, so the fallback must be another
        // interstitial.
        group(4).get(0).put("c", "");
        for (Map<String, Object> code : group(3)) {
            if (((Number) code.get("p")).intValue() == 1 && ((Number) code.get("st")).intValue() == 9) {
                code.put("c", ""); // the TT full-screen video offered as an interstitial fails too
            }
        }
        start();

        h.call("AdsHelper.showFullVideoAD");

        // No onAdShow is logged for the full-screen video; the single interstitial report after
        // finish is the ad shown in its place.
        assertEquals(Collections.emptyList(), heard("showFullVideoAD onAdShow"));
        h.finish();
        int interstitials = 0;
        for (Object report : StandInServer.errorReports()) {
            Map<?, ?> r = (Map<?, ?>) report;
            if ("cfg-interstitial".equals(r.get("cid")) && ((Number) r.get("status")).intValue() == 3) {
                interstitials++;
            }
        }
        assertEquals(1, interstitials);
    }

    /** Each test starts the app once; its process ends with the test, the SDK's timer thread with it. */
    @After
    public void endProcess() {
        // A case that failed before start() left h null and started no timer.
        if (h == null) {
            return;
        }
        ADManager manager = ADManager.getInstance(h.app);
        manager.timer.cancel();
        manager.timer = null;
    }

    private void start() throws Exception {
        h = AppHarness.start();
        h.call("AdsHelper.initAds");
        Cocos2dxJavascriptJavaBridge.clearScripts();
        ShadowLog.clear();
    }

    /** Makes the config's reward group these entries, in this order of level. */
    @SafeVarargs
    private final void reward(Map<String, Object>... entries) {
        StandInServer.clear();
        List<Map<String, Object>> codes = group(5);
        List<Map<String, Object>> picked = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            for (Map<String, Object> code : codes) {
                // Every group 5 code with the same p is copied and overlaid, so a group holding
                // two codes for one sdkType yields two picked entries.
                if (((Number) code.get("p")).intValue() == ((Number) entry.get("p")).intValue()) {
                    Map<String, Object> copy = new LinkedHashMap<>(code);
                    copy.putAll(entry);
                    // a sets the level, highest first: three entries get 3, 2 and 1 in the order
                    // they are passed.
                    copy.put("a", (long) (entries.length - picked.size()));
                    picked.add(copy);
                }
            }
        }
        // The list is cleared and refilled in place because it is the one StandInServer serves.
        codes.clear();
        codes.addAll(picked);
    }

    private static Map<String, Object> entry(int sdkType, int dailyCap, int weight, long interval) {
        Map<String, Object> entry = new LinkedHashMap<>();
        // Keys p, tms, pr and iv hold the sdkType, daily cap, weight and interval in ms, which
        // reward() lays over the served entry.
        entry.put("p", (long) sdkType);
        entry.put("tms", (long) dailyCap);
        entry.put("pr", (long) weight);
        entry.put("iv", interval);
        return entry;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> group(int type) {
        for (Object group : (List<Object>) StandInServer.data("luna").get("codeid")) {
            if (((Number) ((Map<String, Object>) group).get("type")).intValue() == type) {
                return (List<Map<String, Object>>) ((Map<String, Object>) group).get("code");
            }
        }
        throw new IllegalArgumentException("no group " + type);
    }

    /** What AdsHelper logged of the listener's calls, starting with prefix. */
    private static List<String> heard(String prefix) {
        List<String> heard = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jswrapper")) {
            if (item.msg.startsWith(prefix)) {
                heard.add(item.msg);
            }
        }
        return heard;
    }

    /** The sdkTypes of the rewarded videos shown, from the reports uploaded when the player leaves. */
    private List<Integer> shownRewardSources() throws Exception {
        // finish ends the app, which uploads the reports, so this must be the last step of a case.
        h.finish();
        List<Integer> shown = new ArrayList<>();
        for (Object report : StandInServer.errorReports()) {
            Map<?, ?> r = (Map<?, ?>) report;
            if ("cfg-reward".equals(r.get("cid")) && ((Number) r.get("status")).intValue() == 3) {
                shown.add(((Number) r.get("adver")).intValue());
            }
        }
        return shown;
    }
}
