/*
 * Maps the permission switch to permissionValue, 1 when checked and 0 when not; the submit task
 * sends this value as "permission" when isPermissionChanged reports a change.
 */
package com.dalvinix.core.activity;

import android.widget.CompoundButton;

final class MeetingSupplementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MeetingSupplementActivity activity;

    MeetingSupplementCheckListener(MeetingSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.permissionValue = 1;
        } else {
            activity.permissionValue = 0;
        }
    }
}
