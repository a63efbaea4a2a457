/*
 * Handles the answer to the logout confirmation dialog: confirming logs out locally and, with a
 * network connection, starts LogoutTask to tell the server. Cancelling does nothing.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.DialogHelper;

final class LogoutDialogCallback implements DialogHelper.DialgBack {

	final SystemSetActivity activity;

	LogoutDialogCallback(SystemSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void cancelBack() {
	}

	@Override
	public final void confirmBack() {
		// Closes any progress dialog before logging out.
		DialogHelper.closeProgress();
		SysApplication.logout();
		// Offline, only the local logout in SysApplication.logout happens and the server is not
		// told.
		if (DeviceInfoUtils.isConnect(activity.context)) {
			User user = UserSession.getInstance().getCurrentUser();
			// LogoutTask only logs the server's answer, so a failed request does not undo the
			// local logout.
			new LogoutTask(this).execute(user.getUid());
		}
	}
}
