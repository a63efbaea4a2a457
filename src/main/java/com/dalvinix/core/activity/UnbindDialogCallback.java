/*
 * Clears stored messages of type UNBINDED whichever button is pressed. Confirming first opens
 * EnterTelNumberActivity with "mobileInfo" set to "unbind".
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.utils.DialogHelper.DialgBack;

final class UnbindDialogCallback implements DialgBack {
	final AppInterfaceActivity activity;

	//解绑对话框监听事件
	UnbindDialogCallback(AppInterfaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancelBack() {
		MessageDBOperator.getInstance().clearType(
				MessageContentType.UNBINDED);
	}

	@Override
	public void confirmBack() {
		Bundle bundle = new Bundle();
		bundle.putString("mobileInfo", "unbind");
		SysApplication.startActivity(activity.context,
				EnterTelNumberActivity.class, true,
				bundle);
		MessageDBOperator.getInstance().clearType(
				MessageContentType.UNBINDED);
	}
}
