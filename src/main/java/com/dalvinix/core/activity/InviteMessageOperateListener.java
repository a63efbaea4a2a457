/*
 * Handles an operate callback by treating obj as a chat group id. Every invite message mapped to
 * that group is deleted from the message database and removed from the activity's list, and then
 * the list is redrawn once.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.OperateType;
import com.dalvinix.core.model.im.SystemInviteMessage;
import com.dalvinix.core.view.OperateListener;

import java.util.List;

final class InviteMessageOperateListener implements OperateListener {
	final InviteMessageActivity activity;

	InviteMessageOperateListener(InviteMessageActivity activity) {
		this.activity = activity;
	}

	public final void onOperate(OperateType operatetype, Object obj) {
		List<SystemInviteMessage> list = activity.messagesByGroup.get(obj);
		for (int i = 0; i < list.size(); i++) {
			MessageDBOperator.getInstance().deleteMessage(list.get(i).getId());
			activity.inviteMessages.remove(list.get(i));
		}
		activity.adapter.notifyDataSetChanged();
	}
}
