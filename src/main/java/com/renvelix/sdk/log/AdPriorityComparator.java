/*
 * Orders ad entries by adLevel for the fallback lists.
 */
package com.renvelix.sdk.log;

import com.renvelix.sdk.entity.AdInfoData;

import java.util.Comparator;

/**
 * 按优先级排序: the higher adLevel comes first (as changePriorityByType favours an entry by giving
 * it the larger value); equal levels keep the config order. The fallback walks the list in this order.
 */
public class AdPriorityComparator implements Comparator<AdInfoData> {
    @Override
    public int compare(AdInfoData info1, AdInfoData info2) {
        // The arguments are swapped to sort in descending order. Integer.compare avoids the
        // overflow that subtracting extreme levels could cause.
        return Integer.compare(info2.getAdLevel(), info1.getAdLevel());
    }
}
