/*
 * Shows one item's name, stats, price, optional image, description and related items, or an empty
 * view when no id is set. The id may arrive before the view exists: setItemId only stores it while
 * the fragment isn't added, and onViewCreated binds the views and then draws it. Picks made in the
 * related-items view go to the listener first, and this fragment switches to the item only if the
 * listener returns false or is absent. The id is saved and restored under its own key across
 * recreation.
 */
package com.oblezo.intendant.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblezo.intendant.R;
import com.oblezo.intendant.data.Item;
import com.oblezo.intendant.data.ItemFilter;
import com.oblezo.intendant.ui.views.ItemRelatedView;
import com.oblezo.intendant.ui.views.RelatedItemListener;
import com.oblezo.intendant.util.ShareUtils;

public class ItemDetailsFragment extends Fragment implements RelatedItemListener {
    private int itemId = -1;
    private ScrollView contentView;
    private TextView emptyView, nameView, statsView, priceView, descrView;
    private ImageView imageView;
    private ItemRelatedView relatedView;
    private ItemSelectionListener listener;

    /**
     * Needs the views bound in onViewCreated. -1 shows the empty view; any other id scrolls back
     * to the top, so a new item starts at its header rather than at the previous item's scroll
     * offset.
     */
    private void updateView() {
        if (itemId == -1) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            contentView.scrollTo(0, 0);

            // The item is looked up from ItemFilter by id on every redraw, so no Item object is
            // held between calls.
            Item item = ItemFilter.getItem(itemId);
            nameView.setText(item.getName());
            statsView.setText(item.getDisplayText());
            priceView.setText(item.getPriceText());

            // The image view is collapsed rather than left blank when the item has no image.
            if (item.getImage() != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(item.getImage());
            } else {
                imageView.setVisibility(View.GONE);
            }

            descrView.setText(item.getDescription());
            relatedView.setItem(item);
        }
    }

    public void setItemId(int itemId) {
        // Setting the same id again is ignored, so a repeated pick does not reset the scroll
        // position.
        if (this.itemId != itemId) {
            this.itemId = itemId;

            // Redraws only while the fragment is added; otherwise the stored id is drawn later by
            // onViewCreated.
            if (isAdded()) {
                updateView();
            }
        }
    }

    public void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false without sharing when no item is set or the content is hidden.
     */
    public boolean shareItem() {
        boolean result;

        // make screenshot
        if (itemId > -1 && contentView.getVisibility() == View.VISIBLE) {
            View captureView = contentView.findViewById(R.id.captureView);
            // The capture area is painted black only for the duration of the capture call, then
            // set back to transparent.
            captureView.setBackgroundColor(getResources().getColor(android.R.color.black));
            // The shared image is named after the item's name as currently displayed.
            ShareUtils.captureAndShare(getActivity(), captureView, nameView.getText().toString(), false, true);
            captureView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void onRelatedItemSelected(int id) {
        if (listener != null) {
            // MainActivity returns true and drives setItemId itself, while ItemDetailsActivity
            // returns false, so this fragment updates only in the second case.
            if (!listener.onItemSelected(id)) {
                setItemId(id);
            }
        } else {
            setItemId(id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the id before the views exist; onViewCreated draws it.
            itemId = savedInstanceState.getInt("mItemId", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_details_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mItemId", itemId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView = (ScrollView) view.findViewById(R.id.content);
        emptyView = (TextView) view.findViewById(R.id.tvEmptyView);
        nameView = (TextView) view.findViewById(R.id.tvName);
        statsView = (TextView) view.findViewById(R.id.tvStats);
        priceView = (TextView) view.findViewById(R.id.tvPrice);
        imageView = (ImageView) view.findViewById(R.id.ivImage);
        descrView = (TextView) view.findViewById(R.id.tvDescr);
        relatedView = (ItemRelatedView) view.findViewById(R.id.irRelated);
        // Related-item picks come back through onRelatedItemSelected.
        relatedView.setListener(this);

        // Draws whatever id was set before the view was created or restored from saved state.
        updateView();
    }
}
