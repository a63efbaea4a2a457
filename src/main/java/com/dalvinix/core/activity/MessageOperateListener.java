/*
 * Carries out the delete, copy and resend actions raised from chat message rows, reaching the
 * activity and context through the adapter. Other operate types are ignored.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.os.Build;

import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.model.OperateType;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.view.OperateListener;

final class MessageOperateListener implements OperateListener {
	final ChatMessageAdapter adapter;

	MessageOperateListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public void onOperate(OperateType operateType, Object obj) {
		switch (operateType) {
			case DELETE:
				// obj must be an XMessage. It is removed from storage by id, then from the
				// activity's list, and that list is passed back to the adapter so the view
				// redraws.
				MessageDBOperator.getInstance().deleteMessage(((XMessage) obj).getId());
				adapter.activity.messages.remove(obj);
				adapter.activity.messageAdapter.setMessages(adapter.activity.messages);
				break;
			case COPY:
				// Before Honeycomb only android.text.ClipboardManager is available, so the cast
				// depends on the platform version.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					android.text.ClipboardManager clip =
							(android.text.ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(((XMessage)obj).getContent());
				} else {
					android.content.ClipboardManager clip =
							(android.content.ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(((XMessage) obj).getContent());
				}
				break;
			case RESEND:
				// obj must be a ChatMessage here, or the cast throws.
				MessageManager.getInstance().resendMessage((ChatMessage)obj);
				break;
			default:break;
		}
	}
}
