/*
 * Receives tab updates as messages: msg.what becomes the current tab, and for tabs 1, 3 and 4
 * msg.arg1 is stored as that tab's invite count before the action bar is redrawn.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

public final class FindFriendsHandler extends Handler {
	final FindFriendsActivity activity;

	public FindFriendsHandler(FindFriendsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.activity.currentTab = msg.what;

		switch (this.activity.currentTab) {
		case 1: // 更新手机好友添加好友个数
			this.activity.phoneInviteCount = msg.arg1;
			break;
		case 3: // 更新腾讯微博好友添加好友个数
			this.activity.tencentInviteCount = msg.arg1;
			break;
		case 4: // 更新新浪微博好友添加好友个数
			this.activity.sinaInviteCount = msg.arg1;
			break;
		// Any other tab only changes currentTab; every stored count keeps its previous value.
		default:
			break;
		}

		this.activity.updateActionBar();
	}
}
