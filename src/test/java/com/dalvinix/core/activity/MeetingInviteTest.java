/*
 * Tests two ways of inviting to a meeting against the test API and XMPP servers. In the first, two
 * users follow each other, the owner picks the friend on the broadcast screen, and the test checks
 * the friend's join status. In the second, the owner connects to XMPP through IMCoreService and
 * invites from the invite list. The guest then connects, and the test reads the invitation card
 * from the local message store. Services created by connect are collected in services and
 * destroyed after each test. The logged-in user decides whose view each API call and screen
 * returns.
 */
package com.dalvinix.core.activity;

import static com.dalvinix.core.activity.MeetingMembersTest.confirm;
import static com.dalvinix.core.activity.MeetingMembersTest.publish;
import static com.dalvinix.core.activity.MeetingMembersTest.tomorrow;
import static com.dalvinix.core.activity.MeetingMembersTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.im.messaging.XmppConnectionManager;
import com.dalvinix.core.im.service.IMCoreService;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatInviteMessage;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Inviting to one of one's meetings: a user from the invite list (it reaches the user's messages), friends from the broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MeetingInviteTest {

	/**
	 * Every IMCoreService built by connect, kept so that stopServices can destroy them even when
	 * an assertion fails mid-test.
	 */
	private final List<ServiceController<IMCoreService>> services = new ArrayList<ServiceController<IMCoreService>>();

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@After
	public void stopServices() {
		for (ServiceController<IMCoreService> service : services) {
			service.destroy();
		}
	}

	/** Logs in as the user (its XMPP token is its password, md5(phone)) and connects to the XMPP host. */
	private void connect(final User user, String phone) throws Exception {
		// Saving md5(phone) as the password matches what signUpByPhone registered, so the XMPP
		// login can use it as the token.
		UserSession.getInstance().saveUser(Tool.md5(phone), user);
		ServiceController<IMCoreService> service = Robolectric.buildService(IMCoreService.class).create();
		services.add(service);
		// Sent after create, so the new service exists when the connectivity change arrives.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Waits until the shared connection is authenticated with a JID that starts with this
		// user's uid. Any exception from getConnection counts as not ready yet.
		waitFor(() -> {
			try {
				XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
				return connection.isAuthenticated() && connection.getUser().startsWith(user.getUid() + "@");
			} catch (Exception notYet) {
				return false;
			}
		});
	}

	@Test
	public void friendPickedInTheBroadcastIsInvitedToTheMeeting() throws Exception {
		User friend = TestUsers.signUpBySina("朋友");
		User owner = TestUsers.signUpBySina("组织者");
		// signUpBySina leaves the last registered user logged in, so the owner follows the friend
		// here and the friend follows the owner two lines below.
		UserApi.follow(friend.getUid());
		TestUsers.logIn(friend);
		UserApi.follow(owner.getUid());
		TestUsers.logIn(owner);
		WishCache.getInstance().initCache();
		// The meeting is published by the owner, who is logged in at this point, and ends
		// tomorrow.
		Forum forum = publish(1, tomorrow());

		// the in-app friends channel (找你玩) of the broadcast menu
		Intent intent = new Intent().putExtra("type", ShareChannel.ZNW.getCode()).putExtra("forum", Utils.json(forum));
		final MeetingBroadcastFriendActivity broadcast = Robolectric.buildActivity(MeetingBroadcastFriendActivity.class, intent)
				.setup().get();
		waitFor(() -> !broadcast.users.isEmpty());
		// Clicking row 0, with a null view, checks the only listed friend before the action bar's
		// right button sends the invitation.
		broadcast.userListView.performItemClick(null, 0, 0);
		broadcast.findViewById(R.id.actionbar).findViewById(R.id.right_layout_view).performClick();
		// The screen finishes after the send, so the toast read after this wait reports the send's
		// outcome.
		waitFor(broadcast::isFinishing);
		assertEquals("邀请成功！", ShadowToast.getTextOfLatestToast());

		// Logged in as the friend, getForumInfo returns the friend's join status for the meeting,
		// which must be 4 after the invitation.
		TestUsers.logIn(friend);
		Forum seen = (Forum) ((ForumList) ForumApi.getForumInfo(forum.getId(), "0")).getData().get(0);
		assertEquals(4, seen.getJoinStatus());
	}

	@Test
	public void invitationReachesTheInvitedUsersMessages() throws Exception {
		String guestPhone = TestUsers.newPhone();
		User guest = TestUsers.signUpByPhone(guestPhone);
		String ownerPhone = TestUsers.newPhone();
		User owner = TestUsers.signUpByPhone(ownerPhone);
		connect(owner, ownerPhone);
		WishCache.getInstance().initCache();
		Forum forum = publish(1, tomorrow());

		Intent intent = new Intent().putExtra("user", Utils.json(guest));
		final MeetingInviteListActivity invite = Robolectric.buildActivity(MeetingInviteListActivity.class, intent)
				.setup().get();
		// The adapter is only set once the owner's meetings have loaded, and the one published
		// meeting is the single row.
		waitFor(() -> invite.inviteAdapter != null);
		ListView meetings = invite.listView;
		assertEquals(1, meetings.getAdapter().getCount());
		// The row view built by the adapter is passed to the click, and confirm() accepts the
		// confirmation the click opens.
		meetings.performItemClick(meetings.getAdapter().getView(0, null, meetings), 0, 0);
		confirm();
		waitFor(invite::isFinishing);

		// The guest connects only after the invitation was sent, so the card has to reach the
		// guest once it logs in.
		connect(guest, guestPhone);
		// the invitation card is in the guest's conversation with the owner, as the message list shows it
		final String ownerUid = owner.getUid();
		// Polls the chat group keyed by the owner's uid until any message is stored there.
		waitFor(() -> !MessageDBOperator.getInstance().queryByGroup(ownerUid, MessageType.CHAT, 0).isEmpty());
		ChatInviteMessage received = (ChatInviteMessage) MessageDBOperator.getInstance()
				.queryByGroup(ownerUid, MessageType.CHAT, 0).get(0);
		assertEquals(MessageContentType.CHAT_INVITE, received.getMessageContentType());
		assertEquals(ownerUid, received.getFromUser().getUid());
		// The card's chat group id is the meeting's id.
		assertEquals(forum.getId(), received.getChatGroup().getId());
		// invited to a meeting that needs the owner's approval, the guest can accept at once
		Forum seen = (Forum) ((ForumList) ForumApi.getForumInfo(forum.getId(), "0")).getData().get(0);
		assertEquals(4, seen.getJoinStatus());
	}
}
