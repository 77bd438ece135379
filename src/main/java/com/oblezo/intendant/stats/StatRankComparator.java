/*
 * Orders stat ids by descending getRank; ranks stay within 0 to 4, so the subtraction cannot
 * overflow.
 */
package com.oblezo.intendant.stats;

import java.util.Comparator;

final class StatRankComparator implements Comparator<Integer> {

    StatRankComparator() {}

    @Override
    public int compare(Integer o1, Integer o2) {
        return ItemStat.getRank(o2) - ItemStat.getRank(o1);
    }
}
