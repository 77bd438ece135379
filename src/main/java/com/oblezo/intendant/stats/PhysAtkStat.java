/*
 * Stat shown under the phys_atk string: physical category, displayed as a plain number, label read
 * once when the class initializes.
 */
package com.oblezo.intendant.stats;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public class PhysAtkStat extends PhysStat {

    public static String label = IntendantApp.getAppString(R.string.phys_atk);

    public PhysAtkStat() {}

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isPercent() {
        return false;
    }
}
