package com.renvelix.sdk.log;

import static org.junit.Assert.assertSame;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSelectorTest {

    private static AdInfoData ad(int adType, double probability) {
        AdInfoData info = new AdInfoData();
        info.setAdType(adType);
        info.setProbability(probability);
        return info;
    }

    @Test
    public void selectAdDrawsAgainstTheLimitOfTheListsAdType() {
        AdConfig.weightType1 = 10;
        AdInfoData none = ad(1, 0), all = ad(1, 10), after = ad(1, 0);
        for (int i = 0; i < 50; i++) {
            assertSame(all, AdSelector.selectAd(Arrays.asList(none, all, after)));
        }
    }
}
