/*
 * Drives following end to end against the test API server. One Sina-registered user follows
 * another from the profile screen, the followed user's fans screen is built and checked, and
 * unfollowing then empties it. Which user is logged in decides whose data each screen loads, so
 * the test switches the login before each screen. Waiting uses UserInfoActivityTest's await and
 * runQueuedTasks helpers.
 */
package com.dalvinix.core.activity;

import static com.dalvinix.core.activity.UserInfoEditActivityTest.await;
import static com.dalvinix.core.activity.UserInfoEditActivityTest.runQueuedTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.model.common.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Following from another user's profile (UserInfoActivity) and that user's fans (FollowerListActvity). */
@RunWith(RobolectricTestRunner.class)
public class FollowerListTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	/** The star's fans list, as its refresh from the API has come back. */
	private static FollowerListActvity fansOf(User star) throws Exception {
		// The fans screen is built without an intent, so the logged-in user decides whose fans it
		// lists.
		TestUsers.logIn(star);
		final FollowerListActvity fans = Robolectric.buildActivity(FollowerListActvity.class).setup().get();
		// Lets the list refresh finish before the caller reads users and the title.
		runQueuedTasks();
		return fans;
	}

	@Test
	public void followedUserHasTheFollowerAmongItsFansUntilUnfollowed() throws Exception {
		User star = TestUsers.signUpBySina("被关注的人");
		final User fan = TestUsers.signUpBySina("关注者");
		TestUsers.logIn(fan);
		final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
				new Intent().putExtra("userId", star.getUid())).setup().get();
		// The follow control only becomes visible once the profile has loaded, so the test waits
		// for it before clicking.
		await(() -> profile.interestedView.getVisibility() == View.VISIBLE);

		profile.interestedView.performClick();
		// The click sends the follow asynchronously, and user.isFollowed turning true marks that
		// it has completed.
		await(() -> profile.user.isFollowed());
		// opened again, the profile comes from the cache and still shows the follow
		final UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class,
				new Intent().putExtra("userId", star.getUid())).setup().get();
		await(() -> again.headProgress.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, again.interestedView.getVisibility());
		assertTrue(again.interestedView.isChecked());
		FollowerListActvity fans = fansOf(star);
		assertEquals("粉丝(1)", ((TextView) fans.findViewById(R.id.titleView)).getText().toString());
		assertEquals(1, fans.users.size());
		assertEquals(fan.getUid(), fans.users.get(0).getUid());
		View row = fans.userAdapter.getView(0, null, fans.listView);
		assertEquals("关注者", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

		TestUsers.logIn(fan);
		// Calling the listener with false unfollows without touching the checkbox, and
		// runQueuedTasks lets the request finish before the fans screen is rebuilt.
		profile.onCheckedChanged(false);
		runQueuedTasks();
		FollowerListActvity none = fansOf(star);
		assertTrue(none.users.isEmpty());
		assertEquals("粉丝(0)", ((TextView) none.findViewById(R.id.titleView)).getText().toString());
	}
}
