/*
 * Accepts one user's join request for the activity's forum in the background, behind a progress
 * dialog. The acceptJoin result counts as success only when its code is 0. On success the activity
 * is told the user was handled, and the dialog closes afterwards in every case.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;

import com.dalvinix.core.R;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.DialogHelper;

final class RestoreMemberTask extends AsyncTask {
	final InvitePeopleManageActivity activity;
	final User user;

	RestoreMemberTask(
			InvitePeopleManageActivity manageActivity, User member) {
		activity = manageActivity;
		user = member;
	}

	protected final Object doInBackground(Object params[]) {
		Boolean success;
		if (ForumApi.getInstance()
				.acceptJoin(activity.forumId, user.getUid()).getCode()
				.intValue() == 0)
			success = Boolean.valueOf(true);
		else
			success = Boolean.valueOf(false);
		return success;
	}

	protected final void onPostExecute(Object obj) {
		Boolean success = (Boolean) obj;
		super.onPostExecute(success);
		// false adds the accepted user to the forum's members; failure leaves the list unchanged.
		if (success.booleanValue())
			InvitePeopleManageActivity.onUserHandled(activity, user, false);
		DialogHelper.closeProgress();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.showProgress(activity.context3, activity
				.getString(R.string.operation_loading));
	}
}
