/*
 * Loads the chat group's friends in the background behind a progress dialog and stores them on the
 * activity. On a zero result code it resets every check state to false and reapplies the current
 * search text as a filter.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;

final class MeetingInvitationLoadTask extends AsyncTask<Object, Object, Object> {
    final MeetingInvitationActivity activity;

    MeetingInvitationLoadTask(MeetingInvitationActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] objects) {
    	// friends is assigned on the background thread. The task's result is a Boolean that is
    	// true only when the API code is 0.
    	UserList friendList = (UserList) UserApi.getInstance().getMyFriends(activity.chatGroup.getId());
    	activity.friends = friendList.getData();
    	return friendList.getCode() == 0;
    }

    protected final void onPostExecute(Object obj) {
        Boolean success = (Boolean) obj;
        super.onPostExecute(success);
        if (success) {
        	if (activity.friends != null) {
        		for (int i = 0; i < activity.friends.size(); i++) {
					activity.checkedStates.put(i, false);
				}
        	}
        	MeetingInvitationActivity.filterFriends(activity, activity.searchInput.getText().toString());
        }
        // The progress dialog closes whether or not the load succeeded.
        DialogHelper.closeProgress();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.showProgress(activity.mContext, activity.getString(R.string.meeting_data_loading));
    }
}
