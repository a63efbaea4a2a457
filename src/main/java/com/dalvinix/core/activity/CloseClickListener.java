/*
 * Click handler for BisMeetingActivity's action bar left button; a click finishes the activity it
 * was built with.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final BisMeetingActivity activity;
	
	CloseClickListener(BisMeetingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
