/*
 * Picks one ad entry at random in proportion to its probability weight. Each picker draws a number
 * in [0, bound) from randomUpTo, walks the list adding up probabilities, and returns the first
 * entry whose running total reaches the draw. If the draw lies above the total, it falls back to a
 * uniform pick. The bound comes from AdConfig's weight fields or, for a pair, from the two
 * entries' subProbability.
 */
package com.renvelix.sdk.log;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import java.util.ArrayList;
import java.util.List;

public class AdSelector {

    /**
     * 随机数 0~max之间
     */
    public static double randomUpTo(int max) {
        // Math.random lies in [0, 1), so the result lies in [0, max); every draw is logged at
        // error level.
        double p = Math.random();
        p *= max;
        AdLog.logError("random:" + p);
        return p;
    }

    /**
     * 随机选择广告
     */
    public static AdInfoData selectAd(List<AdInfoData> list) {
        if (list != null) {
            int weightType = 1;
            // An empty list throws here because get(0) has no element. An adType with no matching
            // case keeps the bound at 1.
            switch (list.get(0).getAdType()) {
                case 1:
                    weightType = AdConfig.weightType1;
                    break;
                case 2:
                    weightType = AdConfig.weightType2;
                    break;
                case 3:
                    weightType = AdConfig.weightType3;
                    break;
                case 4:
                    weightType = AdConfig.weightType4;
                    break;
                case 5:
                    weightType = AdConfig.weightType5;
                    break;
                case 7:
                    weightType = AdConfig.weightType7;
                    break;
            }

            double rank = AdSelector.randomUpTo(weightType);

            double p = 0.0f;
            // Example: weights 30, 50 and 20 with bound 100 and a draw of 45.3 give running totals
            // of 30 and then 80, so the second entry is returned.
            for (int i = 0; i < list.size(); i++) {
                p += list.get(i).getProbability();
                if (rank <= p) {
                    return list.get(i);
                }
            }
            // Reached only when the draw exceeds the sum of all probabilities; each entry then has
            // the same chance.
            double nextInt = Math.random() * list.size();
            AdLog.logError("nextInt = " + nextInt);
            return list.get((int) nextInt);
        } else {
            AdLog.logError("getADType - list = null ");
            return null;
        }
    }

    /**
     * 随机选择广告
     */
    public static AdInfoData selectAdWeighted(List<AdInfoData> list) {
        if (list != null) {
            // Same walk as selectAd, but with weightDefault as the bound whatever the adType. An
            // empty list skips the loop and throws at the fallback's get(0).
            double rank = AdSelector.randomUpTo(AdConfig.weightDefault);

            double p = 0.0f;
            for (int i = 0; i < list.size(); i++) {
                p += list.get(i).getProbability();
                if (rank <= p) {
                    return list.get(i);
                }
            }
            double nextInt = Math.random() * list.size();
            AdLog.logError("nextInt = " + nextInt);
            return list.get((int) nextInt);
        } else {
            AdLog.logError("getADType - list = null ");
            return null;
        }
    }

    /**
     * 二选一
     */
    public static AdInfoData selectAdPair(AdInfoData adInfo1, AdInfoData adInfo2) {
        // The bound is the sum of the two subProbability values cut to an int, but the walk adds
        // probability. Example: subProbability 40 and 60 give a bound of 100. With probability 50
        // and 30, a draw of 70 passes 50 and stops at 80, choosing adInfo2, while a draw of 90
        // falls through to the coin flip.
        double max = adInfo1.getSubProbability() + adInfo2.getSubProbability();
        double rank = AdSelector.randomUpTo((int) max);
        double p = 0.0f;

        List<AdInfoData> pair = new ArrayList<AdInfoData>();
        pair.add(adInfo1);
        pair.add(adInfo2);
        for (int i = 0; i < pair.size(); i++) {
            p += pair.get(i).getProbability();
            if (rank <= p) {
                AdLog.logDebug("随机选取的 广告 sdk：" + pair.get(i).getSdkType());
                return pair.get(i);
            }
        }
        double nextInt = Math.random() * pair.size();
        AdLog.logError("nextInt = " + nextInt);
        return pair.get((int) nextInt);
    }
}
