/*
 * Base type of every item stat, plus the registry that maps numeric ids to stat classes. Callers
 * turn an id into a fresh instance with getById, set its value, then call buildDisplayText, which
 * asks the subclass for sign, percent, formatting, label and color span. getAllIds lists the
 * displayable ids, dropping three variant classes and ordering the rest by category through
 * getRank and StatRankComparator.
 */
package com.oblezo.intendant.stats;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;
import com.oblezo.intendant.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class ItemStat {

    private int value;
    /**
     * Maps id to class; ids must stay contiguous from 0 because getAllIds walks 0 to size-1.
     */
    public final static HashMap statClasses = new HashMap();
    /**
     * Shared scratch buffer for buildDisplayText, cleared on each call, so calls must not overlap
     * across threads.
     */
    private final static StringBuilder valueSB = new StringBuilder();
    /**
     * Variant classes that getById still builds but getAllIds leaves out.
     */
    private final static List excludedClasses = new ArrayList();

    static {
        statClasses.put(0, PhysAtkStat.class);
        statClasses.put(1, MagicAtkStat.class);
        statClasses.put(2, ManaPointsStat.class);
        statClasses.put(3, AtkSpeedStat.class);
        statClasses.put(4, HarvestHpStat.class);
        statClasses.put(5, RegenMpStat.class);
        statClasses.put(6, MagicDefStat.class);
        statClasses.put(7, HealthPointsStat.class);
        statClasses.put(8, CritRateStat.class);
        statClasses.put(9, RegenHpStat.class);
        statClasses.put(10, PhysDefStat.class);
        statClasses.put(11, RegenMpPerSecondStat.class);
        statClasses.put(12, LeechHpStat.class);
        statClasses.put(13, MoveSpdStat.class);
        statClasses.put(14, RegenMpPercentStat.class);
        statClasses.put(15, SkillCdStat.class);
        statClasses.put(16, MoveSpdPerSecondStat.class);

        excludedClasses.add(RegenMpPerSecondStat.class);
        excludedClasses.add(RegenMpPercentStat.class);
        excludedClasses.add(MoveSpdPerSecondStat.class);
    }

    public ItemStat() {
        value = 0;
    }

    public abstract String getLabel();

    public abstract boolean isPercent();

    public abstract ForegroundColorSpan getSpan();

    public abstract int getColor();

    /**
     * Returns this so a lookup can chain, e.g. getById(3).setValue(15).
     */
    public ItemStat setValue(int value) {
        this.value = value;
        return this;
    }

    public boolean isSigned() {
        return true;
    }

    public String getExtendedLabel() {
        return getLabel();
    }

    public String formatValue() {
        return String.valueOf(getValue());
    }

    public CharSequence buildDisplayText() {
        valueSB.delete(0, valueSB.length());
        // The sign comes from isSigned alone, not from the value: "+" when true, "-" when false.
        valueSB.append(isSigned() ? "+" : "-").append(formatValue());

        if (isPercent())
            valueSB.append("%");

        // Drops the sign so only the number and optional % get colored; e.g. "+15%" gives "15%".
        String rawText = valueSB.substring(1);
        String formatedText = IntendantApp.getFormattedText(R.string.stat_format, valueSB.toString(), getLabel());
        Spannable spanRange = new SpannableString(formatedText);

        // Finds the value inside the localized format, wherever the format places it.
        int valueIdx = formatedText.indexOf(rawText);

        spanRange.setSpan(getSpan(), valueIdx,
                valueIdx + rawText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanRange;
    }

    public int getValue() {
        return value;
    }

    public static int getColorOf(int id)  {
        return getById(id).getColor();
    }

    /**
     * Builds a new instance on each call through the no-arg constructor; instantiation failures
     * are logged and null is returned.
     */
    public static ItemStat getById(int id)  {
        ItemStat result = null;

        try {
            Class statClass = (Class) statClasses.get(id);
            result = (ItemStat)statClass.newInstance();
        } catch (InstantiationException e) {
            Logger.warn("ItemStat", "getById(%s)", e, id);
        } catch (IllegalAccessException e) {
            Logger.warn("ItemStat", "getById(%s)", e, id);
        }

        return result;
    }

    // Higher rank sorts first: phys, magic, default, support.
    static int getRank(int id) {
        // Checks run from highest to lowest rank; e.g. id 8 maps to CritRateStat, a PhysStat, so
        // rank 4.
        return PhysStat.class.isAssignableFrom((Class)statClasses.get(id)) ? 4 :
                MagicStat.class.isAssignableFrom((Class)statClasses.get(id)) ? 3 :
                        DefaultStat.class.isAssignableFrom((Class)statClasses.get(id)) ? 2 :
                                (SupportStat.class.isAssignableFrom((Class)statClasses.get(id)) ? 1 : 0);
    }

    public static List getAllIds() {
        List statIds = new ArrayList(statClasses.size());

        // Skips the excluded ids 11, 14 and 16, leaving 14 ids.
        for (int i = 0, count = statClasses.size(); i < count; ++i)
            if (!excludedClasses.contains(statClasses.get(i)))
                statIds.add(i);

        // Collections.sort is stable, so equal ranks keep ascending order:
        // 0,3,4,8,1,2,12,15,6,7,10,13,5,9.
        Collections.sort(statIds, new StatRankComparator());
        return statIds;
    }
}
