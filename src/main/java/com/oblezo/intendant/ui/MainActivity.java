/*
 * Hosts the item list and, when the layout includes one, a details pane. Whether that pane exists
 * decides if a selection is shown in place or opens ItemDetailsActivity for a result. selectedId
 * is the shared state: onItemSelected and onActivityResult update it, then sync the list
 * highlight, the share menu item and the details view, and it is saved across recreation. The menu
 * also starts an asynchronous free heroes download; the progress spinner stays on until onResult
 * shows the heroes in a dialog or offers a retry. onCreate also counts launches for the rate
 * prompt.
 */
package com.oblezo.intendant.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.oblezo.intendant.R;
import com.oblezo.intendant.data.HeroesLoader;
import com.oblezo.intendant.data.ItemFilter;
import com.oblezo.intendant.data.ResultListener;
import com.oblezo.intendant.util.Logger;
import com.oblezo.intendant.util.ShareUtils;
import com.oblezo.intendant.util.StringUtils;

public class MainActivity extends Activity implements ResultListener, ItemSelectionListener {
    private ItemListFragment listFragment;
    private ItemDetailsFragment detailsFragment;
    private Menu menu;
    private int selectedId = -1;

    /**
     * Only in dual-pane mode does the share item follow the selection. menu is null until
     * onCreateOptionsMenu has run.
     */
    private void updateShareItem() {
        if (detailsFragment != null && detailsFragment.isAdded() && menu != null) {
            MenuItem item = menu.findItem(R.id.menu_share);

            // Comparing the two booleans with != means the menu is rebuilt only when the item's
            // visibility actually differs from whether an item is selected.
            if (item != null && item.isVisible() != selectedId > -1) {
                item.setVisible(selectedId > -1);
                // Rebuilding reruns onCreateOptionsMenu, which sets the share visibility from
                // selectedId again.
                invalidateOptionsMenu();
            }
        }
    }

    private void showItem(int id) {
        if (detailsFragment != null && detailsFragment.isAdded()) {
            detailsFragment.setItemId(id);
        } else {
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(ItemDetailsActivity.createIntent(id), 1);
        }
    }

    private View createHeroesView(String json) {
        // Inflated without a parent because it becomes the content of an AlertDialog.
        View view = getLayoutInflater().inflate(R.layout.free_heroes_view, null);

        // share button
        View button = view.findViewById(R.id.btnShare);
        button.setOnClickListener(new ShareImageListener(this, button, view));

        // fill grid
        GridView grid = (GridView) view.findViewById(R.id.grid);
        grid.setAdapter(new HeroGridAdapter(this, HeroesLoader.parseHeroes(json)));

        return view;
    }

    /**
     * Package-visible so RetryDownloadListener can restart the download; HeroesLoader reports back
     * through onResult.
     */
    final void loadFreeHeroes() {
        setProgressBarIndeterminateVisibility(true);
        HeroesLoader.loadFreeHeroes(this);
    }

    private void syncListSelection() {
        ItemFilter.getAdapter().setSelectedId(selectedId);
    }

    @Override
    public void onResult(String result) {
        try {
            // An empty result is treated as a failed download, and the dialog offers a retry that
            // calls loadFreeHeroes again.
            if (StringUtils.isEmpty(result)) {
                // show message
                new AlertDialog.Builder(this)
                        .setTitle(R.string.error)
                        .setMessage(R.string.msg_download_failed)
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(getString(R.string.dialog_retry), new RetryDownloadListener(this))
                        .show();
            } else {
                // create view
                View view = createHeroesView(result);
                new AlertDialog.Builder(this)
                        .setView(view)
                        .show();
            }
        } catch (Exception e) {
            // Any failure while parsing or showing is logged together with the raw result and is
            // not propagated.
            Logger.warn("MainActivity", "onResult(%s)", e, result);
        }

        try {
            // Kept in its own try block so the spinner is turned off even when the dialog code
            // above failed.
            setProgressBarIndeterminateVisibility(false);
        } catch (Exception e) { }
    }

    @Override
    public boolean onItemSelected(int itemId) {
        this.selectedId = itemId;
        syncListSelection();
        updateShareItem();
        showItem(itemId);
        // Returning true tells the sending fragment that this activity has handled the display, so
        // ItemDetailsFragment does not also switch on its own.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent source) {
        super.onActivityResult(requestCode, resultCode, source);

        // ItemDetailsActivity sets RESULT_OK only after a related item was picked there, so a
        // plain back press changes nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && source != null) {
                int itemId = ItemDetailsActivity.getItemIdExtra(source);

                if (itemId > -1) {
                    this.selectedId = itemId;
                    syncListSelection();
                    updateShareItem();

                    if (detailsFragment != null && detailsFragment.isAdded()) {
                        detailsFragment.setItemId(itemId);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        if (savedInstanceState != null) {
            // Restored before showItem, so the previous selection is shown again in the details
            // pane; single-pane mode only highlights it and starts no ItemDetailsActivity.
            selectedId = savedInstanceState.getInt("mSelectedId", -1);
        }

        setContentView(R.layout.main_activity);
        setProgressBarIndeterminateVisibility(false);

        // Both fragments come from the layout; the details fragment is null in layouts that have
        // no details pane.
        listFragment = (ItemListFragment) getFragmentManager().findFragmentById(R.id.item_list_fragment);
        listFragment.setListener(this);

        detailsFragment = (ItemDetailsFragment) getFragmentManager().findFragmentById(R.id.item_details_fragment);

        if (detailsFragment != null) {
            detailsFragment.setListener(this);
        }

        if (selectedId > -1 && detailsFragment != null && detailsFragment.isAdded()) {
            showItem(selectedId);
        }

        syncListSelection();

        // In dual-pane mode the filter moves from the list's spinner to the action bar.
        if (detailsFragment != null && detailsFragment.isAdded()) {
            listFragment.setFilterVisible(false);
            ItemFilter.setupActionBar(getActionBar());
        } else {
            listFragment.setFilterVisible(true);
        }

        // rate stuff
        if (savedInstanceState == null) {
            RateDialogHelper.countLaunch(this);
        } else {
            RateDialogHelper.showPendingPrompt(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that updateShareItem can toggle the share item later.
        this.menu = menu;

        if (detailsFragment != null && detailsFragment.isAdded()) {
            getMenuInflater().inflate(R.menu.main_dual_pane, menu);
            // The share item stays hidden until an item is selected.
            this.menu.findItem(R.id.menu_share).setVisible(selectedId > -1);
        } else {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.main, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.menu_share:
                if (detailsFragment != null && detailsFragment.isAdded()) {
                    detailsFragment.shareItem();
                }
                result = true;
                break;
            case R.id.menu_free_heroes:
                loadFreeHeroes();
                result = true;
                break;
            case R.id.menu_contact_us:
                ShareUtils.sendEmail(this, null);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mSelectedId", selectedId);
    }
}
