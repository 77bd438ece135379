/*
 * Holds a hero's id and name and loads its picture on demand from the app assets, under a file
 * name derived from the id.
 */
package com.oblezo.intendant.data;

import android.graphics.drawable.Drawable;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.util.Logger;
import com.oblezo.intendant.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

public class Hero {

  private static String LOG_COMPONENT = "Hero";
  private static String IMAGE_EXTENSION = ".png";

  private final int id;
  private String fileName;
  private Drawable image = null;
  private String name;

  public Hero( final int id, final String name ) {

    this.id = id;
    this.name = name;
  }

  public Drawable getImage() {

    // The image is loaded on first use; if loading failed it stays null, so each later call tries
    // again.
    if ( image == null ) {

      loadImage();
    }
    return ( image );
  }

  public boolean loadImage() {

    boolean result = false;
    if ( StringUtils.isEmpty( fileName ) ) {

      // Without a set file name it falls back to the id, so hero 7 reads heroes/7.png.
      fileName = String.valueOf( id ) + IMAGE_EXTENSION;
    }
    try {

      final InputStream stream = IntendantApp.getAppAssets().open( "heroes/" + fileName );
      image = Drawable.createFromStream( stream, null );
      stream.close();
      result = true;
    } catch ( final IOException e ) {

      Logger.warn( LOG_COMPONENT, "loadImage()", e );
    }
    return ( result );
  }

  public String getName() {

    return ( name );
  }
}
