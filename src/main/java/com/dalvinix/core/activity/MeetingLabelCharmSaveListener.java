/*
 * Returns the tags selected in tagAdapter to the caller under the extra "label" with result code
 * 15, then finishes the label activity.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;

final class MeetingLabelCharmSaveListener implements View.OnClickListener {

    final MeetingLabelCharmActivity activity;

    MeetingLabelCharmSaveListener(MeetingLabelCharmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("label", activity.tagAdapter.getSelectedTags());
        activity.setResult(15, intent);
        activity.finish();
    }
}
