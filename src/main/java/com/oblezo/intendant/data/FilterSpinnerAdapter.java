/*
 * Spinner adapter for the item filter names that colours each row. The first entry, meaning all
 * items, is white, and each later entry takes the colour ItemStat gives its stat type, looked up
 * through ItemFilter.filterTypes.
 */
package com.oblezo.intendant.data;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oblezo.intendant.R;
import com.oblezo.intendant.stats.ItemStat;

class FilterSpinnerAdapter extends ArrayAdapter {

  public FilterSpinnerAdapter( Context context, int resource, int textViewResourceId, String[] objects ) {

    super( context, resource, textViewResourceId, objects );
  }

  @Override
  public View getDropDownView( final int position, final View convertView, final ViewGroup parent ) {

    final View result = super.getDropDownView( position, convertView, parent );
    int color;
    if ( position == 0 ) {

      color = Color.WHITE;
    } else {
      // Names are offset by one from filterTypes because position 0 is the all entry, so position
      // 3 reads filterTypes.get(2).
      int type = (Integer)ItemFilter.filterTypes.get( position - 1 );
      color = ItemStat.getColorOf( type );
    }
    result.findViewById( R.id.indicator ).setBackgroundColor( color );
    int textColor;
    // In the drop-down only the currently selected filter shows its text in its own colour; the
    // others keep white text while their indicator still shows the colour.
    if ( position == ItemFilter.selectedFilter ) {

      textColor = color;
    } else {
      textColor = Color.WHITE;
    }
    ( (TextView)result.findViewById( android.R.id.text1 ) ).setTextColor( textColor );
    return ( result );
  }

  @Override
  public View getView( final int position, final View convertView, final ViewGroup parent ) {

    final View result = super.getView( position, convertView, parent );
    int color;
    if ( position == 0 ) {

      color = Color.WHITE;
    } else {
      int type = (Integer)ItemFilter.filterTypes.get( position - 1 );
      color = ItemStat.getColorOf( type );
    }
    ItemFilter.tintViews( ItemFilter.findLabel( result ), ItemFilter.findIcon( result ), color );
    return ( result );
  }
}
