/*
 * Click handler that empties the content activity's text field; any watchers on that field see an
 * ordinary change to empty text.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MeetingContentClearListener implements OnClickListener {
    final MeetingContentActivity activity;

    MeetingContentClearListener(MeetingContentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.contentEdit.setText("");
    }
}
