package com.dalvinix.core.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.activity.FindFriendsActivity;
import com.dalvinix.core.model.Friend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Sina tab of the find-friends screen, through the Sina sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SinaFriendsFragmentTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@After
	public void signInDefaultAccountAgain() {
		System.clearProperty("dalvinix.sina.uid");
		System.clearProperty("dalvinix.sina.friends");
	}

	@Test
	public void phoneUserBindsSinaFromItsTabAndSeesItsWeiboFriends() throws Exception {
		TestUsers.logIn(TestUsers.signUpByPhone(TestUsers.newPhone()));
		// the Weibo account that the stand-in signs in, free on the API server
		System.setProperty("dalvinix.sina.uid", String.valueOf(System.nanoTime()));
		// a name that holds the word error is a name, not Weibo's error reply
		System.setProperty("dalvinix.sina.friends", "2000000001:微博小芳error");
		FindFriendsActivity activity = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
		activity.findViewById(R.id.sina_relay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.bindsina_ok).getVisibility());

		activity.findViewById(R.id.bindxinlang_tv).performClick();
		long deadline = System.currentTimeMillis() + 10000;
		while (!"新浪微博账号绑定成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("新浪微博账号绑定成功", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bindsina_ok).getVisibility());

		// the Weibo friend, not on the app yet, is listed to be invited
		ListView list = (ListView) activity.findViewById(R.id.bindsina_ok).findViewById(R.id.list_view);
		while (list.getAdapter() == null && System.currentTimeMillis() < deadline + 10000) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(1, list.getAdapter().getCount());
		Friend friend = (Friend) list.getAdapter().getItem(0);
		assertEquals("微博小芳error", friend.getUser().getOpenname());
		assertFalse(friend.isJoined());

		// back on the tab, the bound account shows the invite button (邀请)
		activity.findViewById(R.id.native_relay).performClick();
		activity.findViewById(R.id.sina_relay).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.action_bar).findViewById(R.id.right_layout_view).getVisibility());
	}
}
