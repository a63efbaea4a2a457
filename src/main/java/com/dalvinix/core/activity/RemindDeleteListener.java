/*
 * Deletes a reminder from the list screen: it removes the message from the message database by id,
 * removes the same object from the activity's message list and refreshes the adapter.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.OperateType;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.view.OperateListener;

final class RemindDeleteListener implements OperateListener {
    final RemindMessageActivity activity;

    RemindDeleteListener(RemindMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOperate(OperateType operateType, Object data) {
        // Callers must pass an XMessage as data, because it is cast without a check.
        XMessage msg = (XMessage)data;
        MessageDBOperator.getInstance().deleteMessage(msg.getId());
        this.activity.messages.remove(msg);
        this.activity.adapter.notifyDataSetChanged();
    }
}
