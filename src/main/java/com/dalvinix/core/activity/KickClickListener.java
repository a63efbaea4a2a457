/*
 * Handles a click on a row's status button. In apply mode it accepts the user's application at
 * once. Otherwise it refuses when the user is the current session user, and asks for confirmation
 * before kicking anyone else.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

/**
 * 踢人
 */
class KickClickListener implements View.OnClickListener {

	final InvitePeopleAdapter adapter;
	
	final int position;
	
	KickClickListener(InvitePeopleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		
		final User user = adapter.getUser(position);
		
		if (adapter.activity.applyMode) {
			InvitePeopleManageActivity.acceptApply(adapter.activity, user);
		} else {
			// Matching uids means the row is the signed-in user, who is reported as the admin and
			// cannot be removed.
			if (user.getUid().equals(UserSession.getInstance().getCurrentUser().getUid())) {
				ToastUtils.show(adapter.activity.context, "不能删除管理员");
				return;
			}
			
			DialogHelper.showConfirmDialog(adapter.activity.context, "确定踢出 " + user.getName() + " ?", new KickConfirmCallback(this));
		}
	}

}
