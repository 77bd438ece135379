/*
 * Holds one shop item read from the item data: id, name, description, price, image file, an
 * optional extra note, the ids of items it builds into and is built from, and its list of stats.
 * Stats are added one by one during parsing, and the image is loaded only when loadImage is
 * called. getDisplayText joins the stats and the extra text into one cached multi-line text.
 */
package com.oblezo.intendant.data;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.stats.ItemStat;
import com.oblezo.intendant.util.Logger;
import com.oblezo.intendant.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Item {

  private List stats = new ArrayList();
  private final int id;
  private String name;
  private String description;
  private int price;
  private String imageFile;
  private Drawable image = null;
  private String extra;
  private SpannableStringBuilder displayText = null;
  private int[] derivatives;
  private int[] components;

  public Item( final int id, final String name, final String description, final int price, final String imageFile ) {

    this.id = id;
    this.name = name;
    this.description = description;
    this.price = price;
    this.imageFile = imageFile;
  }

  public String getName() {

    return ( name );
  }

  public void setExtra( final String extra ) {

    this.extra = extra;
  }

  public void addStat( final ItemStat stat ) {

    stats.add( stat );
  }

  public boolean hasStatOfType( final int type ) {

    boolean result = false;
    // The type is looked up in ItemStat.statClasses to get a class, and any stat that is an
    // instance of that class counts as a match.
    final Class statClass = (Class)ItemStat.statClasses.get( type );
    for ( final ItemStat stat : (List<ItemStat>)getStats() ) {

      if ( statClass.isInstance( stat ) ) {

        result = true;
        break;
      }
    }
    return ( result );
  }

  public void setDerivatives( final int[] derivatives ) {

    this.derivatives = derivatives;
  }

  public String getDescription() {
    return ( description );
  }

  public void setComponents( final int[] components ) {

    this.components = components;
  }

  public int getPrice() {

    return ( price );
  }

  public String getPriceText() {

    return ( String.valueOf( price ) );
  }

  public Drawable getImage() {
    return ( image );
  }

  public List getStats() {
    return ( stats );
  }

  public boolean loadImage() {

    boolean result;
    try {
      // getImage returns null until this has succeeded; on an IOException the warning is logged
      // and the image stays as before.
      final InputStream stream = IntendantApp.getAppAssets().open( "items/" + imageFile );
      image = Drawable.createFromStream( stream, null );
      stream.close();
      result = true;
    } catch ( final IOException e ) {

      Logger.warn( "Item", "loadImage()", e );
      result = false;
    }
    return ( result );
  }

  public String getExtra() {

    return ( extra );
  }

  public CharSequence getDisplayText() {

    // The text is built once and cached, so stats or extra text set later don't appear in it.
    if ( displayText == null ) {

      displayText = new SpannableStringBuilder();
      for ( final ItemStat stat : (List<ItemStat>)stats ) {

        // Each stat goes on its own line, and the extra text, when not empty, comes last; two
        // stats and an extra give three lines.
        if ( displayText.length() > 0 ) {

          displayText.append( "\n" );
        }
        displayText.append( stat.buildDisplayText() );
      }
      if ( !StringUtils.isEmpty( getExtra() ) ) {

        if ( displayText.length() > 0 ) {

          displayText.append( "\n" );
        }
        displayText.append( getExtra() );
      }
    }
    return ( displayText );
  }

  public int[] getDerivatives() {

    return ( derivatives );
  }

  public int[] getComponents() {

    return ( components );
  }

  public int getId() {

    return ( id );
  }
}
