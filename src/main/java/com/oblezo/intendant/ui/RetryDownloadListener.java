/*
 * Handles the dialog's retry button by restarting the free heroes download on the given
 * MainActivity, whose onResult handles the outcome again.
 */
package com.oblezo.intendant.ui;

import android.content.DialogInterface;

class RetryDownloadListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RetryDownloadListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
        activity.loadFreeHeroes();
    }
}
