/*
 * Adapts an ItemList to list rows, binding each row's name, stats, price and optional image
 * through a holder cached in the row's tag. The adapter also keeps one selected item id and paints
 * the matching row with a pressed background. When that id changes, all rows are redrawn.
 */
package com.oblezo.intendant.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.oblezo.intendant.R;
import com.oblezo.intendant.data.Item;
import com.oblezo.intendant.data.ItemList;

public class ItemAdapter extends BaseAdapter {
    private final ItemList items;
    /**
     * -1 matches no item, so no row is highlighted.
     */
    private int selectedId = -1;

    public ItemAdapter(ItemList items) {
        this.items = items;
    }

    private void bindView(View view, Item item) {
        // A recycled row already carries a holder; a fresh row gets one, which tags itself onto
        // the view.
        ItemViewHolder holder = (ItemViewHolder) TaggedViewHolder.fromView(view);

        if (holder == null) {
            holder = new ItemViewHolder(this, view);
        }

        holder.nameView.setText(item.getName());
        holder.statsView.setText(item.getDisplayText());
        holder.priceView.setText(item.getPriceText());

        if (item.getImage() != null) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageDrawable(item.getImage());
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
    }

    public void setSelectedId(int id) {
        // Refreshes only on a real change, so calling it again with the current id costs nothing.
        if (selectedId != id) {
            selectedId = id;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns item at specified position
     *
     * @param index item index
     * @return Item object
     */
    public Item getItemAt(int index) {
        return (Item) items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not Item.getId; callers map positions to items through
        // ItemFilter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = getItemAt(position);
        View view;

        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        } else {
            view = convertView;
        }

        bindView(view, item);
        // The background is set on every bind, using 0 to clear it, because a recycled row may
        // still carry another item's highlight.
        view.setBackgroundResource((item.getId() == selectedId) ? R.drawable.list_item_pressed : 0);

        return view;
    }
}
