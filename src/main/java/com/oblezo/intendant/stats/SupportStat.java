/*
 * Base for stats in the support category: every subclass shares one color, resolved from
 * supp_stat_base when this class initializes.
 */
package com.oblezo.intendant.stats;

import android.text.style.ForegroundColorSpan;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public abstract class SupportStat extends ItemStat {

    private final static int baseColor = IntendantApp.getAppResources().getColor(R.color.supp_stat_base);

    public SupportStat() {}

    @Override
    public ForegroundColorSpan getSpan() {
        // A fresh span per call, so each built text gets its own span object.
        return new ForegroundColorSpan(baseColor);
    }

    @Override
    public int getColor() {
        return baseColor;
    }
}
