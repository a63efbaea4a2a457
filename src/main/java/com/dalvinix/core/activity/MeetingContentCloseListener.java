/*
 * Click handler that closes the content activity by calling finish, returning to whatever screen
 * started it.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MeetingContentCloseListener implements OnClickListener {
    final MeetingContentActivity activity;

    MeetingContentCloseListener(MeetingContentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
