/*
 * Sends a single invitation request covering all selected users behind a progress dialog, then
 * closes the invitation screen.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;

import com.dalvinix.core.R;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.utils.DialogHelper;

final class MeetingInvitationSubmitTask extends AsyncTask<Object, Object, Object> {
    final MeetingInvitationSubmitListener listener;

    MeetingInvitationSubmitTask(MeetingInvitationSubmitListener listener) {
        this.listener = listener;
    }

    protected final Object doInBackground(Object[] objects) {
    	// Builds a comma-separated uid list, adding the comma before every item except the first;
    	// uids 12, 34 and 56 become "12,34,56".
    	StringBuffer sb = new StringBuffer();
    	for (int i = 0; i < listener.activity.selectedUsers.size(); i++) {
    		if (sb.length() > 0) {
    			sb.append(",");
    		}
    		sb.append(listener.activity.selectedUsers.get(i).getUid());
    	}
    	ForumApi.getInstance().inviteToForum(listener.activity.chatGroup.getId(), sb.toString(), "0");
    	// Returns true whatever inviteToForum returns, so onPostExecute always closes the dialog
    	// and finishes the activity.
    	return true;
    }

    protected final void onPostExecute(Object obj) {
        Boolean success = (Boolean) obj;
        super.onPostExecute(success);
        success.booleanValue();
        DialogHelper.closeProgress();
        listener.activity.finish();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
       
        DialogHelper.showProgress(listener.activity.mContext, listener.activity.getString(R.string.meeting_data_loading));
    }
}
