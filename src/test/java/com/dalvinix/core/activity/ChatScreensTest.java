/*
 * Drives the one-to-one and group chat screens end to end against the test servers, which start
 * once for the class. Users are created through the Sina login API, and their session tokens are
 * kept so that switchTo can put any of them back in the session. connect starts an IMCoreService
 * per user and waits for its XMPP login. The tests then build the chat activities with
 * Robolectric, send through the real widgets, and use waitFor to pump the main looper until the
 * other side's adapter holds the message. Every service is destroyed after each test.
 */
package com.dalvinix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.im.messaging.XmppConnectionManager;
import com.dalvinix.core.im.service.IMCoreService;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.utils.HttpOne;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat screens of two users, each logged in to the XMPP host through its own IMCoreService in
 * this one process: the session is switched to whoever acts. UserSession.getInstance() locks its
 * class, so holding that lock keeps the receiving side waiting until the session is its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

	/**
	 * Each IMCoreService created by connect during a test; stopServices destroys them all after
	 * the test.
	 */
	private final List<ServiceController<IMCoreService>> services = new ArrayList<ServiceController<IMCoreService>>();
	/**
	 * Maps a uid to the token string that switchTo passes to saveLoginUser. signUp stores "sina,"
	 * plus the access token, and the staff login stores the password hash it logged in with. A uid
	 * missing from the map would pass a null token.
	 */
	private final Map<String, String> tokens = new HashMap<String, String>();

	/**
	 * Runs once before any test of the class, so the servers are shared by all the tests.
	 */
	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Before
	public void loadWishes() {
		WishCache.getInstance().initCache();
	}

	@After
	public void stopServices() {
		for (ServiceController<IMCoreService> service : services) {
			service.destroy();
		}
	}

	/**
	 * Calls the condition and, each time it is false, advances the simulated main-looper clock by
	 * 100 ms so posted and delayed work runs, then sleeps 10 ms of real time so background threads
	 * can progress. An exception thrown by the condition propagates to the test.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is wall-clock time, because idleFor only moves the simulated clock. Twenty
		// seconds of real waiting ends the loop with an AssertionError.
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** A new named account (a first Sina login), logged in; its XMPP token is "sina," + its access token. */
	private User signUp(String name) {
		// nanoTime makes the token and the openid differ on every call, so each call logs in an
		// openid the server has not seen before.
		String token = "t" + System.nanoTime();
		Bundle bundle = new Bundle();
		bundle.putString("openid", "sina" + System.nanoTime());
		bundle.putString("accesstoken", token);
		// The user is taken from the first entry of the login answer.
		User user = ((UserList) UserApi2.thirdLogin("sina", bundle, true)).first();
		// The token must be stored before switchTo, which looks it up by uid.
		tokens.put(user.getUid(), "sina," + token);
		switchTo(user);
		Bundle profile = new Bundle();
		profile.putString("name", name);
		// saveUser acts as the session user, hence the earlier switch. The second switch stores
		// the user as returned, with the new name.
		user = ((UserList) UserApi2.saveUser(profile)).first();
		switchTo(user);
		return user;
	}

	private void switchTo(User user) {
		UserSession.getInstance().saveLoginUser(tokens.get(user.getUid()), user);
	}

	/** Logs the user in to the XMPP host; the last one connected is the one whose messages go out. */
	private void connect(final User user) throws Exception {
		switchTo(user);
		// create() only runs the service's onCreate. The connectivity broadcast is sent next, and
		// the wait polls the shared connection until it is logged in.
		services.add(Robolectric.buildService(IMCoreService.class).create());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> {
			XMPPConnection connection;
			try {
				// While getConnection throws, the user counts as not connected yet, and polling
				// goes on.
				connection = XmppConnectionManager.getInstance().getConnection();
			} catch (Exception notYet) {
				return false;
			}
			// The "uid@" prefix matches only this user's JID: for uid "12", "123@host" fails the
			// check and "12@host" passes it.
			return connection.isAuthenticated() && connection.getUser().startsWith(user.getUid() + "@");
		});
	}

	private static ChatActivity chatWith(User user) {
		// The peer goes to the screen as JSON under "from", and the group under "group".
		Intent intent = new Intent().putExtra("from", Utils.json(new ChatUser(user)));
		// setup() takes the activity through create, start and resume, so its views exist when the
		// test touches them.
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	private static GroupChatActivity groupChat(Forum forum) {
		Intent intent = new Intent().putExtra("group", Utils.json(new ChatGroup(forum)));
		return Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
	}

	private static void typeAndSend(AChatActivity chat, String text) {
		chat.editText.setText(text);
		chat.sendButton.performClick();
	}

	/** The row that the screen's list shows at position. */
	private static View row(AChatActivity chat, int position) {
		// Passing a null convertView makes the adapter inflate a fresh row, independent of what
		// the list has laid out.
		return chat.messageAdapter.getView(position, null, chat.chatList);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void textShowsInTheOtherUsersChatAndIsMarkedSent() throws Exception {
		// a connects last, so a is the sender, as connect's comment requires.
		User b = signUp("小王");
		connect(b);
		User a = signUp("老李");
		connect(a);
		final ChatActivity aChat = chatWith(b);
		// The screen fills in user later, so the test waits before sending.
		waitFor(() -> aChat.user != null);

		final ChatActivity bChat;
		// While this block holds the lock, the receiving side waits on UserSession.getInstance(),
		// so the message is sent as a and received only once the session is b's.
		synchronized (UserSession.class) {
			typeAndSend(aChat, "晚上一起吃饭");
			// 600 ms of looper time lets the send finish and the row settle.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			assertEquals(1, aChat.messageAdapter.getCount());
			View sent = row(aChat, 0);
			assertEquals("晚上一起吃饭", text(sent, R.id.message_etv_msgtext));
			// The send animation and the failure mark are both hidden, which is how the row shows
			// a message as sent.
			assertEquals(View.GONE, sent.findViewById(R.id.message_send_animationd).getVisibility());
			assertEquals(View.GONE, sent.findViewById(R.id.message_send_fail).getVisibility());

			switchTo(b);
			bChat = chatWith(a);
		}
		waitFor(() -> bChat.messageAdapter.getCount() == 1);

		View received = row(bChat, 0);
		assertEquals("晚上一起吃饭", text(received, R.id.message_etv_msgtext));
		// A received row has no send-animation view at all, so it uses a different layout from a
		// sent row.
		assertNull(received.findViewById(R.id.message_send_animationd));
	}

	@Test
	public void groupMessageReachesAnotherMembersGroupChat() throws Exception {
		User b = signUp("小王");
		// a signs up last and stays the session user, so a posts the meeting and is its owner.
		User a = signUp("老李");
		Bundle meeting = new Bundle();
		meeting.putString("title", "周末爬山");
		meeting.putString("wishId", "7001");
		meeting.putString("permission", "0");
		// The deadline is in seconds: the current time divided by 1000, plus 86400 seconds, is one
		// day ahead.
		meeting.putString("deadline", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
		Forum forum = (Forum) ((ForumList) ForumApi.postForum(meeting)).getData().get(0);
		switchTo(b);
		// b joins while b is the session user, so both users are members of the group.
		ForumApi.joinForum(forum.getId());
		connect(b);
		connect(a);
		final GroupChatActivity aGroup = groupChat(forum);
		waitFor(() -> aGroup.forum != null);

		final GroupChatActivity bGroup;
		synchronized (UserSession.class) {
			typeAndSend(aGroup, "七点山脚集合");
			switchTo(b);
			bGroup = groupChat(forum);
		}
		waitFor(() -> bGroup.messageAdapter.getCount() == 1);

		View received = row(bGroup, 0);
		assertEquals("七点山脚集合", text(received, R.id.message_etv_msgtext));
		// The received group row shows the sender's name as well as the text.
		assertEquals("老李", text(received, R.id.message_user_name));
	}

	@Test
	public void feedbackOpensItsPageAndAReplyGivenThereReachesTheUserWhoGaveIt() throws Exception {
		User a = signUp("提意见");
		Bundle feedback = new Bundle();
		feedback.putString("content", "很好用");
		feedback.putString("toUids", "1");
		// The feedback is sent as a, the session user after signUp.
		UserApi2.sendFeedback(feedback);
		// the team member 客服, the API's admin account
		User staff = ((UserList) UserApi2.login("13800000001", Tool.md5("admin123"))).first();
		// The staff token is the same hash the login used, so switchTo can restore the staff
		// session.
		tokens.put(staff.getUid(), Tool.md5("admin123"));
		connect(staff);
		final ChatActivity staffChat = chatWith(a);
		// The feedback arrives as a message from a in the staff's chat with a.
		waitFor(() -> staffChat.messageAdapter.getCount() == 1);
		// Tapping the message opens the web chat screen, and the test reads the page address from
		// its "url" extra.
		row(staffChat, 0).findViewById(R.id.message_layout_messagecontainer).performClick();
		String page = UserLoginActivityTest.started(WebChatActivity.class).getStringExtra("url");
		// The page served at that address contains the feedback text.
		assertTrue(HttpOne.get(page, null).contains("很好用"));

		// what the page's reply() posts, which the web chat's send button calls
		Map<String, String> reply = new HashMap<String, String>();
		reply.put("uid", staff.getUid());
		reply.put("reply", "已收到");
		// The reply is posted straight to the page with the same fields its reply() sends.
		HttpOne.post(page, reply);
		// a's XMPP login starts only after the reply was posted, and the wait below still requires
		// the reply to show in a's chat.
		connect(a);
		final ChatActivity aChat = chatWith(staff);
		waitFor(() -> aChat.messageAdapter.getCount() == 1);
		assertEquals("已收到", text(row(aChat, 0), R.id.message_etv_msgtext));
	}

	@Test
	public void blankTextSendsNothing() throws Exception {
		User b = signUp("小王");
		// a is the session user; no connect is made, because nothing should be sent.
		signUp("老李");
		final ChatActivity chat = chatWith(b);
		waitFor(() -> chat.user != null);

		// Whitespace only, which the screen must not send.
		typeAndSend(chat, "   ");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

		assertEquals(0, chat.messageAdapter.getCount());
		// Nothing is stored for b's chat in the message database either, not just missing from the
		// list.
		assertTrue(MessageDBOperator.getInstance().queryByGroup(b.getUid(), MessageType.CHAT, 0).isEmpty());
	}

	@Test
	public void locationPickedFromThePlusMenuMarksThePinsPointBeforeAnyLayout() throws Exception {
		User b = signUp("小王");
		signUp("老李");
		final ChatActivity chat = chatWith(b);
		waitFor(() -> chat.user != null);

		chat.plusButton.performClick();
		// The plus menu's cell at position 2 starts the location screen for a result, and the test
		// builds that screen from the started intent.
		chat.plusGridView.performItemClick(chat.plusGridView.getAdapter().getView(2, null, chat.plusGridView), 2, 0);
		LocationChooseActivity location = Robolectric
				.buildActivity(LocationChooseActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
		// The height is read right after setup, before any layout pass.
		assertEquals(12, location.findViewById(R.id.iv_coordinate).getLayoutParams().height);
	}

	@Test
	public void galleryImageThatCannotBeReadShowsTheSendFailure() throws Exception {
		// External storage reports as mounted, so the picture path continues past any storage
		// check.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		User b = signUp("小王");
		signUp("老李");
		final ChatActivity chat = chatWith(b);
		waitFor(() -> chat.user != null);

		chat.plusButton.performClick();
		// The plus menu's cell 0 starts a pick for a result, checked to use request code 6.
		chat.plusGridView.performItemClick(chat.plusGridView.getAdapter().getView(0, null, chat.plusGridView), 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(6, pick.requestCode);
		// The result points at a content URI that nothing in the test environment serves, so
		// reading the image fails.
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.example.gallery/images/1")));

		// The failure shows as a toast, and no row is added to the list.
		waitFor(() -> "信息发送失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, chat.messageAdapter.getCount());
	}
}
