/*
 * Exit button handler for a login screen dialog: it cancels the dialog and then calls
 * SysApplication.finishAll, whatever button index is passed.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;

import com.dalvinix.core.SysApplication;

final class LoginExitDialogListener implements android.content.DialogInterface.OnClickListener {
	final UserLoginActivity activity;

	LoginExitDialogListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
        SysApplication.finishAll();
	}
}
