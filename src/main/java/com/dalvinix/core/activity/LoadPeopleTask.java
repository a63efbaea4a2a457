/*
 * Loads the forum's member list for the manage screen. The background step asks for type 0 in
 * apply mode and 1 otherwise, and stores any returned data in the activity's members field.
 * Success means data came back with code 0. On the UI thread a fresh adapter is built on success,
 * and the title becomes the bar title plus a count made from the members' size and the forum
 * limit.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.StringUtil;

final class LoadPeopleTask extends AsyncTask {
	final InvitePeopleManageActivity activity;

	LoadPeopleTask(InvitePeopleManageActivity manageActivity) {
		activity = manageActivity;
	}

	protected final Object doInBackground(Object params[]) {
		boolean flag;
		Bundle bundle = new Bundle();
		bundle.putString("id", activity.forumId);
		String s;
		if (activity.applyMode)
			s = "0";
		else
			s = "1";
		bundle.putString("type", s);
		UserList userlist = (UserList) ForumApi.getInstance().getMembers(bundle);
		if (userlist.getData() != null) {
			// members is replaced whenever data comes back, even with a non-zero code, so the
			// title below counts what arrived.
			activity.members = userlist.getData();
			if (userlist.getCode().intValue() == 0)
				flag = true;
			else
				flag = false;
		} else {
			flag = false;
		}
		return Boolean.valueOf(flag);
	}

	protected final void onPostExecute(Object obj) {
		Boolean loaded = (Boolean) obj;
		super.onPostExecute(loaded);
		activity.actionBar.setProgressVisible(false);
		if (loaded.booleanValue()) {
			activity.memberAdapter = new InvitePeopleAdapter(activity);
			activity.memberListView.setAdapter(activity.memberAdapter);
			activity.memberAdapter.setUsers(activity.members);
		}
		activity.actionBar.setTitle((new StringBuilder(String.valueOf(activity.barTitle))).append(StringUtil.doPeopleStr(activity.members.size(), activity.forum.getLimit())).toString());
		DialogHelper.closeProgress();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// The blocking dialog shows only when an existing list is empty; the action bar spinner
		// shows every time.
		if (activity.members != null && activity.members.size() == 0)
			DialogHelper.showProgress(activity.context3, activity.context3.getString(R.string.hint_load));
		activity.actionBar.setProgressVisible(true);
	}
}
