/*
 * Runs IMCoreService end to end against the test servers, which are started once per class.
 * Accounts are made through a third-party login, the session is switched to whichever user acts,
 * and a service built for that session starts connecting when a connectivity broadcast is sent.
 * Tests then poll with await, which idles the main looper between checks, until the connection or
 * the message store reaches the expected state. Each service built is kept so that @After can
 * destroy it.
 */
package com.dalvinix.core.im.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.dalvinix.core.TestServers;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.AppInterfaceActivity;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageSendStatus;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.SystemFansMessage;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/**
 * Two users of the API server replacement, each logged in to the XMPP host through its own
 * IMCoreService, both in this one process: the session is switched to whoever acts.
 */
@RunWith(RobolectricTestRunner.class)
public class IMCoreServiceChatTest {

	/**
	 * Filled by startService; a test may hold two services, one per user, and all of them are
	 * destroyed after each test.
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

	/** A new account (a first Sina login); its XMPP token is "sina," + its access token. */
	private static User signUp(String name) {
		Bundle bundle = new Bundle();
		// The nanoTime suffix gives each call an openid not used before, so each call makes a new
		// account.
		bundle.putString("openid", name + System.nanoTime());
		bundle.putString("accesstoken", "t-" + name);
		// Only the User is taken from the login result, so callers build the matching token
		// themselves ("sina,t-" plus the name) for switchTo.
		return (User) UserApi2.thirdLogin("sina", bundle, true).first();
	}

	private static void switchTo(User user, String token) {
		UserSession.getInstance().saveLoginUser(token, user);
	}

	/** Starts the service for the session's user; the network coming up starts its connection. */
	private IMCoreService startService() {
		// Only onCreate runs here; the controller is recorded straight away so that @After still
		// destroys it if a later step fails.
		ServiceController<IMCoreService> controller = Robolectric.buildService(IMCoreService.class).create();
		services.add(controller);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		return controller.get();
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		// The condition is checked before any idling, so one that already holds returns at once;
		// otherwise each round asserts the 20-second deadline, runs pending main-looper work and
		// sleeps 50 ms.
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static Callable<Boolean> loggedIn(final IMCoreService service) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The connection is null until the service has built it, so the null check keeps
				// early polls from failing.
				return service.connection != null && service.connection.isAuthenticated();
			}
		};
	}

	/** The session user's conversation with uid, oldest first, once it has a message. */
	private static List<XMessage> conversation(final String uid) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !MessageDBOperator.getInstance().queryByGroup(uid, MessageType.CHAT, 0).isEmpty();
			}
		});
		return MessageDBOperator.getInstance().queryByGroup(uid, MessageType.CHAT, 0);
	}

	private static void send(User to, String text) {
		ChatMessage message = ChatMessage.instance(MessageType.CHAT, MessageContentType.TEXT);
		message.setToUser(new ChatUser(to));
		message.setContent(text);
		MessageManager.getInstance().sendMessage2(message);
	}

	@Test
	public void serviceDestroyedBeforeAnyConnectionKeepsNoReceiver() {
		Robolectric.buildService(IMCoreService.class).create().destroy();
		for (BroadcastReceiver receiver : Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
			// Any NetworkReceiver still registered for the connectivity action after destroy fails
			// the test, even though the service never connected.
			assertFalse(receiver instanceof NetworkReceiver);
		}
	}

	@Test
	public void textReachesTheOtherUsersStoreAndIsMarkedSent() throws Exception {
		User b = signUp("b");
		switchTo(b, "sina,t-b");
		await(loggedIn(startService()));
		User a = signUp("a");
		switchTo(a, "sina,t-a");
		await(loggedIn(startService()));

		// UserSession.getInstance() locks its class: b's side, reading the session when the
		// message comes in, waits here until the session is b's again
		synchronized (UserSession.class) {
			send(b, "晚上一起吃饭");
			switchTo(b, "sina,t-b");
		}
		// Read under b's session; the conversation is grouped by the other party's uid, here the
		// sender a.
		List<XMessage> received = conversation(a.getUid());
		switchTo(a, "sina,t-a");
		// Back as a, the sent copy is grouped under the recipient b, and its status shows whether
		// the send succeeded.
		ChatMessage sent = (ChatMessage) MessageDBOperator.getInstance().queryByGroup(b.getUid(), MessageType.CHAT, 0).get(0);

		assertEquals(1, received.size());
		assertEquals("晚上一起吃饭", received.get(0).getContent());
		assertEquals(a.getUid(), received.get(0).getFromUser().getUid());
		assertEquals(MessageSendStatus.SEND_SUCCESSFUL, sent.getSendStatus());
	}

	@Test
	public void messageToAnOfflineUserArrivesAtItsNextLogin() throws Exception {
		User b = signUp("b");
		User a = signUp("a");
		switchTo(a, "sina,t-a");
		await(loggedIn(startService()));
		// b has no service running yet, so the message has to wait until b's service logs in
		// below.
		send(b, "明天见");

		switchTo(b, "sina,t-b");
		// Not awaited here, because conversation below polls until the message is stored.
		startService();

		assertEquals("明天见", conversation(a.getUid()).get(0).getContent());
	}

	@Test
	public void systemNoticeOfTheServerArrivesAtTheNextLogin() throws Exception {
		User b = signUp("b");
		User a = signUp("a");
		switchTo(a, "sina,t-a");
		// Sent as a through the HTTP API rather than as a chat, so b's fan notice has to come from
		// the server.
		UserApi.follow(b.getUid());

		switchTo(b, "sina,t-b");
		startService();
		// the contacts tab's count of new fans
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MessageDBOperator.getInstance().getFansCount() == 1;
			}
		});

		SystemFansMessage fans = (SystemFansMessage) MessageDBOperator.getInstance().queryByType(MessageContentType.FANS).get(0);
		assertEquals(a.getUid(), fans.getSimpleUser().getUid());
		assertEquals(1, fans.getRelation());
	}

	@Test
	public void loginElsewhereLogsOutOnceAndTheNextLoginHereWorks() throws Exception {
		User a = signUp("a");
		switchTo(a, "sina,t-a");
		await(loggedIn(startService()));
		Bundle otherPhone = new Bundle();
		otherPhone.putString("token", "another-phone");
		// Registers a different device token for the same account; the await below passes once the
		// session has been logged out in response.
		UserApi2.updateDeviceToken(otherPhone);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !UserSession.getInstance().isLoggedIn();
			}
		});

		switchTo(a, "sina,t-a");
		// Logging in again and opening the main screen must not leave the offline dialog from the
		// earlier logout showing.
		Robolectric.buildActivity(AppInterfaceActivity.class).setup();

		assertFalse(DialogHelper.offLineIsShow());
	}

	@Test
	public void wrongTokenIsRefusedAndRetriedFiveSecondsLater() throws Exception {
		User a = signUp("a");
		// A wrong token makes the first XMPP login fail, and reconnectCount reaching 1 marks that
		// refusal.
		switchTo(a, "sina,wrong");
		final IMCoreService service = startService();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return service.reconnectCount == 1;
			}
		});
		assertFalse(service.connection.isAuthenticated());

		// the retry logs in with the session's token of then
		UserSession.getInstance().saveLoginUser("sina,t-a", a);
		// Taken only after await has seen the refusal, so the gap measured below is shorter than
		// the real wait before the retry; 4000 ms allows for that.
		long refused = System.currentTimeMillis();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// a successful login starts the count of failures again
				return service.connection.isAuthenticated() && service.reconnectCount == 0;
			}
		});

		assertTrue(System.currentTimeMillis() - refused >= 4000);
	}
}
