/*
 * Handles item operations on the recommended users list. For a User item that has a matching
 * recommendation message, DELETE removes that message from the message database. Only when that
 * delete succeeds is the user dropped from the list and the adapter refreshed.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.OperateType;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.SystemRecommendMessage;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.OperateListener;

final class RecommendDeleteListener implements OperateListener {
    final NewFriendsterActivity activity;

    RecommendDeleteListener(NewFriendsterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOperate(OperateType operateType, Object data) {
        if (data instanceof User) {
            User user = (User)data;
            // recommendMessages is looked up by user id; a user with no stored message is ignored,
            // as is any data that is not a User.
            SystemRecommendMessage msg = (SystemRecommendMessage) this.activity.recommendMessages.get(user.getUid());
            if (msg == null) {
                return;
            }
            // Other operation types are ignored; the two toasts report whether the database delete
            // succeeded.
            if (operateType == OperateType.DELETE) {
                if (MessageDBOperator.getInstance().deleteMessage(msg.getId())) {
                    this.activity.users.remove(user);
                    this.activity.adapter.notifyDataSetChanged();
                    ToastUtils.show(this.activity.context, "已删除！");
                } else {
                    ToastUtils.show(this.activity.context, "删除失败！");
                }
            }
        }
    }
}
