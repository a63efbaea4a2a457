/*
 * Back button for the native search screen: hides the soft keyboard before finishing the activity.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NativeSearchBackListener implements OnClickListener {
	
	final NativeSearchActivity activity;
	
	NativeSearchBackListener(NativeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		NativeSearchActivity.hideSoftInput(activity);
		activity.finish();
	}
}
