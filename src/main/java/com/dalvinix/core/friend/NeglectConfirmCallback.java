package com.dalvinix.core.friend;

import com.dalvinix.core.R;
import com.dalvinix.core.cache.MessageDBOperator;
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
		// Only marks messages read; the list and unread state are refreshed here only if an update
		// broadcast follows.
		MessageDBOperator.getInstance().markAllRead();
		// Reaches the fragment through the click listener that created this callback.
		ToastUtils.show(owner.owner.context, owner.owner.getResources().getString(R.string.message_neglect_toast_describe));
	}

}
