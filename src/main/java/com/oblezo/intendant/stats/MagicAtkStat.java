/*
 * Stat shown under the magic_atk string: magic category, displayed as a plain number, label read
 * once when the class initializes.
 */
package com.oblezo.intendant.stats;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public class MagicAtkStat extends MagicStat {

    public static String label = IntendantApp.getAppString(R.string.magic_atk);

    public MagicAtkStat() {}

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isPercent() {
        return false;
    }
}
