/*
 * Finishes the friend chooser on click without calling setResult, so the caller receives no chosen
 * user.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class FriendsChooseCloseListener implements View.OnClickListener {
	final FriendsChooseActivity activity;

	FriendsChooseCloseListener(FriendsChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
