/*
 * Stat shown under the regen_mp string: support category, plain number; its two variant subclasses
 * reuse this label and color.
 */
package com.oblezo.intendant.stats;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public class RegenMpStat extends SupportStat {

    public static String label = IntendantApp.getAppString(R.string.regen_mp);

    public RegenMpStat() {}

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isPercent() {
        return false;
    }
}
