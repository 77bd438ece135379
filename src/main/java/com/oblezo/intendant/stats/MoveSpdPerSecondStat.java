/*
 * MoveSpdStat variant that shows its value divided by 1000 with no % sign, e.g. 2500 as "2.5".
 */
package com.oblezo.intendant.stats;

public class MoveSpdPerSecondStat extends MoveSpdStat {

    public MoveSpdPerSecondStat() {}

    @Override
    public boolean isPercent() {
        return false;
    }

    @Override
    public String formatValue() {
        return String.valueOf(getValue() / 1000f);
    }
}
