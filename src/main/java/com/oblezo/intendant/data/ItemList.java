/*
 * A list of Item objects, plus static code that reads the bundled item JSON asset and parses it
 * into items with their stats, extra text, derivatives and components. It also offers lookup by id
 * and bulk image loading.
 */
package com.oblezo.intendant.data;

import android.content.res.AssetManager;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;
import com.oblezo.intendant.stats.ItemStat;
import com.oblezo.intendant.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemList extends ArrayList {

  public ItemList() {

    super();
  }

  public ItemList( final Collection collection ) {

    super( collection );
  }

  public static ItemList loadItems() {

    final AssetManager assetManager = IntendantApp.getAppAssets();
    BufferedReader reader = null;
    // Stays null if the asset cannot be opened or read; the IOException is only logged.
    ItemList result = null;
    try {

      try {

        final InputStream stream = assetManager.open( IntendantApp.getAppString( R.string.items_json_path ),
            AssetManager.ACCESS_BUFFER );
        reader = new BufferedReader( new InputStreamReader( stream ) );
        final StringBuilder jsonSB = new StringBuilder();
        String read;
        // Lines are joined without separators before parsing.
        while( ( read = reader.readLine() ) != null ) {

          jsonSB.append( read );
        }
        result = parseItems( jsonSB.toString() );
      } finally {

        if ( reader != null ) {

          reader.close();
        }
      }
    } catch ( final IOException ex ) {

      Logger.warn( "Items", "loadItems()", ex );
    }
    return ( result );
  }

  public static ItemList parseItems( final String itemsJson ) {

    final ItemList allItems = new ItemList();
    try {

      final JSONObject itemRoot = new JSONObject( itemsJson );
      final JSONArray itemsArray = itemRoot.getJSONArray( "items" );
      final int itemCount = itemsArray.length();
      for ( int itemIndex = 0; itemIndex < itemCount; itemIndex++ ) {

        final JSONObject entry = itemsArray.getJSONObject( itemIndex );
        // Entries flagged deleted are skipped, yet they still take up an index.
        if ( !entry.optBoolean( "deleted" ) ) {

          final String itemName = entry.getString( "name" );
          final String itemDescription = entry.getString( "description" );
          final int itemPrice = entry.getInt( "price" );
          final String itemImage = entry.getString( "image" );
          // The id is the entry's position plus one, so ids stay tied to array positions whether
          // or not earlier entries were skipped; the third entry is always id 3.
          final Item item = new Item( itemIndex + 1, itemName, itemDescription, itemPrice, itemImage );
          final JSONArray statsArray = entry.getJSONArray( "stats" );
          final int statCount = statsArray.length();
          for ( int statIndex = 0; statIndex < statCount; statIndex++ ) {

            final JSONObject statEntry = statsArray.getJSONObject( statIndex );
            // ItemStat.getById supplies a stat object for the id, and the object returned by
            // setValue, given the entry's value, is what gets added.
            final ItemStat itemStat = ItemStat.getById( statEntry.getInt( "id" ) )
                .setValue( statEntry.getInt( "value" ) );
            item.addStat( itemStat );
          }
          // A missing extra is stored as null.
          item.setExtra( entry.optString( "extra", null ) );
          // Derivatives and components are optional; when they are absent the item's arrays stay
          // null.
          final JSONArray derivativesArray = entry.optJSONArray( "derivatives" );
          if ( derivativesArray != null ) {

            final int[] derivatives = new int[ derivativesArray.length() ];
            final int derivativesCount = derivativesArray.length();
            for ( int derivativeIndex = 0; derivativeIndex < derivativesCount; derivativeIndex++ ) {

              derivatives[ derivativeIndex ] = derivativesArray.getInt( derivativeIndex );
            }
            item.setDerivatives( derivatives );
          }
          final JSONArray componentsArray = entry.optJSONArray( "components" );
          if ( componentsArray != null ) {

            final int[] components = new int[ componentsArray.length() ];
            final int componentsCount = componentsArray.length();
            for ( int componentIndex = 0; componentIndex < componentsCount; componentIndex++ ) {

              components[ componentIndex ] = componentsArray.getInt( componentIndex );
            }
            item.setComponents( components );
          }
          allItems.add( item );
        }
      }
    } catch ( final JSONException ex ) {

      // A JSONException stops parsing and the items built so far are returned. The logged input is
      // cut to its first 100 characters, with "..." added when it is longer.
      final String shortString = itemsJson.substring( 0, Math.min( 100, itemsJson.length() ) );
      Logger.warn( "Items", "parseItems(%s)", ex, itemsJson.length() > 100
          ? shortString + "..."
          : shortString );
    }
    return ( allItems );
  }

  public Item findById( final int id ) {

    Item result = null;
    // Linear scan that returns the first item with the id, or null.
    for ( final Object value : this ) {

      final Item item = (Item)value;
      if ( item.getId() == id ) {

        result = item;
        break;
      }
    }
    return ( result );
  }

  public boolean loadAllImages() {

    // Each image load is tried on its own; failures are logged by Item, and this still returns
    // true.
    for ( final Object entry : this ) {

      final Item item = (Item)entry;
      item.loadImage();
    }
    return ( true );
  }
}
