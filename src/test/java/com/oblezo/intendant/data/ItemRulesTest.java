/*
 * The rules the item list and its filter rest on: parsing, stat text, stat ids and the offset of
 * one between filter positions and filterTypes.
 */
package com.oblezo.intendant.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Spinner;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.stats.ItemStat;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies working Android classes such as Spanned, ForegroundColorSpan and Spinner,
 * so the parsing, stat text and filter code run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemRulesTest {
    /**
     * JSON template for one item: the first %s is the name, %d is the id of its single stat (value
     * 1), and the last %s is spliced in before the closing brace to add fields such as
     * ",\"deleted\":true".
     */
    private static final String ITEM = "{\"name\":\"%s\",\"description\":\"d\",\"price\":5,\"image\":\"i.png\",\"stats\":[{\"id\":%d,\"value\":1}]%s}";

    @Test
    public void parseItemsTakesIdsFromPositionsAndSkipsDeleted() {
        // Entries sit at positions 0, 1 and 2, and the asserts expect ids 1, 2 and 3. The deleted
        // entry's id 2 stays unused while C keeps id 3, so skipping an entry does not shift the
        // ids after it.
        ItemList items = ItemList.parseItems("{\"items\":["
                + String.format(ITEM, "A", 0, ",\"derivatives\":[3]") + ","
                + String.format(ITEM, "Gone", 0, ",\"deleted\":true") + ","
                + String.format(ITEM, "C", 8, ",\"extra\":\"More\",\"components\":[1,1]") + "]}");

        assertEquals(2, items.size());
        assertEquals("A", items.findById(1).getName());
        assertNull(items.findById(2));
        Item c = items.findById(3);
        assertEquals("C", c.getName());
        assertEquals("More", c.getExtra());
        // An item with no "extra" field reports null.
        assertNull(items.findById(1).getExtra());
        assertArrayEquals(new int[] {3}, items.findById(1).getDerivatives());
        assertArrayEquals(new int[] {1, 1}, c.getComponents());
    }

    @Test
    public void parseItemsKeepsItemsBeforeABrokenOne() {
        // The middle entry has only a name. A size of 1 means parsing stops at the first entry it
        // cannot read: A before it is kept, and C after it is dropped too.
        ItemList items = ItemList.parseItems("{\"items\":[" + String.format(ITEM, "A", 0, "")
                + ",{\"name\":\"NoPrice\"}," + String.format(ITEM, "C", 0, "") + "]}");

        assertEquals(1, items.size());
        assertEquals("A", ((Item) items.get(0)).getName());
    }

    @Test
    public void displayTextHasSignPercentAndScaledValues() {
        // Expected text per stat id: id 0 is a plain value, ids 3 and 14 add "%", id 15 gets a
        // minus sign, and ids 11 and 16 are scaled down by 1000 (2500 gives 2.5, 1500 gives 1.5).
        assertEquals("+15 Attack", text(0, 15));
        assertEquals("+20% Attack speed", text(3, 20));
        assertEquals("-10% Cooldown", text(15, 10));
        assertEquals("+2.5 Mana regen", text(11, 2500));
        assertEquals("+5% Mana regen", text(14, 5));
        assertEquals("+1.5 Move speed", text(16, 1500));

        // Only "10%" lies inside the coloured span, so the sign and the label stay uncoloured, and
        // the span uses the stat's own color.
        ItemStat stat = ItemStat.getById(15).setValue(10);
        Spanned spanned = (Spanned) stat.buildDisplayText();
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals("10%", spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
        assertEquals(stat.getColor(), span.getForegroundColor());
    }

    @Test
    public void allIdsLeaveOutVariantsAndFollowRank() {
        // Ids 11, 14 and 16 are absent and the order is not ascending, so getAllIds follows a
        // ranking and not the numeric id.
        assertEquals(Arrays.asList(0, 3, 4, 8, 1, 2, 12, 15, 6, 7, 10, 13, 5, 9), ItemStat.getAllIds());
    }

    @Test
    public void hasStatOfTypeCountsSubclasses() {
        Item item = new Item(1, "I", "d", 1, "i.png");
        item.addStat(ItemStat.getById(16));

        assertTrue(item.hasStatOfType(16));
        // The item holds only stat 16, yet it matches type 13 and not 11, so the check also counts
        // stats whose type descends from the asked one.
        assertTrue(item.hasStatOfType(13));
        assertFalse(item.hasStatOfType(11));
    }

    @Test
    public void filterPositionNStandsForFilterTypeNMinusOne() {
        Spinner spinner = new Spinner(IntendantApp.getAppContext());
        ItemFilter.setupSpinner(IntendantApp.getAppContext(), spinner);
        List types = ItemFilter.filterTypes;
        // The adapter holds one entry more than filterTypes, because position 0 is the unfiltered
        // choice.
        assertEquals(types.size() + 1, spinner.getAdapter().getCount());
        try {
            for (int position = 1; position <= types.size(); position++) {
                int type = (Integer) types.get(position - 1);
                // Calling the listener directly applies the filter at once, without idling the
                // main looper. Both id arguments are simply the position.
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);

                assertEquals(ItemStat.getById(type).getExtendedLabel(), spinner.getAdapter().getItem(position));
                // Each filter type must match at least one item; otherwise the loop below would
                // pass on an empty list.
                assertTrue(ItemFilter.getAdapter().getCount() > 0);
                for (int i = 0; i < ItemFilter.getAdapter().getCount(); i++) {
                    assertTrue(ItemFilter.getVisibleItem(i).hasStatOfType(type));
                }
            }
        } finally {
            // ItemFilter is reached through static members, so the filter goes back to position 0
            // even on failure; this keeps a filtered list from reaching later tests.
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
        }
        // With no filter, all 8 items are visible again.
        assertEquals(8, ItemFilter.getAdapter().getCount());
    }

    private static String text(int id, int value) {
        return ItemStat.getById(id).setValue(value).buildDisplayText().toString();
    }
}
