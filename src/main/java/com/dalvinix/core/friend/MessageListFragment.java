/*
 * Shows the conversation list, opens the matching chat or system screen on a tap and offers a
 * delete menu on a long press for non-system items. onCreateView builds the list, adapter and
 * action bar and registers a MessageReceiver, which updates the title, progress bar and list as
 * connection and update broadcasts arrive. The helper classes MessageReceiver,
 * MessageScrollListener and MessageOperateCallback reach back through this fragment's
 * package-visible members. The right action-bar button is shown only while the stored count is
 * positive, and it asks to mark all messages read.
 */
package com.dalvinix.core.friend;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.ChatActivity;
import com.dalvinix.core.activity.GroupChatActivity;
import com.dalvinix.core.activity.InviteMessageActivity;
import com.dalvinix.core.activity.RemindMessageActivity;
import com.dalvinix.core.adapter.MessageListAdapter;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.im.message.MessageItem;
import com.dalvinix.core.im.messaging.NotificationHelper;
import com.dalvinix.core.model.OperateType;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.SystemApplyMessage;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.OperateListener;
import com.dalvinix.core.view.OperatePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public final class MessageListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Package-visible, as are adapter and progressBar, so MessageReceiver and
	 * MessageScrollListener can update them directly.
	 */
	ActionBar actionBar;

	MessageListAdapter adapter;
	ProgressBar progressBar;

	/**
	 * Menu entries for the long-press popup. The list is built on the first long press, reused
	 * afterwards, and only ever holds DELETE.
	 */
	private List<OperateType> operateTypes;
	private ListView listView;

	/**
	 * Created with the fragment, so the same receiver object is registered in onCreateView and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new MessageReceiver(this);

	/**
	 * Index into the unread-position list that scrollToNextUnread uses next; it advances on every
	 * call and wraps to 0 once it passes the end.
	 */
	private int scrollIndex;

	/**
	 * Shared by every popup this fragment shows, so delete choices are always handled by the same
	 * callback.
	 */
	private OperateListener operateListener = new MessageOperateCallback(this);

	/**
	 * 刷新未读
	 */
	final void refreshUnreadState() {
		// The right button is visible only while getTotalGroupCount returns more than zero.
		int unreadCount = MessageDBOperator.getInstance().getTotalGroupCount();
		actionBar.setRightVisible(unreadCount > 0);
	}

	/**
	 * 刷新
	 */
	public final void refreshAdapter() {
		// Does nothing until onCreateView has created the adapter.
		if (adapter != null) {
			refreshUnreadState();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each call moves the list to the next conversation with unread messages and cycles back to
	 * the top. It collects the indices of items whose unread count is positive and, if the first
	 * of them is not 0, puts 0 in front so the cycle starts at the top. Example: unread items at 2
	 * and 5 give [0, 2, 5]. Calls with scrollIndex 0, 1 and 2 select 0, 2 and 5. The fourth call
	 * finds 3 >= 3, selects 0 and resets to 0, and the increment at the end makes the next target
	 * index 1.
	 */
	public final void scrollToNextUnread() {
		if (listView != null) {
			List<Integer> positions = new ArrayList<Integer>();
			for (int i = 0; i < adapter.getMessages().size(); i++) {
				if (adapter.getMessages().get(i).getUnreadCount() > 0) {
					positions.add(i);
				}
			}
			if (!positions.isEmpty() && 0 != positions.get(0)) {
				positions.add(0, 0);
			}
			// Going past the end selects the top and resets. An empty list always lands here, so
			// with no unread items every call just selects position 0.
			if (this.scrollIndex >= positions.size()) {
				listView.setSelection(0);
				this.scrollIndex = 0;
			} else {
				listView.setSelection(positions.get(scrollIndex));
			}
			LogUtils.e("TAG", " " + (this.scrollIndex >= positions.size()) + "  -- " + this.scrollIndex + "  - " + positions);
		}
		this.scrollIndex += 1;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.message_fragment_layout, container, false);

		listView = (ListView) view.findViewById(R.id.message_view);
		// 设置监听器
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// 设置适配器
		ImageLoader.getInstance();
		adapter = new MessageListAdapter(context);
		listView.setAdapter(adapter);
		// 绑定标题
		actionBar = (ActionBar) view.findViewById(R.id.actionbar);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_head);

		actionBar.setTitle(getString(R.string.rb_message));
		actionBar.setLeftVisible(false);
		actionBar.setRightText(R.string.message_neglect);
		// Sets the right button's visibility from the stored count before any broadcast arrives.
		refreshUnreadState();

		listView.setOnScrollListener(new MessageScrollListener(this));
		actionBar.setRightClickListener(new NeglectClickListener(this));

		// 注册广播
		IntentFilter filter = new IntentFilter();
		// The update and apply-update actions refresh the list; the other four actions set the
		// connecting, loading, connected and failed states in MessageReceiver.
		filter.addAction("android.intent.action.MESSAGE_UPDATE_ACTION");
		filter.addAction("android.intent.action.RECEIVE_MESSAGE_LOGIN_ACTION");
		filter.addAction("android.intent.action.RECEIVE_MESSAGE_LOADING_ACTION");
		filter.addAction("android.intent.action.RECEIVE_MESSAGE_COMPLETE_ACTION");
		filter.addAction("android.intent.action.RECEIVE_MESSAGE_LOGIN_FAIL_ACTION");
		filter.addAction("android.intent.action.APPLY_MESSAGE_UPDATE_ACTION");
		// Registered here but removed in onDestroy, so the receiver outlives the view and can
		// touch views after onDestroyView.
		context.registerReceiver(receiver, filter);

		return view;
	}

	@Override
	public final void onDestroy() {
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Chooses the screen by message type. A chat opens ChatActivity with the other user as JSON
	 * under "from". A group chat, or a system message whose content type is APPLY, opens
	 * GroupChatActivity with the group as JSON under "group". Other system messages open the
	 * invite or remind screen by content type, and any other content type does nothing.
	 */
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final MessageItem item = adapter.getMessage(position);
		if (item != null) {
			Bundle bundle = new Bundle();
			XMessage message = item.getMessage();
			if (item.getMessageType() == MessageType.CHAT) {
				// 登录用户
				bundle.putString("from", Utils.json(message.getOtherUser(UserSession.getInstance().getCurrentUser().getUid())));
				SysApplication.startActivity(context, ChatActivity.class, bundle);
			} else if (item.getMessageType() == MessageType.GROUP_CHAT
					|| (item.getMessageType() == MessageType.SYSTEM && item.getContentType() == MessageContentType.APPLY)) {
				ChatGroup chatGroup = null;
				if (message instanceof ChatMessage) {
					ChatMessage chatMessage = (ChatMessage) message;
					chatGroup = chatMessage.getChatGroup();
				} else if (message instanceof SystemApplyMessage) {
					SystemApplyMessage systemApplyMessage = (SystemApplyMessage) message;
					chatGroup = systemApplyMessage.getChatGroup();
				}// 消息中是群
				// No screen opens when the message is neither a ChatMessage nor a
				// SystemApplyMessage, or when it carries no group.
				if (chatGroup != null) {
					bundle.putString("group", Utils.json(chatGroup));
					SysApplication.startActivity(context, GroupChatActivity.class, bundle);
				}
			} else if (item.getMessageType() == MessageType.SYSTEM) {
				switch (item.getContentType()) {
				case INVITE:
					SysApplication.startActivity(context, InviteMessageActivity.class);
					break;

				case REMIND:
					SysApplication.startActivity(context, RemindMessageActivity.class);
					break;
				}
			}
		}
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Returning true marks the long press as handled; system items return false and show no
		// menu.
		boolean consumed = false;
		MessageItem item = adapter.getMessage(position);
		if (item.getMessageType() != MessageType.SYSTEM) {
			// 长按显示菜单
			if (operateTypes == null) {
				operateTypes = new ArrayList<OperateType>();
				operateTypes.add(OperateType.DELETE);
			}
			// 弹出菜单
			OperatePopup popup = OperatePopup.obtain(context, operateTypes, item.getMessage());
			popup.setListener(operateListener);
			// The offsets passed are half the pressed row's width and the negative of its height.
			popup.show(view, view.getWidth() / 2, -view.getHeight());
			consumed = true;
		}
		return consumed;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// 取消所有通知
		NotificationHelper.getInstance().cancelAll();
	}

}
