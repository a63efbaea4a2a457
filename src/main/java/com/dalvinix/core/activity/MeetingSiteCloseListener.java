/*
 * Finishes the site activity on a close tap without setting a result.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingSiteCloseListener implements View.OnClickListener {

    final MeetingSiteActivity activity;

    MeetingSiteCloseListener(MeetingSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
