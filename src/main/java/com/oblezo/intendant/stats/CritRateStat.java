/*
 * Stat shown under the crit_rate string: physical category, displayed as a percentage, label read
 * once when the class initializes.
 */
package com.oblezo.intendant.stats;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public class CritRateStat extends PhysStat {

    public static String label = IntendantApp.getAppString(R.string.crit_rate);

    public CritRateStat() {}

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isPercent() {
        return true;
    }
}
