/*
 * Shares a capture of the free heroes view when its own share button is pressed. The button is
 * hidden only for the duration of the capture call and then shown again, which keeps it out of the
 * captured view.
 */
package com.oblezo.intendant.ui;

import android.view.View;

import com.oblezo.intendant.R;
import com.oblezo.intendant.util.ShareUtils;

class ShareImageListener implements View.OnClickListener {
    final MainActivity activity;
    final View shareButton, heroesView;

    ShareImageListener(final MainActivity activity, final View shareButton, final View heroesView) {
        this.activity = activity;
        this.shareButton = shareButton;
        this.heroesView = heroesView;
    }

    @Override
    public void onClick(View view) {
        // hide share button
        shareButton.setVisibility(View.GONE);
        // capture view and share
        ShareUtils.captureAndShare(activity, heroesView, activity.getString(R.string.free_heroes_file_name), false, true);
        // show share button
        shareButton.setVisibility(View.VISIBLE);
    }
}
