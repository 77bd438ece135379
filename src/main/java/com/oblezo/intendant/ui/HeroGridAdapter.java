/*
 * Fills the free heroes grid from a raw List of Hero objects, showing each hero's image and name.
 * Cells are inflated once and then reused. Unlike ItemAdapter, no holder is kept, so the child
 * views are looked up on every bind.
 */
package com.oblezo.intendant.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblezo.intendant.R;
import com.oblezo.intendant.data.Hero;

import java.util.List;

class HeroGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * A raw list: every element is cast to Hero on access, so an element of another type fails
     * with ClassCastException.
     */
    private final List heroes;

    public HeroGridAdapter(Context context, List heroes) {
        this.context = context;
        this.heroes = heroes;
    }

    /**
     * Returns hero at specified position
     *
     * @param index hero index
     * @return Hero object
     */
    public Hero getHeroAt(int index) {
        return (Hero) heroes.get(index);
    }

    @Override
    public int getCount() {
        return heroes.size();
    }

    @Override
    public Object getItem(int position) {
        return getHeroAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids do not tell heroes apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;

        if (convertView == null) {
            // Inflated with attach set to false because the grid adds the view itself.
            view = LayoutInflater.from(context).inflate(R.layout.free_hero_layout, parent, false);
        } else {
            view = convertView;
        }

        // bind view
        Hero model = getHeroAt(position);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setImageDrawable(model.getImage());
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(model.getName());

        return view;
    }
}
