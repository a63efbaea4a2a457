/*
 * Background login job started by LoginClickListener. before shows a progress dialog and disables
 * the action bar. run calls the login API with the activity's phone and password, and on code 0
 * saves the account, writes the user into the local database and starts a message fetch. after
 * closes the progress dialog, routes the user by the result and re-enables the action bar. The
 * userList and user fields carry the response from run to after, so after relies on run having
 * assigned them.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.task.MessageFetchTask;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class LoginTask extends Task {
	final LoginClickListener loginClick;
    private UserList userList;
    private User user;

	LoginTask(LoginClickListener loginClick) {
		this.loginClick = loginClick;
	}

	@Override
	public final void after(String result) {
		DialogHelper.closeProgress();
		// Only code 0 counts as success; any other code shows the message returned by run as a
		// toast.
		if (userList.getCode().intValue() == 0) {
            // Accounts without a name or avatar have to complete their profile first
            if (user.getName().equals("") || user.getName().equals("0") || user.getAvatar().equals("0") || user.getAvatar().equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("login", "local");
                SysApplication.startActivity(loginClick.activity.context, UserInfoPerfectActivity.class, true, bundle);
            } else {
            	SysApplication.startActivity(loginClick.activity.context, AppInterfaceActivity.class, true);
            	SysApplication.finishAll();
            }
            ToastUtils.show(loginClick.activity.context, loginClick.activity.getString(R.string.hint_login_success));
        } else {
            ToastUtils.show(loginClick.activity.context, result);
        }
		// Re-enabled on both paths, which undoes the disable done in before.
		loginClick.activity.actionBar.setEnabled(true);
	}

	@Override
	public final void before() {
		DialogHelper.showProgress(loginClick.activity.context, "正在登录……");
		loginClick.activity.actionBar.setEnabled(false);
	}

	@Override
	public final String run(Bundle... params) {
		this.userList = (UserList) UserApi2.getInstance().login(loginClick.activity.phone, loginClick.activity.password);
		if (userList.getCode().intValue() == 0) {
			// user is set only on success, and after reads it only inside the same code 0 branch.
			this.user = userList.first();
            loginClick.activity.accountManager.saveAccount(loginClick.activity.phone, loginClick.activity.password, user);
            UserDbOperator.getInstance();
            ForumDBOperator.getInstance();
            MessageDBOperator.getInstance();
            UserDbOperator.getInstance().addMyself(user.getUid());
            UserDbOperator.getInstance().updateUser(user);
            MessageFetchTask.create().execute();
        }
		// The server message is returned in both cases, so after receives it as result.
		return userList.getMessage();
	}
}
