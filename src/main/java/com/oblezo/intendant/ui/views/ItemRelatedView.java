/*
 * Shows an item's image with two rows of related items, derivatives and components, each looked up
 * by id through ItemFilter and drawn as an image with price text. The constructor inflates the
 * layout and hides the view, onFinishInflate binds five required children, and setItem rebuilds
 * both rows on every call, showing the whole view only when at least one row has entries. Tapping
 * a row hands its item id to the listener given to setListener, if one is set.
 */
package com.oblezo.intendant.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblezo.intendant.R;
import com.oblezo.intendant.data.Item;
import com.oblezo.intendant.data.ItemFilter;

import java.util.HashMap;

public class ItemRelatedView extends FrameLayout implements View.OnClickListener {

    private LinearLayout derivativesLayout;
    private ImageView derivArrow;

    private LinearLayout componentsLayout;
    private ImageView compsArrow;

    private ImageView itemView;

    private LayoutInflater inflater;
    private RelatedItemListener listener;

    /**
     * Static, so every instance shares one cache keyed by the boxed resource id; each drawable is
     * loaded once and the same object is reused afterwards.
     */
    private static HashMap drawableCache = new HashMap();

    /**
     * Returns the cached drawable for the resource id, fetching it from resources and storing it
     * on the first request.
     */
    private Drawable loadDrawable(int resource) {
        Drawable drawable = (Drawable) drawableCache.get(resource);
        if(drawable == null) {
            drawable = getResources().getDrawable(resource);
            drawableCache.put(resource, drawable);
        }
        return drawable;
    }

    public ItemRelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        // Inflating with this view as root makes the layout's views children of this frame.
        inflater.inflate(R.layout.item_relations_layout, this);
        // Stays hidden until setItem finds related items to show.
        setVisibility(GONE);
    }

    /**
     * Each row is tagged with its item id so onClick can recover it; with plusSigns a plus view
     * goes before every row but the first, so three ids give row, plus, row, plus, row.
     */
    private void addItemViews(ViewGroup parent, int[] items, boolean plusSigns) {
        int i = 0;
        for(int itemId: items) {
            i++;
            Item item = ItemFilter.getItem(itemId);
            View rowView = inflater.inflate(R.layout.item_relations_comp_layout, null);
            rowView.setTag(itemId);
            rowView.setOnClickListener(this);

            ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
            TextView textView = (TextView) rowView.findViewById(R.id.text);

            imageView.setImageDrawable(item.getImage());
            textView.setText(item.getPriceText());

            if(plusSigns && i > 1) {
                // Inflated against the parent without attaching, so its layout params suit the
                // parent and are passed on explicitly.
                View plusView = inflater.inflate(R.layout.plus_sign, parent, false);
                parent.addView(plusView, plusView.getLayoutParams());
            }
            parent.addView(rowView);
        }
    }

    @Override
    public void onClick(View view) {
        if(listener != null) {
            // The tag is the Integer id set in addItemViews.
            listener.onRelatedItemSelected((Integer)view.getTag());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each required child is checked here, so a layout missing one fails at inflation with a
        // message naming it.
        derivativesLayout = (LinearLayout) findViewById(R.id.derivatives);
        if(derivativesLayout == null) {
            throw new IllegalStateException("derivatives view not found");
        }
        derivArrow = (ImageView) findViewById(R.id.deriv_arrow);
        if(derivArrow == null) {
            throw new IllegalStateException("derivatives arrow view not found");
        }
        componentsLayout = (LinearLayout) findViewById(R.id.components);
        if(componentsLayout == null) {
            throw new IllegalStateException("components view not found");
        }
        compsArrow = (ImageView) findViewById(R.id.comps_arrow);
        if(compsArrow == null) {
            throw new IllegalStateException("components arrow view not found");
        }
        itemView = (ImageView) findViewById(R.id.item_view);
        if(itemView == null) {
            throw new IllegalStateException("item view not found");
        }
    }

    public void setItem(Item item) {
        // Clearing first keeps repeated calls from piling up rows from earlier items.
        derivativesLayout.removeAllViews();
        componentsLayout.removeAllViews();

        int[] derivs = item.getDerivatives();
        // A null or empty array hides both the row and its arrow.
        if(derivs != null && derivs.length >= 1) {
            addItemViews(derivativesLayout, derivs, false);
            derivativesLayout.setVisibility(VISIBLE);

            Drawable arrow;
            // Two or more derivatives pick ic_arrows_up; exactly one picks ic_arrow_up.
            if(derivs.length > 1) {
                arrow = loadDrawable(R.drawable.ic_arrows_up);
            } else {
                arrow = loadDrawable(R.drawable.ic_arrow_up);
            }
            derivArrow.setImageDrawable(arrow);
            derivArrow.setVisibility(VISIBLE);
        } else {
            derivativesLayout.setVisibility(GONE);
            derivArrow.setVisibility(GONE);
        }

        derivArrow.setVisibility(derivativesLayout.getVisibility());

        int[] comps = item.getComponents();
        if(comps != null && comps.length >= 1) {
            addItemViews(componentsLayout, comps, true);
            componentsLayout.setVisibility(VISIBLE);
        } else {
            componentsLayout.setVisibility(GONE);
        }

        compsArrow.setVisibility(componentsLayout.getVisibility());

        // With neither list having entries the whole view is hidden and the item image is left
        // unchanged.
        if(derivativesLayout.getVisibility() == GONE && componentsLayout.getVisibility() == GONE) {
            setVisibility(GONE);
        } else {
            itemView.setImageDrawable(item.getImage());
            setVisibility(VISIBLE);
        }
    }

    public void setListener(RelatedItemListener listener) {
        this.listener = listener;
    }
}
