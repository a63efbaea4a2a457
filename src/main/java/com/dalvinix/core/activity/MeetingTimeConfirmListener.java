/*
 * Returns the chosen meeting time to the calling screen, or shows a toast when no time has been
 * picked.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalvinix.core.utils.ToastUtils;

final class MeetingTimeConfirmListener implements OnClickListener {

	final MeetingTimeChangeActivity activity;

	MeetingTimeConfirmListener(MeetingTimeChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A selectedMillis of 0 means no time has been picked yet.
		if (activity.selectedMillis != 0) {
			Intent intent = new Intent();
			// The time travels as a decimal string, e.g. 1500000000000 becomes "1500000000000".
			intent.putExtra("time", String.valueOf(activity.selectedMillis));
			intent.putExtra("mode", activity.dateChanged);
			// The caller sees result code 14 with the "time" and "mode" extras; finish must follow
			// setResult for them to be delivered.
			activity.setResult(14, intent);
			activity.finish();
		} else {
			ToastUtils.show(activity.context, "请选择活动时间!");
		}
	}
}
