/*
 * Drives the main screen's message tab against the test servers. A chat message or join request is
 * handed to MessageManager as if it had just arrived, then the tab is opened or brought back, and
 * the rows, the per-row unread count, the neglect button and the tab badge are read back.
 * Visibility is checked exactly, since GONE and INVISIBLE are told apart here.
 */
package com.dalvinix.core.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.activity.AppInterfaceActivity;
import com.dalvinix.core.activity.ChatActivity;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatTextMessage;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.SystemApplyMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The message tab of the main screen: its conversations, their unread counts and the tab's badge. */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	/**
	 * Builds the view for position 0 afresh from the adapter rather than reading a laid-out child,
	 * so it shows the adapter's current data.
	 */
	private static View row(ListView list) {
		return list.getAdapter().getView(0, null, list);
	}

	/** The main screen opened on its message tab. */
	private static ActivityController<AppInterfaceActivity> messageTab() {
		// setup() takes the activity through create, start and resume; the looper is idled after
		// the click so work the click posted, such as the fragment switch, has run before callers
		// look up views.
		ActivityController<AppInterfaceActivity> controller = Robolectric.buildActivity(AppInterfaceActivity.class).setup();
		controller.get().findViewById(R.id.message_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** A message from a new user to a new logged-in one, as the IM service hands it on when it arrives. */
	private static void oneUnreadMessage() {
		// The receiver is signed up and logged in after the sender, so it is the session user when
		// the message is handled; the send time is epoch seconds, millis divided by 1000.
		User friend = TestUsers.signUpBySina("来信的人");
		TestUsers.logIn(TestUsers.signUpBySina("收信的人"));
		ChatMessage message = new ChatTextMessage(MessageType.CHAT);
		message.setFromUser(new ChatUser(friend));
		message.setContent("周末去爬山吗");
		message.setSendTime(System.currentTimeMillis() / 1000);
		// This runs before any screen exists, so the tab must pick up the conversation and its
		// count when it opens.
		MessageManager.getInstance().handleIncomingMessage(message);
	}

	@Test
	public void unreadConversationShowsItsCountUntilOpened() {
		oneUnreadMessage();
		ActivityController<AppInterfaceActivity> controller = messageTab();
		AppInterfaceActivity main = controller.get();
		TextView badge = (TextView) main.findViewById(R.id.message_num);
		assertEquals("1", badge.getText().toString());
		ListView list = (ListView) main.findViewById(R.id.message_view);
		View row = row(list);
		assertEquals("来信的人", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("周末去爬山吗", ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString());
		TextView count = (TextView) row.findViewById(R.id.tv_message_size);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals("1", count.getText().toString());

		// The main screen is paused and stopped while ChatActivity is set up with the intent the
		// click started, then restarted and resumed, so its resume path must clear the row count
		// and the badge.
		list.performItemClick(row, 0, 0);
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		controller.pause().stop();
		Robolectric.buildActivity(ChatActivity.class, chat).setup();
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.GONE, row(list).findViewById(R.id.tv_message_size).getVisibility());
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void neglectClearsTheCountTheButtonAndTheBadge() {
		oneUnreadMessage();
		AppInterfaceActivity main = messageTab().get();
		// Found through the fragment tagged message; it starts visible while one message is
		// unread.
		View neglect = main.getSupportFragmentManager().findFragmentByTag("message").getView().findViewById(R.id.right_layout_view);
		assertEquals(View.VISIBLE, neglect.getVisibility());

		neglect.performClick();
		// Neglect asks for confirmation first; the positive button of the latest dialog confirms
		// it.
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_positive).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) main.findViewById(R.id.message_view);
		assertEquals(View.GONE, row(list).findViewById(R.id.tv_message_size).getVisibility());
		assertEquals(View.INVISIBLE, neglect.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.message_num).getVisibility());
	}

	@Test
	public void deletedConversationLeavesTheList() {
		oneUnreadMessage();
		AppInterfaceActivity main = messageTab().get();
		ListView list = (ListView) main.findViewById(R.id.message_view);

		// getChildAt needs the list laid out, which messageTab's setup and idle provide; the long
		// click opens a popup window whose operate_layout holds the actions.
		list.getChildAt(0).performLongClick();
		// the popup's one item, 删除
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ViewGroup) popup.findViewById(R.id.operate_layout)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.GONE, main.findViewById(R.id.message_num).getVisibility());
	}

	@Test
	public void joinRequestShowsInTheOpenList() {
		User applicant = TestUsers.signUpBySina("报名的人");
		TestUsers.logIn(TestUsers.signUpBySina("发起人"));
		Bundle meeting = new Bundle();
		meeting.putString("title", "周末爬山");
		meeting.putString("wishId", "1001");
		meeting.putString("permission", "1");
		// One day ahead in epoch seconds: now/1000 + 86400.
		meeting.putString("deadline", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
		// The first entry of the returned ForumList is the new meeting, which the join request
		// below points to through its ChatGroup.
		Forum forum = (Forum) ((ForumList) ForumApi.postForum(meeting)).getData().get(0);
		AppInterfaceActivity main = messageTab().get();
		ListView list = (ListView) main.findViewById(R.id.message_view);
		assertEquals(0, list.getAdapter().getCount());

		// the applicant's join request, as the IM service hands it on when it arrives
		SystemApplyMessage apply = new SystemApplyMessage();
		apply.setFromUser(new ChatUser(applicant));
		apply.setChatGroup(new ChatGroup(forum));
		apply.setSendTime(System.currentTimeMillis() / 1000);
		MessageManager.getInstance().handleIncomingMessage(apply);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, list.getAdapter().getCount());
		// One applicant gives the text 报1.
		assertEquals("报1", ((TextView) row(list).findViewById(R.id.tv_apply)).getText().toString());
	}
}
