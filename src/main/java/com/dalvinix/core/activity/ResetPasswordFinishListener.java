/*
 * Click listener that closes the reset-password screen by finishing its activity, whatever view
 * was clicked.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ResetPasswordFinishListener implements OnClickListener {
	final ResetPasswordActivity activity;

	ResetPasswordFinishListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
