/*
 * Sends the logout request for the current session user in the background and logs whether the
 * server accepted it. The result only goes to the log, tagged with the owning activity's class
 * name.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.utils.LogUtils;

final class LogoutTask extends AsyncTask<String, Object, Boolean> {

	final LogoutDialogCallback parent;

	LogoutTask(LogoutDialogCallback parent) {
		this.parent = parent;
	}

	@Override
	protected Boolean doInBackground(String... arg0) {
		// The uid comes from the session; the execute argument is not read. A response code of 0
		// counts as success.
		JSONData response = UserApi2.getInstance().checkResponse(UserSession.getInstance().getCurrentUser().getUid());
		return (response.getCode() == 0);
	}

	@Override
	protected void onPostExecute(Boolean aBoolean) {
		super.onPostExecute(aBoolean);

		if (aBoolean) {
			// Reaches the activity through the parent callback to get its log tag.
			LogUtils.i(this.parent.activity.className, "logout success");
		} else {
			LogUtils.i(this.parent.activity.className, "logout error");
		}
	}
}
