/*
 * Callback that receives fetched text, or null when the fetch failed.
 */
package com.oblezo.intendant.data;

public interface ResultListener {

  public void onResult( String result );
}
