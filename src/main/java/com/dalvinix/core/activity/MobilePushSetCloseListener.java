/*
 * Closes the push settings screen when its view is clicked.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MobilePushSetCloseListener implements OnClickListener {

	final MobilePushSetActivity activity;

	MobilePushSetCloseListener(MobilePushSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
