/*
 * Receives the answer from the mark-all-read confirm dialog. Cancelling does nothing. Confirming
 * marks the messages read, broadcasts the update and shows a toast, reaching the fragment's
 * context through owner.owner.
 */
package com.dalvinix.core.friend;

import com.dalvinix.core.R;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

/**
 * 消息忽略回调
 */
final class NeglectConfirmCallback implements DialogHelper.DialgBack {

	final NeglectClickListener owner;

	NeglectConfirmCallback(NeglectClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void cancelBack() {
	}

	@Override
	public final void confirmBack() {
		// Marks messages read; the update broadcast refreshes the list, unread state and badge.
		MessageDBOperator.getInstance().markAllRead();
		BroadCastUtils.sendBroadCast(owner.owner.context, "android.intent.action.MESSAGE_UPDATE_ACTION");
		ToastUtils.show(owner.owner.context, owner.owner.getResources().getString(R.string.message_neglect_toast_describe));
	}

}
