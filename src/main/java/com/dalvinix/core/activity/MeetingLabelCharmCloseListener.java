/*
 * Finishes the label activity when the close view is tapped, without setting any result.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingLabelCharmCloseListener implements View.OnClickListener {

    final MeetingLabelCharmActivity activity;

    MeetingLabelCharmCloseListener(MeetingLabelCharmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
