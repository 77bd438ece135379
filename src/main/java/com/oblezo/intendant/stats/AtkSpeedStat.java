/*
 * Stat shown under the atk_speed string: physical category, displayed as a percentage, label read
 * once when the class initializes.
 */
package com.oblezo.intendant.stats;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public class AtkSpeedStat extends PhysStat {

    public static String label = IntendantApp.getAppString(R.string.atk_speed);

    public AtkSpeedStat() {}

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isPercent() {
        return true;
    }
}
