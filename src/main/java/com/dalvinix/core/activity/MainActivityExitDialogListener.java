/*
 * Dialog button handler that dismisses the dialog and then finishes the main activity, whatever
 * button position was pressed.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;

final class MainActivityExitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainActivityExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        dialog.dismiss();
        activity.finish();
    }

}
