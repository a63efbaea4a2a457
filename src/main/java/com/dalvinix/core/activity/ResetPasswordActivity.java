/*
 * Lets the user enter a new password. onCreate inflates the layout, binds the input field and the
 * action bar, and then calls initViews, which sets the bar's texts and attaches the back and
 * complete listeners. validatePassword copies the input into the password field and reports
 * whether its length is acceptable, showing a toast when it is not.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.ActionBar;

public class ResetPasswordActivity extends BaseActivity {
	private ActionBar actionBar;
	/**
	 * 密码
	 */
	String password;
	UserSession session = null;
	UserList userList = null;
	private EditText passwordInput;

	/**
	 * 检测密码格式
	 */
	public final boolean validatePassword() {
		// Accepts lengths from 6 to 20 inclusive. For example, "abc12" (5 characters) shows the
		// too-short toast and returns false. The literal text "null" is treated as empty, and each
		// failure shows exactly one toast.
		boolean flag = false;
		password = passwordInput.getText().toString();
		if (password == null || password.equals("") || password.equals("null")) {
			ToastUtils.show(context, getString(R.string.hint_pwd));
		} else if (password.length() < 6) {
			ToastUtils.show(context, getString(R.string.hint_pwd_short));
		} else if (password.length() > 20) {
			ToastUtils.show(context, getString(R.string.hint_pwd_long));
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected final void initViews() {
		// Needs actionBar to be assigned already, which onCreate does just before calling this
		// method.
		actionBar.setLeftText(R.string.btn_return);
		actionBar.setRightText(R.string.btn_complete);
		actionBar.setTitle(getString(R.string.tv_reset_pwd));
		actionBar
				.setLeftClickListener(new ResetPasswordFinishListener(this));
		actionBar.setRightClickListener(new ResetPasswordClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reset_pwd);

		session = UserSession.getInstance();

		passwordInput = (EditText) findViewById(R.id.et_new_pwd);

		actionBar = (ActionBar) findViewById(R.id.user_reset_page_bar);
		initViews();
	}
}
