/*
 * Caches the four child views of an item row, so ItemAdapter looks them up once per row view. The
 * constructor stores itself as the view's tag, and TaggedViewHolder.fromView reads it back.
 */
package com.oblezo.intendant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblezo.intendant.R;

class ItemViewHolder extends TaggedViewHolder {
    final ItemAdapter adapter;

    TextView nameView, statsView, priceView;
    ImageView imageView;

    ItemViewHolder(final ItemAdapter adapter, final View view) {
        super();

        this.adapter = adapter;
        this.nameView = (TextView) view.findViewById(R.id.tvName);
        this.statsView = (TextView) view.findViewById(R.id.tvStats);
        this.priceView = (TextView) view.findViewById(R.id.tvPrice);
        this.imageView = (ImageView) view.findViewById(R.id.ivImage);

        // attach
        view.setTag(this);
    }
}
