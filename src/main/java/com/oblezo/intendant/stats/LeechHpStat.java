/*
 * Stat shown under the leech_hp string: magic category, displayed as a percentage, label read once
 * when the class initializes.
 */
package com.oblezo.intendant.stats;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public class LeechHpStat extends MagicStat {

    public static String label = IntendantApp.getAppString(R.string.leech_hp);

    public LeechHpStat() {}

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isPercent() {
        return true;
    }
}
