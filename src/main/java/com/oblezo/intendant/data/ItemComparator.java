/*
 * Orders items by ascending price, and items of equal price by name ignoring case, so an item
 * costing 250 sorts before one costing 300.
 */
package com.oblezo.intendant.data;

import java.util.Comparator;

final class ItemComparator implements Comparator {

  public int compareItems( final Item item1, final Item item2 ) {

    int result = item1.getPrice() - item2.getPrice();
    if ( result == 0 ) {

      result = item1.getName().compareToIgnoreCase( item2.getName() );
    }
    return ( result );
  }

  @Override
  public int compare( Object arg0, Object arg1 ) {

    return ( compareItems( (Item)arg0, (Item)arg1 ) );
  }
}
