/*
 * Bridges a dialog button's click to a DialogInterface listener, passing the dialog and the
 * button's constant, then dismisses the dialog whether or not a listener was given.
 */
package com.android.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Runs a button's listener, then closes the dialog.
 */
final class AlertButtonListener implements View.OnClickListener {

    final BaseAlertDialog dialog;
    final int which;
    final DialogInterface.OnClickListener listener;

    AlertButtonListener(BaseAlertDialog dialog, int which, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.which = which;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        // Runs after the listener, so the listener still sees the dialog's views as they were.
        dialog.dismiss();
    }
}
