/*
 * Lists the items that are currently visible through ItemFilter and reports a clicked row to a
 * selection listener as an item id. When the view is created, the adapter, the filter spinner and
 * the data-change callback are all wired to ItemFilter. Any data change scrolls the list back to
 * its first row.
 */
package com.oblezo.intendant.ui;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.oblezo.intendant.R;
import com.oblezo.intendant.data.DataChangeListener;
import com.oblezo.intendant.data.ItemFilter;

public class ItemListFragment extends ListFragment implements DataChangeListener {
    private ItemSelectionListener listener;
    private Spinner filterSpinner;

    @Override
    public void onDataChanged() {
        // After the filter changes, the list moves to the first row after the header, so the old
        // scroll offset is not kept over different contents.
        getListView().setSelectionAfterHeaderView();
    }

    public void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Call this only after onViewCreated, because filterSpinner is looked up there and is null
     * before.
     */
    public void setFilterVisible(boolean value) {
        filterSpinner.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_list_fragment, container, false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        if (listener != null) {
            // The position indexes ItemFilter's visible list, which is the same list the adapter
            // shows, so the id matches the clicked row.
            listener.onItemSelected(ItemFilter.getVisibleItem(position).getId());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setListAdapter(ItemFilter.getAdapter());

        filterSpinner = (Spinner) view.findViewById(R.id.spFilter);
        ItemFilter.setupSpinner(getActivity(), filterSpinner);
        ItemFilter.setChangeListener(this);

        getListView().setSelector(R.drawable.list_item_selector);
    }
}
