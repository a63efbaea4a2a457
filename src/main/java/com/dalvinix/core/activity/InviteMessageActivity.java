/*
 * Lists invitation system messages, one row per chat group. refreshMessages reads every INVITE
 * message from the local database. The first message seen for each group id becomes that group's
 * row in inviteMessages, while messagesByGroup keeps all messages per group id. Each resume
 * refreshes the lists and then marks INVITE messages read. A NEW_MESSAGE receiver is registered in
 * onCreate and unregistered in onDestroy, and a long press opens a delete popup keyed by the row's
 * group id.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.OperateType;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.SystemInviteMessage;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.OperateListener;
import com.dalvinix.core.view.OperatePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀约系统消息
 */
public class InviteMessageActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {
	Context context2;
	/* 系统消息列表 */
	List<SystemInviteMessage> inviteMessages = new ArrayList<SystemInviteMessage>();
	/**
	 * Maps a chat group id to all of its invite messages, in query order.
	 */
	Map<String, List<SystemInviteMessage>> messagesByGroup = new HashMap<String, List<SystemInviteMessage>>();
	
	private ListView listView;
	private TextView emptyView;
	BaseAdapter adapter = new InviteMessageAdapter(this);
	private BroadcastReceiver newMessageReceiver = new NewMessageReceiver(this);
	private OperateListener menuListener = new InviteMessageOperateListener(this);
	private List<OperateType> operateTypes;
	private ActionBar actionBar;

	final void refreshMessages() {
		/* 系统消息 */
		List<XMessage> messages = MessageDBOperator.getInstance().queryByType(MessageContentType.INVITE);

		// Example: messages A(g1), B(g2), C(g1) produce rows [A, B] and map g1 to [A, C], g2 to
		// [B].
		List<SystemInviteMessage> group1 = new ArrayList<SystemInviteMessage>();
		Map<String, List<SystemInviteMessage>> group2 = new HashMap<String, List<SystemInviteMessage>>();

		for (int i = 0; i < messages.size(); i++) {
			SystemInviteMessage message = (SystemInviteMessage) messages.get(i);
			String key = message.getChatGroup().getId();
			List<SystemInviteMessage> list;
			if (group2.containsKey(key)) {
				list = group2.get(key);
			} else {
				list = new ArrayList<SystemInviteMessage>();
				group1.add(message);
			}
			list.add(message);
			group2.put(key, list);
		}

		// Both fields are replaced together, just before the adapter is notified.
		inviteMessages = group1;
		messagesByGroup = group2;

		adapter.notifyDataSetChanged();
	}

	
	
	/**
	 * 初始化视图元素
	 */
	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(getResources().getString(R.string.message_invite));
		actionBar.setLeftVisible(true);
		actionBar.setLeftClickListener(new InviteMessageBackListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context2= this;
		setContentView(R.layout.invite_message_layout);
		
		listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
		emptyView = (TextView) findViewById(android.R.id.empty);
		listView.setEmptyView(emptyView);

		initViews();
		listView.setOnItemClickListener(new InviteMessageItemClickListener(this));
		/* 注册新消息接收器 */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.NEW_MESSAGE");
		registerReceiver(newMessageReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(newMessageReceiver);
	}



	@Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 删除操作
        if(operateTypes==null){
            operateTypes = new ArrayList<OperateType>();
            operateTypes.add(OperateType.DELETE);
        }
        // The operation list is built once and holds only DELETE. The popup is keyed by the
        // long-pressed row's group id, not by a single message.
        OperatePopup popup = OperatePopup.obtain(context2,operateTypes,inviteMessages.get(position).getChatGroup().getId());
        popup.setListener(menuListener);
        popup.show(view, 0, 0);
        // Returning true consumes the long press, so the item click listener does not also fire
        // for it.
        return true;
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Rows are loaded before INVITE messages are marked read.
		refreshMessages();
		MessageDBOperator.getInstance().markTypeRead(MessageContentType.INVITE);
	}
}
