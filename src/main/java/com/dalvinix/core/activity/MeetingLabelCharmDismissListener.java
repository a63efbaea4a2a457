/*
 * Closes the label dialog when this button is tapped, then passes true to setDialogShowing, the
 * same flag the add listener passes after a tag is added.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;

final class MeetingLabelCharmDismissListener implements DialogInterface.OnClickListener {

    final MeetingLabelCharmActivity activity;

    MeetingLabelCharmDismissListener(MeetingLabelCharmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MeetingLabelCharmActivity.setDialogShowing(dialog, true);
    }
}
