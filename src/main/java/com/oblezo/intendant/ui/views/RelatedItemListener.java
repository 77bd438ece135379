/*
 * Callback through which ItemRelatedView reports the id of a tapped related item.
 */
package com.oblezo.intendant.ui.views;

public interface RelatedItemListener {
    public void onRelatedItemSelected(int itemId);
}
