/*
 * Checks how AdSelector draws an entry from a list of AdInfoData. Each draw is limited by the
 * AdConfig weight for the list's ad type, and JsonHelper.parseAdCodes sets that weight from the
 * entries it parses. The weights are static fields of AdConfig shared by every test, so each test
 * sets or parses the weight it relies on before drawing. Parsing type-1 codes in the last test
 * overwrites weightType1, which the first test sets again for itself.
 */
package com.renvelix.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSelectorTest {

    /**
     * Builds an entry with only an ad type and a probability, which are the two values the draws
     * depend on.
     */
    private static AdInfoData ad(int adType, double probability) {
        AdInfoData info = new AdInfoData();
        info.setAdType(adType);
        info.setProbability(probability);
        return info;
    }

    @Test
    public void selectAdDrawsAgainstTheLimitOfTheListsAdType() {
        // The list holds only type-1 entries, so weightType1 is the limit. Setting it to the
        // middle entry's probability, 10, means every draw lands inside that entry's range.
        AdConfig.weightType1 = 10;
        // The zero-probability entries before and after the weighted one have empty ranges, so 50
        // draws returning the middle entry each time shows that neither end of the list takes a
        // draw.
        AdInfoData none = ad(1, 0), all = ad(1, 10), after = ad(1, 0);
        for (int i = 0; i < 50; i++) {
            assertSame(all, AdSelector.selectAd(Arrays.asList(none, all, after)));
        }
    }

    @Test
    public void aDrawPastTheSummedWeightFallsBackToAnyEntryIncludingTheLast() {
        // The limit is 100 but every probability is 0, so the summed weight is 0 and every draw
        // lands past it.
        AdConfig.weightType2 = 100;
        // The pair is of type 3, so weightDefault is also raised to 100. Either way the draws go
        // well past the pair's summed sub-probability of 10.
        AdConfig.weightDefault = 100;
        List<AdInfoData> list = Arrays.asList(ad(2, 0), ad(2, 0), ad(2, 0));
        AdInfoData first = ad(3, 0), second = ad(3, 0);
        first.setSubProbability(5);
        second.setSubProbability(5);
        // Sets are used because the test only cares which entries were ever returned, not how
        // often.
        Set<AdInfoData> picked = new HashSet<>(), weighted = new HashSet<>(), paired = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            picked.add(AdSelector.selectAd(list));
            weighted.add(AdSelector.selectAdWeighted(list));
            paired.add(AdSelector.selectAdPair(first, second));
        }
        // All three entries, the last one included, must turn up in 300 draws, so the fallback for
        // a draw past the summed weight can reach any position in the list.
        assertEquals(new HashSet<>(list), picked);
        assertEquals(new HashSet<>(list), weighted);
        assertEquals(new HashSet<>(Arrays.asList(first, second)), paired);
    }

    @Test
    public void theConfigsWeightsOfEachAdTypeSetItsOwnDrawLimit() throws Exception {
        // video (type 4): weights 10 and 90 must give the second entry about nine draws in ten
        List<AdInfoData> video = JsonHelper.parseAdCodes(4, new JSONObject("{\"cid\":\"v1\",\"code\":["
                + "{\"a\":1,\"p\":1,\"b\":\"app\",\"c\":\"pos1\",\"pr\":10,\"sp\":0,\"st\":0,\"tms\":5,\"iv\":0},"
                + "{\"a\":1,\"p\":2,\"b\":\"app\",\"c\":\"pos2\",\"pr\":90,\"sp\":0,\"st\":0,\"tms\":5,\"iv\":0}]}"));
        // The two parsed pr values, 10 and 90, sum to 100, and parsing stores that sum as the
        // type-4 limit.
        assertEquals(100, AdConfig.weightType4);
        int second = 0;
        for (int i = 0; i < 1000; i++) {
            if (AdSelector.selectAd(video) == video.get(1)) {
                second++;
            }
        }
        // A draw in 1..100 reaches the second entry 90 times in 100, so about 900 of 1000 draws
        // are expected. The window from 800 to 970 leaves room for random spread.
        assertTrue("second entry drawn " + second + " times in 1000", second > 800 && second < 970);

        // fractional weights are summed before the limit is cut to a whole number
        JsonHelper.parseAdCodes(1, new JSONObject("{\"cid\":\"b1\",\"code\":["
                + "{\"a\":1,\"p\":2,\"b\":\"app\",\"c\":\"pos1\",\"pr\":0.5,\"sp\":0,\"st\":0,\"tms\":5,\"iv\":0},"
                + "{\"a\":1,\"p\":1,\"b\":\"app\",\"c\":\"pos2\",\"pr\":1.5,\"sp\":0,\"st\":0,\"tms\":5,\"iv\":0}]}"));
        // With pr values 0.5 and 1.5, the sum 2.0 cut to a whole number gives 2. Cutting each
        // value first would give 0 + 1 = 1.
        assertEquals(2, AdConfig.weightType1);
    }
}
