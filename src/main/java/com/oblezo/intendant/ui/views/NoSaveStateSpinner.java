package com.oblezo.intendant.ui.views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.Spinner;

public class NoSaveStateSpinner extends Spinner {
    public NoSaveStateSpinner(Context context) {
        super(context);
    }

    public NoSaveStateSpinner(Context context, int mode) {
        super(context, mode);
    }

    public NoSaveStateSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSaveStateSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoSaveStateSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    // Never hands back a saved state, so the selection is not restored
    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass still runs, but its result is thrown away, so the selection is not
        // restored when the view is recreated; this method never returns anything but null.
        super.onSaveInstanceState();
        return null;
    }
}
