/*
 * Runs the reset-password request, reaching all state through listener.activity. before shows a
 * loading dialog. run sends the hashed password with the session user's uid and stores the
 * UserList on the activity. after closes the dialog. On code 0 it saves the user, wishes and
 * photos to the session, opens AppInterfaceActivity and calls SysApplication.finishAll. On any
 * other code it shows the returned message.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class ResetPasswordTask extends Task {
	final ResetPasswordClickListener listener;

	ResetPasswordTask(ResetPasswordClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void before() {
		DialogHelper.showProgress(listener.activity.context, listener.activity.getString(R.string.hint_load));
		super.before();
	}

	@Override
	public final String run(Bundle... params) {
		listener.activity.userList = (UserList) UserApi2.getInstance().resetPassword(listener.activity.password, UserSession.getInstance().getUser().getUid());
		return listener.activity.userList.getMessage();
	}

	@Override
	public final void after(String result) {
		DialogHelper.closeProgress();
		if (listener.activity.userList.getCode().intValue() == 0) {
			ToastUtils.show(listener.activity.context, listener.activity.getString(R.string.hint_reset_pwd_success));

			// The session receives the hashed password, because the click listener replaced
			// activity.password before starting this task.
			listener.activity.session.saveUser(listener.activity.password, (User) listener.activity.userList.first());
			
			// Wishes are stored only when the user has at least one wish id, while photos are set
			// in either case.
			if(((User) listener.activity.userList.first()).getWishIds().length > 0){
			    listener. activity.session.setWishes(((User) listener.activity.userList.first()).getWishList());
			}
			
			listener.activity.session.setPhotos(((User) listener.activity.userList.first()).getPhotos());

			SysApplication.startActivity(listener.activity.context, AppInterfaceActivity.class, true);
			SysApplication.finishAll();
		} else {
			ToastUtils.show(listener.activity.context, result);
		}
		super.after(result);
	}
}
