/*
 * Static state behind the item list screen: all items loaded from the assets, the currently
 * visible subset, the adapter that shows it, and the filter spinner shared by the action bar and a
 * plain spinner. Spinner positions are offset by one from filterTypes because position 0 means all
 * items. The selection listeners store that position and call applyFilter with it minus one.
 * applyFilter refills visibleItems in place and then notifies the adapter and the change listener.
 * Lookups reload the data first when nothing is loaded yet.
 */
package com.oblezo.intendant.data;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;
import com.oblezo.intendant.stats.ItemStat;
import com.oblezo.intendant.ui.ItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemFilter {

  private static ItemAdapter adapter;
  private static ItemList allItems;
  private static ItemList visibleItems;
  private static DataChangeListener changeListener;
  private static FilterSpinnerAdapter spinnerAdapter;
  /**
   * Spinner position of the current filter, kept so a newly set-up spinner or action bar restores
   * it.
   */
  static int selectedFilter = 0;
  /**
   * Stat type ids shown as filters, in spinner order from position 1.
   */
  static List filterTypes;

  private static SpinnerAdapter createSpinnerAdapter( final Context themedContext ) {

    // One spinner adapter is shared by both the action bar and the spinner. It is built with the
    // application context, so the static field keeps no activity.
    if ( spinnerAdapter == null ) {

      final String[] filters = buildFilterNames();
      spinnerAdapter = new FilterSpinnerAdapter( themedContext.getApplicationContext(), R.layout.filter_spinner_item,
          android.R.id.text1, filters );
      spinnerAdapter.setDropDownViewResource( R.layout.spinner_dropdown_item );
    }
    return ( spinnerAdapter );
  }

  public static Item getItem( final int id ) {

    if ( allItems == null || allItems.isEmpty() ) {

      reload();
    }
    // Ids match those assigned by ItemList.parseItems; null is returned when no item has the id.
    return ( allItems.findById( id ) );
  }

  public static void reload() {

    // Items are sorted by price and name before copying, so the visible list starts in that order
    // too.
    allItems = ItemList.loadItems();
    Collections.sort( allItems, new ItemComparator() );
    allItems.loadAllImages();
    visibleItems = new ItemList( allItems );
  }

  public static void setupActionBar( final ActionBar actionBar ) {

    final SpinnerAdapter spinnerAdapter = createSpinnerAdapter( actionBar.getThemedContext() );
    actionBar.setNavigationMode( ActionBar.NAVIGATION_MODE_LIST );
    actionBar.setListNavigationCallbacks( spinnerAdapter, new NavigationListener() );
    // Any stored position outside 1 to the adapter's count minus one selects 0, the all entry.
    actionBar.setSelectedNavigationItem( ( selectedFilter > 0 && selectedFilter < spinnerAdapter.getCount() )
        ? selectedFilter
        : 0 );
  }

  public static void setupSpinner( final Context context, final Spinner spinner ) {

    final SpinnerAdapter spinnerAdapter = createSpinnerAdapter( context );
    spinner.setAdapter( spinnerAdapter );
    spinner.setOnItemSelectedListener( new SpinnerSelectionListener() );
    spinner.setSelection( ( selectedFilter > 0 && selectedFilter < spinnerAdapter.getCount() )
        ? selectedFilter
        : 0 );
  }

  public static void setChangeListener( final DataChangeListener listener ) {

    changeListener = listener;
  }

  public static ItemAdapter getAdapter() {

    if ( adapter == null ) {

      if ( allItems == null || allItems.isEmpty() ) {

        reload();
      }
      // The adapter is built once, over the visibleItems list that applyFilter later refills.
      adapter = new ItemAdapter( visibleItems );
    }
    return ( adapter );
  }

  static void tintViews( final TextView textView, final ImageView imageView, final int color ) {

    if ( textView != null ) {
      textView.setTextColor( color );
    }
    if ( imageView != null ) {
      imageView.setColorFilter( color );
    }
  }

  public static Item getVisibleItem( final int position ) {

    if ( allItems == null || allItems.isEmpty() ) {

      reload();
    }
    return ( (Item)visibleItems.get( position ) );
  }

  static TextView findLabel( final View view ) {

    return ( view != null ? (TextView)view.findViewById( android.R.id.text1 ) : null );
  }

  static ImageView findIcon( final View view ) {

    return ( view != null ? (ImageView)view.findViewById( R.id.spinner_item_image ) : null );
  }

  private static void refreshAll() {

    // Refilled only when the sizes differ; if the current filter already showed every item,
    // nothing changes and no one is notified.
    if ( visibleItems.size() != allItems.size() ) {

      visibleItems.clear();
      for ( final Object entry : allItems ) {

        visibleItems.add( entry );
      }
      if ( adapter != null ) {

        adapter.notifyDataSetChanged();
      }
      if ( changeListener != null ) {

        changeListener.onDataChanged();
      }
    }
  }

  static void applyFilter( final int spinnerPosition ) {

    // A negative position, such as -1 from the all entry, shows every item; otherwise it indexes
    // filterTypes, so 0 picks the first stat type.
    if ( spinnerPosition < 0 ) {

      refreshAll();
    } else {
      final int filterId = (Integer)filterTypes.get( spinnerPosition );
      visibleItems.clear();
      for ( final Object entry : allItems ) {

        final Item item = (Item)entry;
        if ( item.hasStatOfType( filterId ) ) {

          visibleItems.add( item );
        }
      }
      if ( adapter != null ) {

        adapter.notifyDataSetChanged();
      }
      if ( changeListener != null ) {

        changeListener.onDataChanged();
      }
    }
  }

  private static String[] buildFilterNames() {

    if ( filterTypes == null ) {

      filterTypes = ItemStat.getAllIds();
    }
    final List filters = new ArrayList( filterTypes.size() );
    // The all entry comes first, so each name sits one place after its type in filterTypes.
    filters.add( IntendantApp.getAppString( R.string.item_filter_all ) );
    for ( final Object filterType : filterTypes ) {

      final int type = (Integer)filterType;
      filters.add( ItemStat.getById( type ).getExtendedLabel() );
    }
    return ( (String[])filters.toArray( new String[ filters.size() ] ) );
  }

}
