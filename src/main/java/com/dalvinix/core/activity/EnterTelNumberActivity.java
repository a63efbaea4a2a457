/*
 * Screen where the user types a mobile number before moving to the next step of registration,
 * password recovery or phone binding. onCreate binds the input and action bar, then reads the
 * "mobileInfo" and "from" extras, and "findPwd" or "unbind" replace the registration title.
 * validatePhone stores the field in phone and reports whether it is usable. The action-bar
 * listeners built in initViews are given this activity.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.RegexVerify;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.ActionBar;

public class EnterTelNumberActivity extends BaseActivity {
	private EditText phoneInput;
	private UserSession session;

	private ActionBar actionBar;

	String phone;
	// 信息
	String mobileInfo;
	// 进入此页面的来源
	String from;

	/**
	 * Example: empty text shows hint_test_phone_null and returns false. Text that
	 * RegexVerify.checkMobile rejects shows hint_test_phone. Accepted text returns true and leaves
	 * it in phone.
	 */
	public final boolean validatePhone() {

		boolean flag = false;
		phone = phoneInput.getText().toString();

		if (!TextUtils.isEmpty(phone)) {
			if (!RegexVerify.checkMobile(phone)) {
				ToastUtils.show(context, getString(R.string.hint_test_phone));
			} else {
				flag = true;
			}
		} else {
			ToastUtils
					.show(context, getString(R.string.hint_test_phone_null));
		}

		return flag;
	}

	@Override
	protected final void initViews() {
		actionBar.setLeftText(R.string.btn_return);
		actionBar.setRightText(R.string.btn_next);
		actionBar.setTitle(getString(R.string.tv_register));
		actionBar.setRightVisible(true);
		actionBar.setLeftClickListener(new TelNumberClickListener(this));
		actionBar.setRightClickListener(new PhoneActionBarNextListener(this));
	}

	@Override
	public void onBackPressed() {
		// In the binding flow, back opens AppInterfaceActivity through
		// SysApplication.startActivity instead of returning to the previous screen.
		if (mobileInfo != null && mobileInfo.equals("unbind")){
			SysApplication.startActivity(context, AppInterfaceActivity.class, true);
		} else {
			super.onBackPressed();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_input_phone_layout);
		session = UserSession.getInstance();
		phoneInput = (EditText) findViewById(R.id.et_phone);
		actionBar = (ActionBar) findViewById(R.id.user_input_page_bar);
		// initViews sets the registration title first, so it must run before the mode checks below
		// overwrite it.
		initViews();
		Intent intent = getIntent();
		if (intent != null) {
			mobileInfo = intent.getStringExtra("mobileInfo");
			from = intent.getStringExtra("from");
			if (mobileInfo != null) {
				if (mobileInfo.equals("findPwd")) {
					actionBar.setTitle(getString(R.string.tv_find_pwd));
				} else if (mobileInfo.equals("unbind")) {
					actionBar.setTitle(getString(R.string.tv_mobile_bind));
				}
			}
		}
	}
}
