/*
 * Settings screen built around one click handler. onCreate loads the stored upgrade message and
 * the installed version, then compares their version codes to show either the "V" version label or
 * the new-version marker. It registers this activity as the listener for every row and shows a
 * debug-logging switch only to admin users. onClick routes each row id to a cache-clearing task,
 * another settings screen, the store page, an upgrade confirmation dialog or a logout
 * confirmation. The upgrade message read in onCreate is kept in a field and reused by the update
 * row.
 */
package com.dalvinix.core.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.SystemUpgradeMessage;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.Switch;

import java.io.File;

/**
 * 系统设置页面
 */
public class SystemSetActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout clearLayout;// 清理本地缓存
	private RelativeLayout pushMsgLayout;// 推送新消息
	private RelativeLayout suggestLayout;// 用户反馈
	private RelativeLayout voteLayout;// 给我投票
	private TextView exitButton;// 退出当前账号
	private RelativeLayout updateLayout;// 更新
	private TextView versionText;// 当前版本号
	private TextView newVersionText;
	/**
	 * Holds this activity and is passed as the Context when starting screens and showing dialogs
	 * and toasts.
	 */
	Context context11 = null;// 页面句柄
	File cacheFile = null;
	File tempFile = null;
	/**
	 * The defaults for versionName and versionCode are replaced in onCreate before they are read.
	 */
	private String versionName = "0";
	private int versionCode = 1;
	private ActionBar titleBar;
	/**
	 * Stays null when no upgrade message is stored; in that case the update row only shows the
	 * newest-version toast.
	 */
	SystemUpgradeMessage upgradeMessage = null;
	private RelativeLayout adminLayout;
	Switch adminSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_set_layout);
		context11 = this;
		titleBar = (ActionBar) findViewById(R.id.actionBar);
		titleBar.setLeftText(R.string.btn_return);
		titleBar.setRightVisible(false);
		titleBar.setTitle(getString(R.string.btn_settings));

		clearLayout = (RelativeLayout) findViewById(R.id.rLay_clear);
		pushMsgLayout = (RelativeLayout) findViewById(R.id.rLay_push_msg);
		suggestLayout = (RelativeLayout) findViewById(R.id.rLay_suggest);
		voteLayout = (RelativeLayout) findViewById(R.id.rLay_vote);
		exitButton = (TextView) findViewById(R.id.btn_exit);

		updateLayout = (RelativeLayout) findViewById(R.id.rLay_update);
		versionText = (TextView) findViewById(R.id.tv_code);
		newVersionText = (TextView) findViewById(R.id.tv_new);

		adminSwitch = (Switch) findViewById(R.id.admin_test_switch);
		adminLayout = (RelativeLayout) findViewById(R.id.rLay_admin_test);

		versionName = SysApplication.getVersionName();
		versionCode = SysApplication.getVersionCode();
		// check upgrade
		upgradeMessage = MessageDBOperator.getInstance().getUpgradeMessage();
		if (upgradeMessage != null) {
			// Example: a stored code of 5 against an installed 4 hides the label and shows the new
			// marker; a stored code of 4 or lower shows "V " plus the installed version name.
			if (upgradeMessage.getVersionCode() > versionCode) {
				versionText.setVisibility(View.GONE);
				newVersionText.setVisibility(View.VISIBLE);
			} else {
				newVersionText.setVisibility(View.GONE);
				versionText.setText("V " + versionName);
				versionText.setVisibility(View.VISIBLE);
			}
		} else {
			newVersionText.setVisibility(View.GONE);
			versionText.setText("V " + versionName);
			versionText.setVisibility(View.VISIBLE);
		}

		// set listeners
		clearLayout.setOnClickListener(this);
		pushMsgLayout.setOnClickListener(this);
		suggestLayout.setOnClickListener(this);
		voteLayout.setOnClickListener(this);
		titleBar.setLeftClickListener(this);
		exitButton.setOnClickListener(this);
		updateLayout.setOnClickListener(this);

		// The admin check uses the session user's uid. The switch starts from the current logging
		// mode and hands changes to SystemSetDebugSwitchListener.
		if (Tool.isAdmin(UserSession.getInstance().getUser().getUid())) {
			adminLayout.setVisibility(View.VISIBLE);
			adminSwitch.setChecked(LogUtils.getLoggingMode());
			adminSwitch.setOnCheckedChangeListener(new SystemSetDebugSwitchListener(this));
		} else {
			adminLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void initViews() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout_back: {
			finish();
			break;
		}
		case R.id.rLay_clear: {// 清除本地缓存
			executeTask(new ClearCacheTask(this));
			break;
		}
		case R.id.rLay_push_msg: {// 推送新消息
			SysApplication.startActivity(context11, MobilePushSetActivity.class, false);
			break;
		}
		case R.id.rLay_suggest: {// 用户反馈
			SysApplication.startActivity(context11, FeedbackActivity.class, false);
			break;
		}
		case R.id.rLay_vote: {// 给我投票
			// Store link built from this app's package name. If no installed app can open it, the
			// ActivityNotFoundException is only logged and nothing is shown.
			String marketURL = "market://details?id=" + getPackageName();
			Intent increasingintent = new Intent(Intent.ACTION_VIEW);
			increasingintent.setData(Uri.parse(marketURL));
			try {
				startActivity(increasingintent);
			} catch (ActivityNotFoundException e) {
				LogUtils.e(className, e);
			}
			break;
		}
		case R.id.rLay_update: {// 更新新版本
			// Repeats the onCreate version test with the fields set there, so the database is not
			// read again on click.
			if (upgradeMessage != null && upgradeMessage.getVersionCode() > versionCode) {
				try {
					StringBuffer buffer = new StringBuffer();
					buffer.append("版本号：").append(upgradeMessage.getVersionName()).append("\n");
					buffer.append("文件大小：").append(upgradeMessage.getFileSize()).append("\n");
					buffer.append("更新日期：").append(upgradeMessage.getUpgradeDate()).append("\n");
					buffer.append("更新日志：").append("\n").append(upgradeMessage.getUpgradeLog()).append("\n");
					// The dialog lists version name, file size, date and log, one per line, and
					// hands the confirm action to UpgradeDialogCallback.
					DialogHelper.showConfirmDialog(context11, buffer.toString(), new UpgradeDialogCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs even when building the dialog throws, so stored UPGRADE messages are
					// cleared once the dialog was attempted. The upgradeMessage field is not
					// reset, so a later tap in the same screen still shows the dialog.
					MessageDBOperator.getInstance().clearType(MessageContentType.UPGRADE);
				}
			} else {
				ToastUtils.show(context11, getString(R.string.the_newest_version));
			}

			break;
		}
		case R.id.btn_exit: {// 退出登录
			// Logout only happens through LogoutDialogCallback after the user confirms.
			DialogHelper.showConfirmDialog(context11, "确定要退出吗", new LogoutDialogCallback(this));
			break;
		}
		default:
			break;
		}
	}
}
