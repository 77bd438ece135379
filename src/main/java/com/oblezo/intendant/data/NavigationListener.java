/*
 * Action bar list callback that stores the chosen position and applies its filter, shifted by one
 * past the all entry.
 */
package com.oblezo.intendant.data;

import android.app.ActionBar;

final class NavigationListener implements ActionBar.OnNavigationListener {

  @Override
  public boolean onNavigationItemSelected( final int itemPosition, final long itemId ) {

    ItemFilter.selectedFilter = itemPosition;
    ItemFilter.applyFilter( itemPosition - 1 );
    return ( true );
  }
}
