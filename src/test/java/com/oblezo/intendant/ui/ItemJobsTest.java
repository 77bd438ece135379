/*
 * Jobs 2, 3 and 4 as a user runs them: the stat filter, item details and related items, in
 * portrait (ItemDetailsActivity) and in landscape (the details pane).
 */
package com.oblezo.intendant.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblezo.intendant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ItemJobsTest {
    @Test
    public void spinnerFiltersByStatAndAllRestores() {
        // With default qualifiers the filter spinner is shown inside the list layout.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner spinner = (Spinner) activity.findViewById(R.id.spFilter);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // Finding the position by its label keeps the test correct if the filter order changes.
        int armor = position(spinner, "Armor");
        spinner.setSelection(armor);
        // Idle so the posted selection callback runs and filters the list.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Tower Shield", name(list, 0));
        int color = activity.getColor(R.color.def_stat_base);
        // The selected label and the dropdown's colour indicator both use def_stat_base for Armor.
        assertEquals(color, ((TextView) spinner.getSelectedView().findViewById(android.R.id.text1)).getCurrentTextColor());
        View entry = spinner.getAdapter().getDropDownView(armor, null, spinner);
        assertEquals(color, ((ColorDrawable) entry.findViewById(R.id.indicator).getBackground()).getColor());

        spinner.setSelection(0);
        shadowOf(getMainLooper()).idle();
        // Position 0 restores all 8 items.
        assertEquals(8, list.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void actionBarFiltersInDualPane() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        ActionBar actionBar = activity.getActionBar();
        // In landscape the filter moves into list navigation in the action bar and the spinner is
        // hidden. The position is still found through the spinner's adapter, which assumes both
        // list the filters in the same order.
        assertEquals(ActionBar.NAVIGATION_MODE_LIST, actionBar.getNavigationMode());
        Spinner spinner = (Spinner) activity.findViewById(R.id.spFilter);
        assertEquals(View.GONE, spinner.getVisibility());
        // The filter state outlives the activity, so finally resets it to position 0 even when an
        // assert fails.
        try {
            actionBar.setSelectedNavigationItem(position(spinner, "Spell power"));
            shadowOf(getMainLooper()).idle();
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Oak Staff", name(list, 0));
            assertEquals("Star Orb", name(list, 1));
        } finally {
            actionBar.setSelectedNavigationItem(0);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(8, list.getAdapter().getCount());
    }

    @Test
    public void tappedRowOpensDetailsActivityThatClosesInLandscape() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // Row 3 (Iron Blade after sorting by price and name) is clicked in portrait.
        shadowOf(list).performItemClick(3);

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Details start for a result with request code 1, so MainActivity can receive the item
        // chosen there.
        assertEquals(1, started.requestCode);
        assertEquals(ItemDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        mainController.recreate();
        // Recreating MainActivity must not start the details screen a second time.
        assertNull(shadowOf(mainController.get()).getNextStartedActivityForResult());

        ActivityController<ItemDetailsActivity> controller = Robolectric.buildActivity(ItemDetailsActivity.class, started.intent).setup();
        View details = controller.get().findViewById(R.id.content);
        assertEquals("Iron Blade", text(details, R.id.tvName));
        // The stat lines are joined by newlines.
        assertEquals("+15 Attack\n+5% Critical chance", text(details, R.id.tvStats));
        assertEquals("400", text(details, R.id.tvPrice));
        assertEquals("A plain sword for a first fight.", text(details, R.id.tvDescr));
        assertTrue(((ImageView) details.findViewById(R.id.ivImage)).getDrawable() != null);
        assertEquals(View.VISIBLE, details.findViewById(R.id.irRelated).getVisibility());

        // Recreating the details screen keeps the same item.
        controller.recreate();
        assertEquals("Iron Blade", text(controller.get().findViewById(R.id.content), R.id.tvName));

        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        controller.configurationChange(landscape);
        // After turning to landscape the details activity finishes itself.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void tappedRowShowsInDetailsPaneWithHighlightAndShare() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Share stays hidden while the pane shows no item.
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.menu_share).isVisible());

        shadowOf((ListView) main.findViewById(android.R.id.list)).performItemClick(5);
        shadowOf(getMainLooper()).idle();
        // In landscape a tap opens no activity; the pane shows the item instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Tower Shield", text(detailsView(main), R.id.tvName));
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.menu_share).isVisible());
        // Only the selected row gets the list_item_pressed background; rowBackground returns 0 for
        // a row with none.
        assertEquals(R.drawable.list_item_pressed, rowBackground(main, 5));
        assertEquals(0, rowBackground(main, 4));

        // The selection and its highlight survive recreation.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        main = controller.get();
        assertEquals("Tower Shield", text(detailsView(main), R.id.tvName));
        assertEquals(R.drawable.list_item_pressed, rowBackground(main, 5));
    }

    @Test
    public void relatedItemSwitchesDetailsAndReturnsToList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ListView) main.findViewById(android.R.id.list)).performItemClick(0);
        Intent started = shadowOf(main).getNextStartedActivity();
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, started).setup().get();
        ViewGroup derivatives = (ViewGroup) details.findViewById(R.id.derivatives);
        assertEquals(2, derivatives.getChildCount());
        // With two derivatives the arrow uses ic_arrows_up.
        assertEquals(R.drawable.ic_arrows_up, shadowOf(((ImageView) details.findViewById(R.id.deriv_arrow)).getDrawable()).getCreatedFromResId());

        derivatives.getChildAt(0).performClick();
        assertEquals("Twin Saber", text(details.findViewById(R.id.content), R.id.tvName));
        ViewGroup components = (ViewGroup) details.findViewById(R.id.components);
        assertEquals(5, components.getChildCount());
        assertEquals("400", text(components.getChildAt(0), R.id.text));
        assertEquals("+", ((TextView) components.getChildAt(1)).getText().toString());
        // Twin Saber's details hide the derivatives row.
        assertEquals(View.GONE, details.findViewById(R.id.derivatives).getVisibility());

        components.getChildAt(0).performClick();
        assertEquals(R.drawable.ic_arrow_up, shadowOf(((ImageView) details.findViewById(R.id.deriv_arrow)).getDrawable()).getCreatedFromResId());
        // Tapping a component sets RESULT_OK with the item id (1 here) in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        Intent result = shadowOf(details).getResultIntent();
        assertEquals(1, ItemDetailsActivity.getItemIdExtra(result));

        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        // Feeding the result back highlights row 3, the sorted position of item id 1.
        assertEquals(R.drawable.list_item_pressed, rowBackground(main, 3));
    }

    static int position(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        // The missing label is the assertion message.
        throw new AssertionError(label);
    }

    static View detailsView(Activity main) {
        // The details pane's view; it exists only in the dual-pane layout.
        return main.getFragmentManager().findFragmentById(R.id.item_details_fragment).getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String name(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.tvName);
    }

    private static int rowBackground(Activity main, int position) {
        ListView list = (ListView) main.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(position, null, list);
        // Returns 0 when the row has no background, otherwise the resource id the drawable was
        // made from.
        return row.getBackground() == null ? 0 : shadowOf(row.getBackground()).getCreatedFromResId();
    }
}
