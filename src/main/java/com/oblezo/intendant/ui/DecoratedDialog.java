/*
 * Builds an AlertDialog whose content is a custom layout with its own title row, icon and message,
 * while buttons and cancel handling are passed to the platform builder. Each setter writes to the
 * inflated view or to the builder and returns this for chaining; empty text or resource 0 hides
 * the matching part. show() must be called last. It hides the whole title row when title, icon and
 * title buttons are all hidden, then creates and shows the dialog. Once the dialog is shown,
 * DecoratedDialogShowListener restyles its buttons.
 */
package com.oblezo.intendant.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblezo.intendant.R;
import com.oblezo.intendant.util.StringUtils;

public class DecoratedDialog {
    private AlertDialog.Builder builder;
    private ViewGroup dialogView;
    /**
     * No shown code changes this, so a touch outside never closes the dialog; back still cancels
     * according to setCancelable.
     */
    private boolean cancelOnTouchOutside = false;

    /**
     * Buttons exist only after the dialog is shown, hence this is called from the show listener. A
     * button slot that was never set returns null and is skipped.
     */
    void applyButtonStyle(final AlertDialog dlg, final int ... buttons) {
        for (int i : buttons) {
            Button btn = dlg.getButton(i);
            if (btn != null) {
                btn.setBackgroundResource(R.drawable.dlg_btn_selector);
            }
        }
    }

    /**
     * These getters search dialogView on every call and cache nothing.
     */
    private ViewGroup getTitleContainer() {
        return (ViewGroup) dialogView.findViewById(R.id.titleContainer);
    }

    private TextView getTitleView() {
        return (TextView) dialogView.findViewById(R.id.title);
    }

    private TextView getMessageView() {
        return (TextView) dialogView.findViewById(R.id.message);
    }

    private ImageView getIconView() {
        return (ImageView) dialogView.findViewById(R.id.icon);
    }

    private ViewGroup getTitleButtonContainer() {
        return (ViewGroup) dialogView.findViewById(R.id.titleBtnContainer);
    }

    public DecoratedDialog(final Context context) {
        // create dialogView
        dialogView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.decorated_dlg, null);

        // create builder
        builder = new AlertDialog.Builder(context)
                .setView(dialogView);
    }

    public AlertDialog show() {
        // fix title container
        boolean visible = (getTitleView().getVisibility() == View.VISIBLE);
        visible |= (getIconView().getVisibility() == View.VISIBLE);
        visible |= (getTitleButtonContainer().getVisibility() == View.VISIBLE);
        getTitleContainer().setVisibility(visible ? View.VISIBLE : View.GONE);

        AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dlg.setOnShowListener(new DecoratedDialogShowListener(this));
        dlg.show();

        return dlg;
    }

    public DecoratedDialog setTitle(int resId) {
        // The resource overloads resolve the text through the builder's context and delegate to
        // the CharSequence forms.
        return setTitle(builder.getContext().getString(resId));
    }

    public DecoratedDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(builder.getContext().getString(textId), listener);
    }

    public DecoratedDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    public DecoratedDialog setTitle(CharSequence title) {
        TextView view = getTitleView();
        view.setText(title);
        // Empty text hides the title view, and that can collapse the whole title row in show().
        view.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public DecoratedDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DecoratedDialog setCancelable(boolean value) {
        builder.setCancelable(value);
        return this;
    }

    public DecoratedDialog setMessage(int resId) {
        return setMessage(builder.getContext().getString(resId));
    }

    public DecoratedDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(builder.getContext().getString(textId), listener);
    }

    public DecoratedDialog setMessage(CharSequence text) {
        TextView view = getMessageView();
        view.setText(text);
        view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public DecoratedDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public DecoratedDialog setIcon(int resId) {
        ImageView view = getIconView();
        view.setImageResource(resId);
        // Resource id 0 means no icon and hides the view.
        view.setVisibility((resId == 0 ? View.GONE : View.VISIBLE));
        return this;
    }
}
