/*
 * Refreshes the profile screen when a broadcast arrives, showing the progress bar and starting a
 * user update.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.task.UserUpdateTask;

/** 收到通知后刷新当前用户数据 */
final class UserInfoRefreshReceiver extends BroadcastReceiver {

	final UserInfoActivity activity;

	UserInfoRefreshReceiver(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any non-null intent triggers the refresh; its action and extras are not checked.
		if (intent != null) {
			// UserInfoHandler hides this progress bar again on any message it handles.
			activity.headProgress.setVisibility(View.VISIBLE);
			User currUser = UserSession.getInstance().getCurrentUser();
			// Updates the current session user, not the profile's userId, passing the activity's
			// handler and 0.
			UserUpdateTask.create(activity.handler, 0).execute(new String[] { currUser.getUid() });
		}
	}
}
