/*
 * Handles results for the user profile screen on the handler's thread. Every message hides the
 * head progress bar; what 0 and 1 reload the user from the session and rebind the screen, 2 marks
 * the user followed and saves it, and 3 unchecks follow and shows the message text.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.utils.ToastUtils;

final class UserInfoHandler extends Handler {

	final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Hidden before any branch, so every message, even with an unknown what, ends the loading
		// state.
		activity.headProgress.setVisibility(View.GONE);

		// what 0 and 1 reload the user from the session and show the follow state.
		if (msg.what < 2) {
			activity.user = UserSession.getInstance().getUser(activity.userId);
			switch (msg.what) {
			case 0: {
				activity.bindUser(activity.user);
				activity.bindFollow(activity.user);
				activity.bindRelation(activity.user);
			}
				break;
			case 1: {
				activity.bindUser(activity.user);
				activity.bindFollow(activity.user);
				activity.bindRelation(activity.user);
			}
				break;
			default:
				break;
			}
			return;
		}

		if (msg.what < 4) {
			switch (msg.what) {
			// Success of a follow: the checked state is copied to the user and written to the
			// local user store.
			case 2: {
				activity.interestedView.setChecked(true);
				activity.user.setFollowed(activity.interestedView.isChecked());
				UserDbOperator.getInstance().updateUser(activity.user);
			}
				break;
			case 3: {
				// Failure of a follow: msg.obj must be non-null since its text is shown in the
				// toast.
				activity.interestedView.setChecked(false);
				ToastUtils.show(activity.context, msg.obj.toString());
			}
				break;
			default:
				break;
			}
		}
	}
}
