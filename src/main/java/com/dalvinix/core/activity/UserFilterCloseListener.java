/*
 * Closes the nearby user filter screen when the attached view is clicked, by finishing the owning
 * activity.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class UserFilterCloseListener implements View.OnClickListener {
	final NearbyUserFilterActivity activity;

	UserFilterCloseListener(NearbyUserFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        activity.finish();
	}
}
