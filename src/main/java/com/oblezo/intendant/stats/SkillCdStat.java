/*
 * Stat in the magic category shown as a percentage; isSigned returns false, so buildDisplayText
 * prefixes "-" instead of "+".
 */
package com.oblezo.intendant.stats;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public class SkillCdStat extends MagicStat {

    public static String label = IntendantApp.getAppString(R.string.skill_cd);

    public SkillCdStat() {}

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isPercent() {
        return true;
    }

    @Override
    public boolean isSigned() {
        return false;
    }
}
