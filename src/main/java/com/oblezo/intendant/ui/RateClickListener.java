/*
 * Handles both buttons of the rate prompt. The positive button opens the app's store page by
 * package name, stores the rated flag that stops countLaunch from prompting, and dismisses the
 * dialog. Either button clears ratePromptShown, so a recreated activity won't show the prompt
 * again.
 */
package com.oblezo.intendant.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.util.Logger;

final class RateClickListener implements DialogInterface.OnClickListener {
    final Context context;

    RateClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button only reaches the flag reset, so launches keep being counted and the
        // prompt returns on a later third launch.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // open app page in market
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                Logger.warn("RateClickListener", "onClick(%s)", e, which);
            }

            // mark as rated
            IntendantApp.getAppPreferences().edit().putBoolean("is_rated", true).commit();

            // dismiss dialog
            dialog.dismiss();
        }

        // reset prompt shown flag
        RateDialogHelper.ratePromptShown = false;
    }
}
