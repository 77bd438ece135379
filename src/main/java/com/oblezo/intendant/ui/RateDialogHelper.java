/*
 * Asks the user to rate the app on every third launch, until the user chooses to rate. The launch
 * count and the rated flag persist in app preferences. The static ratePromptShown flag marks a
 * prompt that is still open, so MainActivity can show it again after recreation; the click and
 * cancel listeners clear it.
 */
package com.oblezo.intendant.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;

public class RateDialogHelper {
    /**
     * Being static, the flag survives activity recreation within a process but starts false in a
     * new process.
     */
    static boolean ratePromptShown = false;

    public static void countLaunch(final Context context) {
        // increase launch counter and show rate prompt every 3rd launch
        SharedPreferences prefs = IntendantApp.getAppPreferences();

        if (!prefs.getBoolean("is_rated", false)) {
            SharedPreferences.Editor editor = prefs.edit();

            // For example, a stored 5 becomes 6, and 6 % 3 == 0, so the prompt shows; launches 7
            // and 8 do not show it.
            long launches = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launches);
            // commit writes synchronously, so the new count is stored before any prompt appears.
            editor.commit();

            if (launches % 3 == 0) {
                ratePromptShown = true;
                showRatePrompt(context);
            }
        }
    }

    public static void showPendingPrompt(final Context context) {
        if (ratePromptShown) {
            showRatePrompt(context);
        }
    }

    private static void showRatePrompt(final Context context) {
        DialogInterface.OnClickListener listener = new RateClickListener(context);

        new DecoratedDialog(context)
                .setCancelable(true)
                .setTitle(R.string.app_name)
                .setMessage(R.string.rate_dlg_msg)
                .setIcon(R.drawable.ic_dialog_thumb)
                .setPositiveButton(R.string.rate_dlg_rate_btn, listener)
                .setNegativeButton(R.string.rate_dlg_later_btn, listener)
                .setOnCancelListener(new RateCancelListener())
                .show();
    }
}
