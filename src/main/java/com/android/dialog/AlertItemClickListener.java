/*
 * Bridges a tap on a list row to a DialogInterface listener, passing the row's zero-based position
 * as the which argument, then dismisses the dialog.
 */
package com.android.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * Tells the listener which item was tapped, then closes the dialog.
 */
final class AlertItemClickListener implements AdapterView.OnItemClickListener {

    final BaseAlertDialog dialog;
    final DialogInterface.OnClickListener listener;

    AlertItemClickListener(BaseAlertDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onClick(dialog, position);
        }
        // A null listener still closes the dialog on any tap.
        dialog.dismiss();
    }
}
