/*
 * RegenMpStat variant that appends a % sign to its value.
 */
package com.oblezo.intendant.stats;

public class RegenMpPercentStat extends RegenMpStat {

    public RegenMpPercentStat() {}

    @Override
    public boolean isPercent() {
        return true;
    }
}
