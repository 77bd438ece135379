/*
 * Keeps the application context in a static field once the app starts and exposes static helpers
 * for strings, formatted text, resources, assets and the private "preferences" file, so code that
 * holds no Context of its own can still reach them.
 */
package com.oblezo.intendant;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;

public class IntendantApp extends Application {

  private static Context appContext;

  public static Context getAppContext() {

    return ( appContext );
  }

  public static String getAppString( final int id ) {

    return ( appContext.getString( id ) );
  }

  public static String getFormattedText( final int id, final Object ... args ) {

    return ( appContext.getString( id, args ) );
  }
  
  public static Resources getAppResources() {
    
    return ( appContext.getResources() );
  }
  
  public static AssetManager getAppAssets() {
    
    return ( appContext.getAssets() );
  }

  public static SharedPreferences getAppPreferences() {

    return ( appContext.getSharedPreferences( "preferences", Context.MODE_PRIVATE ) );
  }
  
  @Override public void onCreate() {
    
    super.onCreate();
    // Every static helper above reads this field, so they only work after onCreate has run.
    appContext = getApplicationContext();
  }
}
