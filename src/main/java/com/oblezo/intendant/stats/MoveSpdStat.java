/*
 * Stat shown under the move_spd string: default category, displayed as a percentage, label read
 * once when the class initializes.
 */
package com.oblezo.intendant.stats;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public class MoveSpdStat extends DefaultStat {

    public static String label = IntendantApp.getAppString(R.string.move_spd);

    public MoveSpdStat() {}

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isPercent() {
        return true;
    }
}
