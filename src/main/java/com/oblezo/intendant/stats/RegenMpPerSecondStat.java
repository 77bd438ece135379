/*
 * RegenMpStat variant showing its value divided by 1000, e.g. 1500 as "1.5".
 */
package com.oblezo.intendant.stats;

public class RegenMpPerSecondStat extends RegenMpStat {

    public RegenMpPerSecondStat() {}

    @Override
    public String formatValue() {
        return String.valueOf(getValue() / 1000f);
    }
}
