/*
 * Updates MessageListFragment from broadcasts. The four receive-message actions switch the
 * action-bar title and progress bar between connecting, loading, connected and failed. The two
 * update actions recount the unread state and redraw the list. It reads the owner's
 * package-visible views, so it depends on onCreateView having set them before a broadcast arrives.
 * Actions not listed have no effect.
 */
package com.dalvinix.core.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvinix.core.R;

final class MessageReceiver extends BroadcastReceiver {

	final MessageListFragment owner;

	MessageReceiver(MessageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// 连接中
		if ("android.intent.action.RECEIVE_MESSAGE_LOGIN_ACTION".equals(intent.getAction())) {
			owner.actionBar.setTitle(owner.getString(R.string.login_loading_text));
			owner.progressBar.setVisibility(View.VISIBLE);

		}// 收取中
		else if ("android.intent.action.RECEIVE_MESSAGE_LOADING_ACTION".equals(intent.getAction())) {
			owner.actionBar.setTitle(owner.getString(R.string.receive_message_loading_text));
			owner.progressBar.setVisibility(View.VISIBLE);

		}// 连接成功
		else if ("android.intent.action.RECEIVE_MESSAGE_COMPLETE_ACTION".equals(intent.getAction())) {

			// Completion and failure hide the spinner, while the connecting and loading actions
			// show it.
			owner.progressBar.setVisibility(View.GONE);
			owner.actionBar.setTitle(owner.getString(R.string.rb_message));

		}// 连接失败
		else if ("android.intent.action.RECEIVE_MESSAGE_LOGIN_FAIL_ACTION".equals(intent.getAction())) {

			owner.progressBar.setVisibility(View.GONE);
			owner.actionBar.setTitle(owner.getString(R.string.openfire_not_connected));

		} else if ("android.intent.action.MESSAGE_UPDATE_ACTION".equals(intent.getAction())) {
			// Sent by MessageOperateCallback after a delete and by NeglectConfirmCallback after
			// everything is marked read.
			owner.refreshUnreadState();
			owner.adapter.notifyDataSetChanged();
		} else if ("android.intent.action.APPLY_MESSAGE_UPDATE_ACTION".equals(intent.getAction())) {

			// Handled the same way as MESSAGE_UPDATE_ACTION.
			owner.refreshUnreadState();
			owner.adapter.notifyDataSetChanged();
		}
	}

}
