/*
 * Answers the offline prompt: confirm runs the full logout to the login page, while cancel only
 * clears the session and closes tracked pages.
 */
package com.dalvinix.core;

import com.dalvinix.core.utils.DialogHelper;

/**
 * 下线提示: 重新登录回到登录页, 退出则清除登录并关闭所有页面。
 */
final class OffLineDialogCallback implements DialogHelper.DialgBack {

	@Override
	public final void confirmBack() {
		SysApplication.logout();
	}

	@Override
	public final void cancelBack() {
		// Unlike logout, this opens no login page afterwards.
		SysApplication.clearLogin();
		SysApplication.finishAll();
	}
}
