/*
 * Drives the user-search screens under Robolectric against servers started once for the class. The
 * first test follows a nickname search from FindFriendsActivity through SearchResultActivity to
 * UserInfoActivity, polling the main looper because the search goes over the network. The other
 * tests log in a fixed uid and seed the friendster table through UserDbOperator before building
 * the activity under test. They then check local filtering in NativeSearchActivity and how
 * FriendsChooseActivity rows bind avatars, including when a row is reused.
 */
package com.dalvinix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Finding users: by nickname through the API (find-friends tab), and among the local friendsters. */
@RunWith(RobolectricTestRunner.class)
public class UserSearchTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Test
	public void nicknameSearchListsTheMatchingUsersAndOpensOnesProfile() throws Exception {
		// The nanoTime suffix makes the nickname unique across runs, so the search can match only
		// the user signed up here, which the count of 1 below relies on.
		String name = "阿明" + System.nanoTime();
		User target = TestUsers.signUpBySina(name);
		// A second account whose name does not contain the searched nickname, so it must not
		// appear among the results.
		TestUsers.signUpBySina("搜索者");
		FindFriendsActivity finder = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();

		((EditText) finder.findViewById(R.id.searchuser)).setText(name);
		finder.findViewById(R.id.search_tv).performClick();
		// The loop idles the main looper every 20 ms until an activity start is recorded or 10 s
		// pass; on timeout the next call returns null and the test fails with a
		// NullPointerException rather than an assertion message.
		long deadline = System.currentTimeMillis() + 10000;
		while (shadowOf(finder).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Intent results = shadowOf(finder).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());

		// The results screen is built from the captured intent, so it receives whatever extras the
		// search put there.
		SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.resultlist);
		assertEquals(1, list.getAdapter().getCount());
		// A null convertView makes the adapter inflate and bind a fresh row for position 0.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(name, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
		// The profile screen is told which user to show through the "userId" extra, which must be
		// the searched user's uid.
		assertEquals(target.getUid(), profile.getStringExtra("userId"));
	}

	@Test
	public void localSearchWithoutMatchShowsTheEmptyView() {
		User me = new User();
		me.setUid("70001");
		TestUsers.logIn(me);
		User friend = new User();
		friend.setUid("70002");
		friend.setName("小红");
		// The single seeded friend is the only candidate the local search can match.
		UserDbOperator.getInstance().replaceFriendsters(Arrays.asList(friend));
		NativeSearchActivity search = Robolectric.buildActivity(NativeSearchActivity.class).setup().get();
		EditText input = (EditText) search.findViewById(R.id.et_search);
		ListView list = (ListView) search.findViewById(R.id.list_view);

		// The count is checked right after setText without idling the looper, so filtering must
		// happen synchronously on text change; "红" is contained in the friend's name, giving one
		// row.
		input.setText("红");
		assertEquals(1, list.getAdapter().getCount());
		// No friend's name contains this text, so the result set must be empty and the empty-view
		// text shown instead of the list.
		input.setText("小明");
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_text).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(search.displayedUsers.isEmpty());
	}

	@Test
	public void friendWithoutAvatarIsChosenWithTheDefaultHeadAndNoRequest() {
		User me = new User();
		me.setUid("70003");
		TestUsers.logIn(me);
		User friend = new User();
		friend.setUid("70004");
		friend.setName("小红");
		UserDbOperator.getInstance().replaceFriendsters(Arrays.asList(friend));
		FriendsChooseActivity choose = Robolectric.buildActivity(FriendsChooseActivity.class).setup().get();
		ListView list = (ListView) choose.findViewById(android.R.id.list);

		View row = list.getAdapter().getView(0, null, list);

		// A null loading URI means no image request was started for this ImageView, since the
		// seeded friend has no avatar.
		assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.user_head)));
	}

	@Test
	public void reusedRowGivenTheDefaultHeadDropsTheEarlierLoadAndShowsThatHeadWhenBoundBack() throws Exception {
		// This user gets a profile through TestUsers.withProfile; the wait below expects its head
		// to become something other than the default drawable.
		User withHead = TestUsers.withProfile(TestUsers.signUpByPhone(TestUsers.newPhone()), "小明");
		User me = new User();
		me.setUid("70005");
		TestUsers.logIn(me);
		User without = new User();
		without.setUid("70006");
		without.setName("小红");
		UserDbOperator.getInstance().replaceFriendsters(Arrays.asList(withHead, without));
		FriendsChooseActivity choose = Robolectric.buildActivity(FriendsChooseActivity.class).setup().get();
		ListView list = (ListView) choose.findViewById(android.R.id.list);
		// The order of choose.users is not fixed, so first is whichever index holds the user with
		// a head; 1 - first is the other one.
		int first = withHead.getUid().equals(choose.users.get(0).getUid()) ? 0 : 1;
		View row = list.getAdapter().getView(first, null, list);
		final ImageView head = (ImageView) row.findViewById(R.id.user_head);

		// Rebinding the same row to the friend without a head must cancel the load started for the
		// first binding, or a late result could paint the wrong avatar.
		list.getAdapter().getView(1 - first, row, list);
		assertNull(ImageLoader.getInstance().getLoadingUriForView(head));

		list.getAdapter().getView(first, row, list);
		// Binding back must start a new load, and the test waits until its result replaces the
		// default head.
		MeetingMembersTest.waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.img_head_default_circle);
		// A second round trip after the load finished must still end with the loaded avatar, not
		// the default head left by the intermediate binding.
		list.getAdapter().getView(1 - first, row, list);
		list.getAdapter().getView(first, row, list);
		assertNotEquals(R.drawable.img_head_default_circle, shadowOf(head.getDrawable()).getCreatedFromResId());
	}
}
