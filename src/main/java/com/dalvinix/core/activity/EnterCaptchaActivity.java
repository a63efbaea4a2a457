/*
 * Screen where the user enters an SMS verification code and, except during password recovery, a
 * new password of 6 to 16 characters. onCreate binds the views, wires the action bar, reads the
 * "mobileInfo", "from" and "phoneNum" extras, and then asks for a code at once. countdown,
 * counting, countdownTask and handler are state handed to helper classes that are built with this
 * activity. validateInput fills code and pwd from the inputs, so those fields are current only
 * after it runs.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.ActionBar;

public class EnterCaptchaActivity extends BaseActivity {
	// 验证码输入框
	EditText codeInput;
	// 获取验证码按钮
	Button codeButton;
	TextView tipView;
	int countdown = 30;
	// 当前是否倒计时中
	boolean counting = true;

	/**
	 * Replaced in onCreate by the phoneNum extra whenever an intent is present.
	 */
	String phoneNum = "0";

	UserSession session;

	// 验证码
	String code;
	// 密码
	String pwd;
	// 标识
	String mobileInfo;
	String from;

	private View hideLayout;
	// 密码
	private EditText pwdInput;

	private ActionBar actionBar;

	Runnable countdownTask = new CaptchaCountdownRunnable(this);

	Handler handler = new CountdownHandler(this);

	// Resets the countdown value and returns it; the counting thread's last decrement then
	// leaves 30.
	static int resetCountdown(EnterCaptchaActivity activity) {
		activity.countdown = 31;
		return 31;
	}

	/**
	 * When offline it only shows the no-network toast; otherwise the send-code request runs
	 * through executeHttpTask.
	 */
	public final void requestCode() {
		if (!DeviceInfoUtils.isConnect(context)) {
			ToastUtils.show(context, R.string.net_none);
		} else {
			executeHttpTask(new HttpAsyncTask(context, new SendCodeTaskCallback(
					this)));
		}
	}

	/**
	 * Checks the code first. Password rules apply only when mobileInfo is null or "unbind", and
	 * only if the code passed, so at most one toast shows. Example: code "1234" with password
	 * "abc" under "unbind" gives hint_pwd_short and false. The same input with "findPwd" returns
	 * true.
	 */
	public final boolean validateInput() {
		boolean flag = true;
		pwd = pwdInput.getText().toString();
		code = codeInput.getText().toString();
		// The literal text "null" counts as an empty code.
		if (code == null || code.equals("") || code.equals("null")) {
			ToastUtils.show(context, R.string.hint_test_code_null);
			flag = false;
		}
		if (mobileInfo == null || mobileInfo.equals("unbind")) {
			if (flag) {
				if (pwd == null || pwd.equals("") || pwd.equals("null")) {
					ToastUtils.show(context, R.string.hint_pwd);
					flag = false;
				} else if (pwd.length() < 6) {
					ToastUtils.show(context, R.string.hint_pwd_short);
					flag = false;
				} else {
					// Length is checked inclusively: 16 characters pass and 17 fail.
					if (pwd.length() > 16) {
						ToastUtils.show(context, R.string.hint_pwd_long);
						flag = false;
					}
				}
			}
		}
		return flag;
	}

	@Override
	protected final void initViews() {
		actionBar.setLeftText(R.string.btn_return);
		actionBar.setRightText(R.string.btn_next);
		actionBar.setTitle(getString(R.string.head_msg_test));
		actionBar.setRightVisible(true);
		actionBar.setLeftClickListener(new CancelClickListener(this));
		actionBar.setRightClickListener(new SubmitClickListener(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_write_code_layout);
		session = UserSession.getInstance();
		actionBar = (ActionBar) findViewById(R.id.user_register_phone_bar);
		codeButton = (Button) findViewById(R.id.btn_code);
		tipView = (TextView) findViewById(R.id.tv_tip);
		codeInput = (EditText) findViewById(R.id.et_code);
		hideLayout = findViewById(R.id.div_hide);
		pwdInput = (EditText) findViewById(R.id.et_pwd);
		initViews();
		Intent intent = getIntent();
		if (intent != null) {
			mobileInfo = intent.getStringExtra("mobileInfo");
			from = intent.getStringExtra("from");
			// Password recovery hides the password input, which matches validateInput skipping the
			// password rules in that mode.
			if (mobileInfo != null && mobileInfo.equals("findPwd")) {
				pwdInput.setVisibility(View.GONE);
				hideLayout.setVisibility(View.GONE);
			}
			phoneNum = intent.getStringExtra("phoneNum");
		}
		codeButton.setOnClickListener(new SendCodeClickListener(this));

		// A code is requested as soon as the screen opens, without waiting for a button press.
		requestCode();
	}
}
