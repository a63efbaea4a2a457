/*
 * Cancels the login screen dialog it is attached to, whichever button was pressed. The activity
 * reference is kept but not read in this class.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;

final class LoginCancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final UserLoginActivity activity;

	LoginCancelDialogListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
