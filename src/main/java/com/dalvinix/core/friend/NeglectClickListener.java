/*
 * Handles the message list's right action-bar button by showing a confirm dialog. Nothing changes
 * until NeglectConfirmCallback receives the answer.
 */
package com.dalvinix.core.friend;

import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.DialogHelper;

final class NeglectClickListener implements View.OnClickListener {

	final MessageListFragment owner;

	NeglectClickListener(MessageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		DialogHelper.showConfirmDialog(owner.context, owner.getResources().getString(R.string.message_neglect_confirm), new NeglectConfirmCallback(this));
	}

}
