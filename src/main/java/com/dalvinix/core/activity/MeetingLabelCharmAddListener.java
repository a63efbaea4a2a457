/*
 * Handles the add button of the tag entry dialog: non-empty text from contentInput becomes a new
 * tag in tagAdapter, while empty text only shows a toast.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;

import com.dalvinix.core.utils.ToastUtils;

final class MeetingLabelCharmAddListener implements DialogInterface.OnClickListener {

    final MeetingLabelCharmActivity activity;

    MeetingLabelCharmAddListener(MeetingLabelCharmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the length is checked, so whitespace-only text such as a single space is added as a
        // tag.
        if (activity.contentInput.getText().toString().length() > 0) {
            activity.tagAdapter.addTag(activity.contentInput.getText().toString());
            MeetingLabelCharmActivity.setDialogShowing(dialog, true);
        } else {
            MeetingLabelCharmActivity.setDialogShowing(dialog, false);
            ToastUtils.show(activity.context, "您还没有输入标签");
        }
    }
}
