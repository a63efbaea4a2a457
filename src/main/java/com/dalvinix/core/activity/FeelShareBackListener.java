/*
 * Click listener that closes the feel-share screen by finishing its activity when the bound view
 * is tapped.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class FeelShareBackListener implements android.view.View.OnClickListener {
	final FeelShareActivity activity;

	FeelShareBackListener(FeelShareActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
