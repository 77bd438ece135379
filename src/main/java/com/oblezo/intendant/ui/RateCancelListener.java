/*
 * Clears the pending-prompt flag when the rate dialog is cancelled by back, so a recreated
 * activity won't show it again.
 */
package com.oblezo.intendant.ui;

import android.content.DialogInterface;

final class RateCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        // reset prompt shown flag
        RateDialogHelper.ratePromptShown = false;
    }
}
