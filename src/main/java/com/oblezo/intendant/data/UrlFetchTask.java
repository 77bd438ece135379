/*
 * Fetches the body of one URL on a background thread with an Apache HTTP client, then hands it to
 * a ResultListener on the UI thread once the task finishes.
 */
package com.oblezo.intendant.data;

import android.os.AsyncTask;

import com.oblezo.intendant.util.Logger;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class UrlFetchTask extends AsyncTask<String, Void, Void>  {

  private final HttpClient httpClient = new DefaultHttpClient();
  private ResultListener callback;
  private String result = null;
  
  public UrlFetchTask( final ResultListener callback ) {
    
    this.callback = callback;
  }
  
  @Override protected void onPreExecute() {}
  
  @Override protected Void doInBackground( String ... params ) {
    
    try {
      
      HttpGet getRequest = new HttpGet( params[ 0 ] );
      ResponseHandler<String> responseHandler = new BasicResponseHandler();
      // BasicResponseHandler returns the body as a string and throws for status codes of 300 and
      // above, so result stays null on such replies, just as on network errors.
      result = httpClient.execute( getRequest, responseHandler );
    } catch( ClientProtocolException ex ) {
      
      Logger.warn( "UrlFetchTask", "doInBackground(%s)", ex, params[ 0 ] );
    } catch( IOException ex ) {
      
      Logger.warn( "UrlFetchTask", "doInBackground(%s)", ex, params[ 0 ] );
    } finally {

      // Shutting down the connection manager makes the client unusable, so each task fetches only
      // once.
      httpClient.getConnectionManager().shutdown();
    }
    
    return ( null );
  }

  @Override protected void onPostExecute( final Void ignored ) {
    
    callback.onResult( result );
  }

}
