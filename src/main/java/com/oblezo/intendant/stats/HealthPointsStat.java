/*
 * Stat in the default category shown as a plain number; its short label is cached at class load,
 * while getExtendedLabel looks up a separate string on every call.
 */
package com.oblezo.intendant.stats;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public class HealthPointsStat extends DefaultStat {

    public static String label = IntendantApp.getAppString(R.string.health_points);

    public HealthPointsStat() {}

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isPercent() {
        return false;
    }

    @Override
    public String getExtendedLabel() {
        return IntendantApp.getAppString(R.string.health_points_ext);
    }
}
