/*
 * Button listener for the custom-label dialog. Non-empty input is added as a tag and the dialog is
 * passed to setDialogShowing with true. Empty input passes false instead and shows a toast.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;

import com.dalvinix.core.utils.ToastUtils;

final class MeetingPublishTagDialogListener implements
		DialogInterface.OnClickListener {
	final MeetingPublishActivity activity;

	MeetingPublishTagDialogListener(MeetingPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only an empty string is refused. A single space has length 1 and is added as a tag.
		if (activity.contentInput.getText().toString().length() > 0) {
			activity.labelAdapter.addTag(activity.contentInput.getText().toString());
			MeetingPublishActivity.setDialogShowing(dialog, true);
		} else {
			MeetingPublishActivity.setDialogShowing(dialog, false);
			ToastUtils.show(activity.context, "\u60a8\u8fd8\u6ca1\u6709\u8f93\u5165\u6807\u7b7e");
		}
	}
}
