/*
 * Broadcast receiver for the meeting info screen. An edit action reloads the forum from the
 * session by forumId and redraws the view. An apply-message update starts ForumUpdateTask with the
 * forum id and the activity's handler. A null intent or any other action is ignored.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.task.ForumUpdateTask;

final class MeetingInfoReceiver extends BroadcastReceiver {
	
	final MeetingInfoActivity activity;
	
	MeetingInfoReceiver(MeetingInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if ("android.intent.action.MEETING_EDIT_ACTION".equals(intent.getAction())) {
				activity.forum = UserSession.getInstance().getForum(activity.forumId);
				activity.refreshView();
			}else if("android.intent.action.APPLY_MESSAGE_UPDATE_ACTION".equals(intent.getAction())){
				ForumUpdateTask forumTask = ForumUpdateTask.create(activity.handler);
				forumTask.execute(new String[]{activity.forumId});
			}
		}
	}
}
