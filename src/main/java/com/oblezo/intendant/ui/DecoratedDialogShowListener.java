/*
 * Runs once the dialog is on screen, when its buttons exist, and passes all three button slots to
 * the owning DecoratedDialog for restyling; slots that were never set are skipped there.
 */
package com.oblezo.intendant.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DecoratedDialogShowListener implements DialogInterface.OnShowListener {
    final DecoratedDialog owner;

    DecoratedDialogShowListener(final DecoratedDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AlertDialog dlg = (AlertDialog) dialog;
        owner.applyButtonStyle(dlg, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL);
    }
}
