/*
 * Shows one item's details on a screen of its own, for a single item id passed in the launching
 * intent. onCreate reads the id from the saved state or from the intent extras. It finishes at
 * once if the id is -1; otherwise it gives the id, and itself as listener, to the fragment
 * declared in the layout. When a related item is picked, the activity records the new id as its
 * result and returns false, so the fragment displays that item itself. Any switch to landscape
 * closes the screen.
 */
package com.oblezo.intendant.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;
import com.oblezo.intendant.util.Logger;

public class ItemDetailsActivity extends Activity implements ItemSelectionListener {
    /**
     * The same key is used for the launching intent, the saved state and the result intent, so
     * getItemIdExtra reads exactly what createIntent and onItemSelected write.
     */
    private static final String KEY_ITEM_ID = "KEY_ITEM_ID";

    /**
     * Returns -1 when the extra is absent, which is the "no item" value used throughout.
     */
    public static int getItemIdExtra(Intent intent) {
        return intent.getIntExtra(KEY_ITEM_ID, -1);
    }

    public static Intent createIntent(int itemId) {
        // A static method has no activity at hand, so the intent is built on the application
        // context; MainActivity starts it with startActivityForResult.
        Intent intent = new Intent(IntendantApp.getAppContext(), ItemDetailsActivity.class);
        intent.putExtra(KEY_ITEM_ID, itemId);
        return intent;
    }

    /**
     * -1 means no item. The field is kept current by onItemSelected so that onSaveInstanceState
     * stores the id last shown, not the one first launched with.
     */
    private int itemId = -1;
    private ItemDetailsFragment detailsFragment;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Closing on landscape still delivers any result already set through setResult to the
        // caller.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the intent, so an id changed by a related-item pick
        // survives recreation; both bundles use KEY_ITEM_ID.
        Bundle extras = (savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        itemId = extras.getInt(KEY_ITEM_ID, -1);

        // A missing id closes the activity without inflating the layout, so detailsFragment stays
        // null in that case.
        if (itemId == -1) {
            Logger.warn("ItemDetailsActivity", "onCreate(): id = -1");
            finish();
        } else {
            setContentView(R.layout.item_details_activity);
            detailsFragment = (ItemDetailsFragment) getFragmentManager().findFragmentById(R.id.fragment);
            // The fragment is declared in the layout and exists once setContentView returns;
            // setItemId redraws only if the fragment is already added, otherwise its onViewCreated
            // draws the id.
            detailsFragment.setItemId(itemId);
            detailsFragment.setListener(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.item_details_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onItemSelected(int itemId) {
        // Stored so that onSaveInstanceState and the result both carry the latest related pick.
        this.itemId = itemId;

        // just update activity result
        setResult(RESULT_OK, new Intent().putExtra(KEY_ITEM_ID, this.itemId));

        // Returning false makes ItemDetailsFragment switch to the id on its own, while
        // MainActivity later receives that id in onActivityResult.
        return false; // do not process here
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.menu_share:
                // The fragment takes the screenshot of its content and returns false if no item is
                // visible.
                detailsFragment.shareItem();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the latest id, including one picked from related items, for onCreate to read
        // first.
        outState.putInt(KEY_ITEM_ID, itemId);
    }
}
