/*
 * Callback that ItemFilter invokes after its visible item list changes.
 */
package com.oblezo.intendant.data;

public interface DataChangeListener {

  public void onDataChanged();
}
