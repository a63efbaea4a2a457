/*
 * Finishes the location activity on a close tap; this listener sets no result.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingLocationCloseListener implements View.OnClickListener {

    final MeetingLocationActivity activity;

    MeetingLocationCloseListener(MeetingLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
