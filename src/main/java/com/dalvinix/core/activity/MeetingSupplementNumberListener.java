/*
 * Checks a new people limit from the number dialog against originalForum's member count before
 * accepting it.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;

import com.android.dialog.OnNumberSetListener;
import com.dalvinix.core.utils.ToastUtils;

final class MeetingSupplementNumberListener implements OnNumberSetListener {

    final MeetingSupplementActivity activity;

    MeetingSupplementNumberListener(MeetingSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberSet(DialogInterface dialog, int number) {
        // The limit may equal the member count but not fall below it: with 5 members, 5 is
        // accepted and shown, while 4 is refused with a toast.
        if (number >= activity.originalForum.getMemberCount()) {
            activity.peopleLimit = number;
            activity.peopleCountText.setText("" + number);
            MeetingSupplementActivity.setDialogShowing(dialog, true);
        } else {
            MeetingSupplementActivity.setDialogShowing(dialog, false);
            ToastUtils.show(activity.context, "当前活动成员已经超过该人数");
        }
    }
}
