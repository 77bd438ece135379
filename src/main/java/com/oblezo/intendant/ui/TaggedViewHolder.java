/*
 * Base type for holders stored as a view's tag; fromView returns null for an untagged view.
 */
package com.oblezo.intendant.ui;

import android.view.View;

public abstract class TaggedViewHolder {
    public static TaggedViewHolder fromView(final View view) { return (TaggedViewHolder) view.getTag(); }
}
