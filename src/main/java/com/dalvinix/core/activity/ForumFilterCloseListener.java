/*
 * Closes the nearby forum filter screen when the attached view is clicked, by finishing the owning
 * activity.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class ForumFilterCloseListener implements View.OnClickListener {
	final NearbyForumFilterActivity activity;

	ForumFilterCloseListener(NearbyForumFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        activity.finish();
	}
}
