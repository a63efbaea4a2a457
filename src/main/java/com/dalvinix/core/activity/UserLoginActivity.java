/*
 * Phone-and-password login screen that also offers Sina and Tencent Weibo sign-in and a
 * forgotten-password path. onCreate binds the views. For a "login_again" intent it prefills and
 * selects the phone number and posts a keyboard request 500 ms later. onResume warns when external
 * storage is not mounted or the network is down. validateLogin checks the phone and password
 * fields and stores them. The social helpers are kept in fields so onActivityResult can pass
 * authorization results back to whichever was started.
 */
package com.dalvinix.core.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dialog.DialogBuilder;
import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.social.SinaWeiboHelper;
import com.dalvinix.core.social.TencentWeiboHelper;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.RegexVerify;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.ActionBar;

/**
 * 本地登陆页面
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText pwdEdit;
    private TextView forgotPwdText;
    private Button tencentButton;
    private Button sinaButton;
    EditText phoneEdit;
    String phone;
    String password;
    ActionBar actionBar;
    InputMethodManager inputMethodManager;
    UserSession accountManager;
    private SinaWeiboHelper sinaLogin;
    private TencentWeiboHelper tencentLogin;
    /**
     * Set from the "logout" extra on a re-login; when true, leaving with back also calls
     * SysApplication.finishAll.
     */
    private boolean logoutFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_layout);
        accountManager = UserSession.getInstance();
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        forgotPwdText = (TextView) findViewById(R.id.tv_forger_pwd);
        tencentButton = (Button) findViewById(R.id.btn_tencent);
        sinaButton = (Button) findViewById(R.id.btn_sina);
        actionBar = (ActionBar) findViewById(R.id.user_login_page_bar);
        forgotPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        inputMethodManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);

        // The literal comes first, so a missing "login" extra simply skips the block.
        if ("login_again".equals(getIntent().getStringExtra("login"))) {
            String number = getIntent().getStringExtra("number");
            logoutFlag = getIntent().getBooleanExtra("logout", false);
            phoneEdit.setText(number);
            phoneEdit.selectAll();
            phoneEdit.postDelayed(new ShowSoftInputRunnable(this), 500);
        }

        forgotPwdText.setOnClickListener(this);
        tencentButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks run on every resume, so either dialog can appear again each time the screen
        // returns to the front.
        if (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            new DialogBuilder(context).setNoTitle().setMessage(
                    ("SD卡未挂载，请先挂载SD卡！"))
                    .setPositiveListener(new LoginOpenSettingsListener(this))
                    .setNegativeButton(("退出"), new LoginExitDialogListener(this))
                    .create().show();
        }
        if (!DeviceInfoUtils.isConnect(context)) {
            DialogBuilder builder = new DialogBuilder(this.context);
            builder.setTitle("提示").setMessage(context.getString(R.string.check_connection))
                    .setPositiveListener(new LoginOpenWirelessListener(this))
                    .setNegativeListener(new LoginCancelDialogListener(this));
            builder.show();
        }

    }

    /**
     * Does nothing when no view has focus; flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    final void hideKeyboard() {
        if (inputMethodManager != null
                && this.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
        }
    }

    /**
     * Stops at the first failure and shows one toast. The phone must be non-empty, not the text
     * "null", and pass checkMobile. Only then is the password checked: it must be 6 to 20
     * characters inclusive, so 5 is too short and 21 too long.
     */
    public final boolean validateLogin() {
        boolean result = true;

        this.phone = this.phoneEdit.getText().toString();
        if ((this.phone != null) && (!this.phone.equals("")) && (!this.phone.equals("null"))) {
            if (!RegexVerify.checkMobile(this.phone)) {
                result = false;
                ToastUtils.show(this.context, this.getString(R.string.hint_test_phone));
            }
        } else {
            result = false;
            ToastUtils.show(this.context, this.getString(R.string.hint_test_phone_null));
        }

        if (result) {
            this.password = this.pwdEdit.getText().toString();
            if ((this.password == null) || (this.password.equals("")) || (this.password.equals("null"))) {
                result = false;
                ToastUtils.show(this.context, this.getString(R.string.hint_pwd));
            } else if (this.password.length() < 6) {
                result = false;
                ToastUtils.show(this.context, this.getString(R.string.hint_pwd_short));
            } else if (this.password.length() > 20) {
                result = false;
                ToastUtils.show(this.context, this.getString(R.string.hint_pwd_long));
            }
        }
        return result;
    }

    @Override
    protected final void initViews() {
        this.actionBar.setTitle(this.getString(R.string.btn_login));
        this.actionBar.setRightText(R.string.btn_complete);
        this.actionBar.setLeftText(R.string.btn_cancel);
        this.actionBar.setLeftClickListener(new UserLoginBackListener(this));
        this.actionBar.setRightClickListener(new LoginClickListener(this));
    }

    /**
     * A helper exists only after its button was tapped; when both exist both get the result, and
     * Tencent receives only the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.tencentLogin != null) this.tencentLogin.handleAuthorizeResult(requestCode);
        if (this.sinaLogin != null) this.sinaLogin.handleAuthorizeResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so finishAll follows the normal back handling.
        super.onBackPressed();
        if (logoutFlag) SysApplication.finishAll();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sina:
                this.hideKeyboard();
                if (DeviceInfoUtils.isConnect(this.context)) {
                    this.sinaLogin = new SinaWeiboHelper(this);
                    this.sinaLogin.login();
                } else {
                    ToastUtils.show(this.context, "未连接网络，无法使用新浪微博账号登录！");
                }
                break;
            case R.id.btn_tencent:
                this.hideKeyboard();
                if (DeviceInfoUtils.isConnect(this.context)) {
                    this.tencentLogin = new TencentWeiboHelper(this);
                    this.tencentLogin.login();
                } else {
                    ToastUtils.show(this.context, "未连接网络，无法使用腾讯微博账号登录！");
                }
                break;
            // Opens phone entry in "findPwd" mode and finishes this login screen.
            case R.id.tv_forger_pwd:
                hideKeyboard();
                Bundle bundle = new Bundle();
                bundle.putString("mobileInfo", "findPwd");
                SysApplication.startActivity(context, EnterTelNumberActivity.class, bundle);
                SysApplication.finishActivity((Activity) context);
                break;
        }
    }
}
