/*
 * Checks that a long press on a row of InviteMessageActivity or RemindMessageActivity starts no
 * other screen. receive creates a sender and a logged-in receiver through signUpBySina and passes
 * the notice to MessageManager as an incoming message, so each screen's adapter holds exactly that
 * one row. longPressFirstRow then plays a touch on the list's first row: a down, a wait past the
 * long-press time, and an up, all on the main looper the views use.
 */
package com.dalvinix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.SimpleUser;
import com.dalvinix.core.model.im.SystemInviteMessage;
import com.dalvinix.core.model.im.SystemMessage;
import com.dalvinix.core.model.im.SystemRemindMessage;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invitation and reminder lists: a long press on a row opens the delete popup, and nothing else. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageListsTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	/** A notice from a new user to a new logged-in one, as the IM service hands it on when it arrives. */
	private static void receive(SystemMessage message) {
		// Two new accounts per call keep each list limited to this one notice. logIn comes before
		// handleIncomingMessage, so the notice arrives for the receiver.
		User sender = TestUsers.signUpBySina("发通知的人");
		TestUsers.logIn(TestUsers.signUpBySina("收通知的人"));
		message.setFromUser(new ChatUser(sender));
		message.setSimpleUser(new SimpleUser(sender));
		// The send time is in seconds: 1700000000123 milliseconds becomes 1700000000.
		message.setSendTime(System.currentTimeMillis() / 1000);
		MessageManager.getInstance().handleIncomingMessage(message);
	}

	/** Presses the list's first row as long as a long press lasts, then lets go. */
	private static void longPressFirstRow(Activity screen) {
		// Idling first lets the list lay out its rows, so getChildAt(0) is a row with a measured
		// size.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		View row = list.getChildAt(0);
		// The touch lands in the middle of the row: a row 480 wide at top 0 and 120 high gives x
		// 240 and y 60.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the looper's clock by the tap timeout plus the long-press timeout plus 100 ms
		// lets the pending long-press check fire before the up. With timeouts of 100 and 500 that
		// is 700 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void longPressOnAnInvitationOpensNoMeeting() {
		TestUsers.logIn(TestUsers.signUpBySina("发起人"));
		Bundle meeting = new Bundle();
		meeting.putString("title", "周末爬山");
		meeting.putString("wishId", "1001");
		// The deadline is one day ahead in seconds, 86400 being 24 × 3600.
		meeting.putString("deadline", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
		SystemInviteMessage invite = new SystemInviteMessage();
		// postForum creates the meeting as the logged-in organiser, and the first Forum in its
		// answer becomes the invitation's chat group.
		invite.setChatGroup(new ChatGroup((Forum) ((ForumList) ForumApi.postForum(meeting)).getData().get(0)));
		receive(invite);
		InviteMessageActivity screen = Robolectric.buildActivity(InviteMessageActivity.class).setup().get();
		assertEquals(1, screen.adapter.getCount());

		longPressFirstRow(screen);

		// A null next intent shows the long press opened no meeting screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void longPressOnAReminderOpensNoProfile() {
		receive(new SystemRemindMessage());
		RemindMessageActivity screen = Robolectric.buildActivity(RemindMessageActivity.class).setup().get();
		assertEquals(1, screen.adapter.getCount());

		longPressFirstRow(screen);

		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
