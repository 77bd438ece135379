/*
 * Stat shown under the phys_def string: default category, displayed as a plain number, label read
 * once when the class initializes.
 */
package com.oblezo.intendant.stats;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public class PhysDefStat extends DefaultStat {

    public static String label = IntendantApp.getAppString(R.string.phys_def);

    public PhysDefStat() {}

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isPercent() {
        return false;
    }
}
