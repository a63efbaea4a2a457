/*
 * Sends a click on the reminder screen's back view to the activity's onBackPressed handler.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class RemindBackListener implements View.OnClickListener {
	final RemindMessageActivity activity;

	RemindBackListener(RemindMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
