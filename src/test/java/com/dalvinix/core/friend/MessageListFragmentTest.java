package com.dalvinix.core.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.activity.AppInterfaceActivity;
import com.dalvinix.core.activity.ChatActivity;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatTextMessage;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.MessageType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The message tab of the main screen: a conversation's unread count, until the chat is opened. */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	private static View row(ListView list) {
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void unreadConversationShowsItsCountUntilOpened() {
		User friend = TestUsers.signUpBySina("来信的人");
		TestUsers.logIn(TestUsers.signUpBySina("收信的人"));
		// a message from the friend, as the IM service hands it on when it arrives
		ChatMessage message = new ChatTextMessage(MessageType.CHAT);
		message.setFromUser(new ChatUser(friend));
		message.setContent("周末去爬山吗");
		message.setSendTime(System.currentTimeMillis() / 1000);
		MessageManager.getInstance().handleIncomingMessage(message);

		ActivityController<AppInterfaceActivity> controller = Robolectric.buildActivity(AppInterfaceActivity.class).setup();
		AppInterfaceActivity main = controller.get();
		TextView badge = (TextView) main.findViewById(R.id.message_num);
		assertEquals("1", badge.getText().toString());
		main.findViewById(R.id.message_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.message_view);
		View row = row(list);
		assertEquals("来信的人", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("周末去爬山吗", ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString());
		TextView count = (TextView) row.findViewById(R.id.tv_message_size);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals("1", count.getText().toString());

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
}
