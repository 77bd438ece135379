/*
 * Job 1: MainActivity, started from the manifest, lists the asset's items sorted by price then name.
 * It also prints the first screen, in landscape with -Dscreen=land (the README's start command).
 */
package com.oblezo.intendant.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.oblezo.intendant.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void listsItemsSortedByPriceThenName() {
        // -Dscreen=land selects landscape; without the property no extra qualifiers are set.
        RuntimeEnvironment.setQualifiers(System.getProperty("screen", ""));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner filter = (Spinner) activity.findViewById(R.id.spFilter);
        ListView list = (ListView) activity.findViewById(android.R.id.list);

        // Reports whether the filter sits in the list (spinner visible) or in the action bar.
        System.out.println("== " + activity.getTitle() + (filter.getVisibility() == View.VISIBLE ? ", filter in the list" : ", filter in the action bar"));
        for (int i = 0; i < filter.getAdapter().getCount(); i++) {
            System.out.println("filter " + i + ": " + filter.getAdapter().getItem(i));
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ItemJobsTest.text(row, R.id.tvName), stats = ItemJobsTest.text(row, R.id.tvStats), price = ItemJobsTest.text(row, R.id.tvPrice);
            System.out.println(name + " [" + stats.replace("\n", "; ") + "] " + price);
            // Rows are stored with real newlines and "|" separators for the asserts, while the
            // printout joins stats with "; ".
            rows.add(name + "|" + stats + "|" + price);
        }

        assertEquals(8, rows.size());
        // Spring Ring comes before Swift Boots at the same price of 300, so ties sort by name.
        assertEquals("Spring Ring|+3 Mana regen\n+4 Health regen\n+5% Mana regen|300", rows.get(0));
        assertEquals("Swift Boots|+10% Move speed|300", rows.get(1));
        assertEquals("Field Cloak", rows.get(2).split("\\|")[0]);
        // Twin Saber's stat text ends with a free-text line after its stat lines.
        assertEquals("Twin Saber|+40 Attack\n+20% Attack speed\n+10% Life leech\nEvery fifth hit strikes twice.|1500", rows.get(6));
        assertEquals("Star Orb", rows.get(7).split("\\|")[0]);
    }
}
