/*
 * Handles update messages for MyselfFragment. The head progress indicator is hidden for every
 * message. Only what values below 2 reload the session user, refresh the fragment and broadcast
 * the myself-update action.
 */
package com.dalvinix.core.friend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.BroadCastUtils;

final class MyselfUpdateHandler extends Handler {
	final MyselfFragment owner;

	MyselfUpdateHandler(MyselfFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.headProgress.setVisibility(View.GONE);
		if (msg.what < 2) {
			owner.user = UserSession.getInstance().getUser();
			owner.refreshUserInfo();
			BroadCastUtils.sendBroadCast(owner.context,
					"android.intent.action.MYSELF_UPDATE_ACTION");
		}
	}
}
