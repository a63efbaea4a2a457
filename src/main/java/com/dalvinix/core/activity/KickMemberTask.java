/*
 * Calls kickMember in the background for one member of the activity's forum, sending the forum id
 * and the user's uid. A progress dialog opens before the call. On the UI thread, a success result
 * tells the activity the user was handled with true as the flag. The dialog then closes whether or
 * not the call succeeded.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.DialogHelper;

final class KickMemberTask extends AsyncTask {
	final InvitePeopleManageActivity activity;
	final User user;

	KickMemberTask(InvitePeopleManageActivity manageActivity,
			User member) {
		activity = manageActivity;
		user = member;
	}

	protected final Object doInBackground(Object params[]) {
		Bundle bundle = new Bundle();
		bundle.putString("id", activity.forumId);
		bundle.putString("uids", user.getUid());
		Boolean success;
		// Only a response code of 0 counts as success; any other code leaves the member list
		// untouched.
		if (ForumApi.getInstance().kickMember(bundle).getCode().intValue() == 0)
			success = Boolean.valueOf(true);
		else
			success = Boolean.valueOf(false);
		return success;
	}

	protected final void onPostExecute(Object obj) {
		Boolean success = (Boolean) obj;
		super.onPostExecute(success);
		if (success.booleanValue())
			InvitePeopleManageActivity.onUserHandled(activity, user, true);
		DialogHelper.closeProgress();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.showProgress(activity.context3, activity
				.getString(R.string.people_Kicking_loading));
	}
}
