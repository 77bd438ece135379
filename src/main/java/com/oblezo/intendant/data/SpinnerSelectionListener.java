/*
 * Spinner callback that does what NavigationListener does: it stores the position and filters with
 * position minus one, so position 0 shows all items.
 */
package com.oblezo.intendant.data;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

  @Override
  public void onItemSelected( final AdapterView parent, final View view, final int position, final long id ) {

    ItemFilter.selectedFilter = position;
    ItemFilter.applyFilter( position - 1 );
  }

  @Override
  public void onNothingSelected( final AdapterView parent ) {

    // Do nothing
  }
}
