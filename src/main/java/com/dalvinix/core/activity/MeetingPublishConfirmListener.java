/*
 * Dialog button listener that dismisses the clicked dialog and then calls
 * MeetingPublishActivity.setDialogShowing with true for that same dialog.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class MeetingPublishConfirmListener implements OnClickListener {
	final MeetingPublishActivity activity;

	MeetingPublishConfirmListener(MeetingPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MeetingPublishActivity.setDialogShowing(dialog, true);
	}
}
