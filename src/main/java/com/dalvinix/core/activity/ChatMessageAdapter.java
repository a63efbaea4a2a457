/*
 * Shows chat messages in a list, keeping its own sorted copy of whatever list it is given.
 * setMessages replaces that copy, sorts it by XMessage's natural order and redraws, and getView
 * builds a fresh BaseMessageHolder for every row. The sensor and operate helpers built in the
 * constructor hold this adapter and read its activity and context only when they are invoked.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvinix.core.im.message.BaseMessageHolder;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.view.OperateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天信息适配器
 * 
 */
public final class ChatMessageAdapter extends BaseAdapter {
	
	private List<XMessage> messages = new ArrayList<>();
	private SensorCallback sensorCallback;
	private OperateListener operateListener;
	Context context;
	final AChatActivity activity;

	public ChatMessageAdapter(AChatActivity activity, Context context) {
		sensorCallback = new ProximitySensorController(this);
		operateListener = new MessageOperateListener(this);
		this.activity = activity;
		this.context = context;
	}

	/**
	 * newMessages must be a different list from this adapter's own, because clear() runs before
	 * addAll.
	 */
	public void setMessages(List<XMessage> newMessages) {
		messages.clear();
		messages.addAll(newMessages);
		if(messages.size()>0) {
			Collections.sort(messages);
		}

		// A group chat is handed the last message of the sorted list.
		if (messages.size()>0&&activity instanceof GroupChatActivity){
			((GroupChatActivity) activity).handlePromptMessage(messages.get(messages.size()-1));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int i) {
		return messages.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		XMessage message = messages.get(i);
		// The first row has no predecessor, so 0 is passed as its previous send time.
		long previousSendTime = 0;
		if (i > 0)
			previousSendTime = messages.get(i - 1).getSendTime();
		BaseMessageHolder holder = BaseMessageHolder.create(context, message, operateListener,
				previousSendTime, sensorCallback);
		holder.bind();
		return holder.getItemView();
	}

}
