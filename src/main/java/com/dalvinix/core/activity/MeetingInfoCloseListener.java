/*
 * Finishes the meeting info activity when the attached view is clicked.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingInfoCloseListener implements View.OnClickListener {

    final MeetingInfoActivity activity;

    MeetingInfoCloseListener(MeetingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
