/*
 * Signs up two users through the test servers, runs follow calls on each uid with a login switch
 * between them, and ends logged in as the second. It then opens the contact tab and checks that
 * the one friend listed is the first user, and that a click on the activity tab leaves the pager
 * on its first page.
 */
package com.dalvinix.core.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.activity.AppInterfaceActivity;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.model.common.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contacts tab of the main screen: the friend circle (朋友圈) it opens on, and its 活动 tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Test
	public void loggedInUserSeesTheFriendsAndReachesTheMeetingsTab() throws Exception {
		User friend = TestUsers.signUpBySina("老朋友");
		User me = TestUsers.signUpBySina("我");
		UserApi.follow(friend.getUid());
		TestUsers.logIn(friend);
		UserApi.follow(me.getUid());
		TestUsers.logIn(me);
		AppInterfaceActivity main = Robolectric.buildActivity(AppInterfaceActivity.class).setup().get();

		main.findViewById(R.id.contact_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ContactFragment contacts = (ContactFragment) main.getSupportFragmentManager().findFragmentByTag("contact");
		// Loading finishes off the main thread, so the loop idles the main looper to run posted
		// results and sleeps 20 ms between checks. It gives up after 10 seconds so the asserts
		// below fail instead of hanging.
		long deadline = System.currentTimeMillis() + 10000;
		while ((contacts.friendUsers.isEmpty() || contacts.viewPager == null) && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(1, contacts.friendUsers.size());
		assertEquals("老朋友", contacts.friendUsers.get(0).getName());

		contacts.activityTabView.performClick();
		assertEquals(0, contacts.viewPager.getCurrentItem());
	}
}
