/*
 * Implemented by MainActivity, which returns true and handles the display itself, and by
 * ItemDetailsActivity, which returns false so the fragment updates itself.
 */
package com.oblezo.intendant.ui;

public interface ItemSelectionListener {
    // fragments should call this method in order to notify the top-level container
    // of selected item. Container implementation should do nothing (return true)
    // if it displays item information on its own, otherwise (return false) selected
    // item id SHOULD be propagated to the details fragment
    boolean onItemSelected(int itemId);
}
