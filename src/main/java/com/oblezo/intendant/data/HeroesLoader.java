/*
 * Builds the list of free heroes from two JSON sources: a bundled asset that lists every hero,
 * indexed by id, and a separately fetched document that names the free ids. loadFreeHeroes starts
 * that download, and the caller's ResultListener receives its text. parseHeroes expects that text;
 * it reads the asset itself and pairs each listed id with its entry.
 */
package com.oblezo.intendant.data;

import android.content.res.AssetManager;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;
import com.oblezo.intendant.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeroesLoader {

  public static String readHeroesJson() {

    String result = null;
    final AssetManager assetManager = IntendantApp.getAppAssets();
    BufferedReader reader = null;
    try {

      try {

        final InputStream stream = assetManager.open( IntendantApp.getAppString( R.string.heroes_json_path ),
            AssetManager.ACCESS_BUFFER );
        reader = new BufferedReader( new InputStreamReader( stream ) );
        final StringBuilder jsonSB = new StringBuilder();
        String read;
        // Lines are joined without separators, which JSON parsing tolerates; any IOException is
        // logged and null is returned.
        while( ( read = reader.readLine() ) != null ) {

          jsonSB.append( read );
        }
        result = jsonSB.toString();
      } finally {

        if ( reader != null ) {
          reader.close();
        }
      }
    } catch ( final IOException ex ) {

      Logger.warn( "Heroes", "readHeroesJson()", ex );
      result = null;
    }
    return ( result );
  }

  public static List parseHeroes( final String freeHeroesJson ) {

    final List result = new ArrayList();
    try {

      final JSONObject heroesRoot = new JSONObject( readHeroesJson() );
      final JSONArray heroesArray = heroesRoot.getJSONArray( "heroes" );
      final JSONObject freeHeroesRoot = new JSONObject( freeHeroesJson );
      final JSONArray freeHeroesArray = freeHeroesRoot.getJSONArray( "ids" );
      final int freeHeroesCount = freeHeroesArray.length();
      for ( int pos = 0; pos < freeHeroesCount; pos++ ) {

        final int id = freeHeroesArray.getInt( pos );
        // An id is used directly as an index into the heroes array, and an id past its end adds
        // null so positions still match the id list. For example, ids [2, 99] against 50 heroes
        // give [hero 2, null].
        if ( id < heroesArray.length() ) {

          final JSONObject entry = heroesArray.getJSONObject( id );
          result.add( new Hero( id, entry.getString( "name" ) ) );
        } else {
          result.add( null );
        }
      }
    } catch ( final JSONException ex ) {

      // On malformed JSON the heroes parsed so far are returned, and only the first 100 characters
      // of the input are logged.
      final String shortString = freeHeroesJson.substring( 0, Math.min( 100, freeHeroesJson.length() ) );
      Logger.warn( "Heroes", "parseHeroes(%s)", ex, freeHeroesJson.length() > 100
          ? shortString + "..."
          : shortString );
    }
    return ( result );
  }

  public static void loadFreeHeroes( final ResultListener listener ) {

    new UrlFetchTask( listener ).execute( IntendantApp.getAppPreferences().getString( "free_heroes_url", "http://free-heroes.example/free_heroes.txt" ) );
  }
}
