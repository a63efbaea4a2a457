package com.dalvinix.core.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.AppInterfaceActivity;
import com.dalvinix.core.activity.NearbyUserFilterActivity;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.api.GpsApi;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.media.LocationHelper;
import com.dalvinix.core.model.GenderType;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The nearby tab of the main screen on its walk page (逛逛), which needs no wishes: the API's
 * users and meetings around the position from the location stand-in, and the user filter.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {
	/** Near the location stand-in's default position (116.403963, 39.915119), then farther. */
	private static final String NEAR = "116.404963,39.915119";
	/**
	 * NEAR is 0.001 east of the default position and NEARER 0.0005 north; at latitude 39.9 that is
	 * about 85 m against 55 m, so NEARER is closer.
	 */
	private static final String NEARER = "116.403963,39.915619";
	/**
	 * FAR is 0.05 east and 0.02 north, a few kilometres off, so it sorts after both.
	 */
	private static final String FAR = "116.453963,39.935119";

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	/** A user of the API with a gender, seen at gps, and a meeting there when a title is given. */
	private static User placed(String name, String gender, String gps, String meeting) {
		User user = TestUsers.signUpBySina(name);
		Bundle profile = new Bundle();
		profile.putString("gender", gender);
		UserApi2.saveUser(profile);
		Bundle position = new Bundle();
		position.putString("gps", gps);
		// The answer is dropped; the call is made only to leave the user's position at gps on the
		// server.
		GpsApi.getGpsUsers(position);
		if (meeting != null) {
			Bundle forum = new Bundle();
			forum.putString("title", meeting);
			// A meeting needs a wish; 1001 is in the bundled catalogue.
			forum.putString("wishId", "1001");
			forum.putString("gps", gps);
			ForumApi.postForum(forum);
		}
		return user;
	}

	/** Lets the queued tasks finish and the main looper run until the condition holds. */
	private static void await(Callable<Boolean> condition) throws Exception {
		// One 20 s limit for the whole wait, not for each round.
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// SERIAL_EXECUTOR runs its tasks one at a time in order, so this latch opens only
			// after every task queued before it has finished.
			CountDownLatch drained = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
			// The latch's result is ignored; a task that never ends shows up as the timeout above.
			drained.await(20, TimeUnit.SECONDS);
			// Moving the clock 100 ms also runs delayed posts, not only the ones already due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * Logs in as a new user, opens the main screen, and goes to the walk page as the wish screen's
	 * "随便逛逛" does; the page's first refresh has come back.
	 */
	private static NearbyFragment walkPage(AppInterfaceActivity[] main) throws Exception {
		TestUsers.logIn(TestUsers.signUpBySina("我"));
		// the position, asked for as the launcher screen does
		LocationHelper.getInstance().requestLocation();
		main[0] = Robolectric.buildActivity(AppInterfaceActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final NearbyFragment nearby = (NearbyFragment) main[0].getSupportFragmentManager().findFragmentByTag("nearby");
		main[0].sendBroadcast(new Intent("android.intent.action.REFRESH_WALK_ACTION"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the frames that let the pager's scroll settle
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// computeScroll is normally called while drawing, which never happens here; calling it
			// each 20 ms step moves the pager's scroll to its end.
			nearby.pager.computeScroll();
		}
		// Waits for the forums as well as the list, so the assertions see the server's data.
		await(() -> nearby.walkActivityList != null && !nearby.walkForums.isEmpty());
		return nearby;
	}

	private static List<String> names(List<User> users) {
		List<String> names = new ArrayList<String>();
		for (User user : users) {
			names.add(user.getName());
		}
		return names;
	}

	@Test
	public void walkPageListsTheNearestUsersAndMeetingsFirst() throws Exception {
		placed("远处的人", "1", FAR, "远处的活动");
		placed("近处的人", "1", NEAR, "近处的活动");
		NearbyFragment nearby = walkPage(new AppInterfaceActivity[1]);

		List<String> titles = new ArrayList<String>();
		for (Forum forum : nearby.walkForums) {
			titles.add(forum.getTitle());
		}
		// indexOf gives -1 for a missing title, and -1 would pass the comparison below, so
		// presence is checked first.
		assertTrue(titles.indexOf("近处的活动") >= 0);
		assertTrue(titles.indexOf("近处的活动") < titles.indexOf("远处的活动"));
		int row = titles.indexOf("近处的活动");
		assertEquals("近处的活动", ((TextView) nearby.walkActivityAdapter.getView(row, null, nearby.walkActivityList)
				.findViewById(R.id.meeting_wish_content)).getText().toString());

		// the section header at the top flips to the people
		nearby.walkActivityList.performItemClick(nearby.walkPersonEmptyHeader, 1, 1);
		assertTrue(nearby.flipped);
		List<String> people = names(nearby.walkUsers);
		// Checked first for the same reason: a missing name's -1 would pass the comparison.
		assertTrue(people.indexOf("近处的人") >= 0);
		assertTrue(people.indexOf("近处的人") < people.indexOf("远处的人"));
	}

	@Test
	public void genderFilterNarrowsThePeopleAndIsKept() throws Exception {
		placed("近处的男生", "1", NEAR, null);
		// She is nearer than the male user, so only the filter can keep her out of the list.
		placed("更近的女生", "0", NEARER, null);
		AppInterfaceActivity[] main = new AppInterfaceActivity[1];
		final NearbyFragment nearby = walkPage(main);
		nearby.walkActivityList.performItemClick(nearby.walkPersonEmptyHeader, 1, 1);
		// She has to be listed before filtering, or her absence afterwards would prove nothing.
		assertTrue(names(nearby.walkUsers).contains("更近的女生"));

		// 筛选 -> 高级筛选 opens the user filter, where 只看男生 is chosen
		main[0].findViewById(R.id.nearby_top_filter_view).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_list)).performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult started = shadowOf(main[0]).getNextStartedActivityForResult();
		assertEquals(NearbyUserFilterActivity.class.getName(), started.intent.getComponent().getClassName());
		NearbyUserFilterActivity filter = Robolectric.buildActivity(NearbyUserFilterActivity.class, started.intent)
				.setup().get();
		filter.findViewById(R.id.check_male).performClick();
		filter.findViewById(R.id.ok_button).performClick();
		// The filter answers OK with result code 1, and the same code is handed to the main
		// screen.
		assertEquals(1, shadowOf(filter).getResultCode());
		// Delivers the filter's answer to the main screen as if the filter had finished.
		shadowOf(main[0]).receiveResult(started.intent, 1, shadowOf(filter).getResultIntent());

		// The refresh after the filter is asynchronous, so the test waits for her to drop out.
		await(() -> !names(nearby.walkUsers).contains("更近的女生"));
		List<String> people = names(nearby.walkUsers);
		assertTrue(people.contains("近处的男生"));
		assertFalse(people.contains("更近的女生"));
		for (User user : nearby.walkUsers) {
			// "1" is the gender saved for the male users in placed.
			assertEquals("1", user.getGender());
		}
		assertEquals("自定义", ((TextView) main[0].findViewById(R.id.nearby_top_filter_view)).getText().toString());
		assertEquals(GenderType.MALE, UserSession.getInstance().getPrimaryFilter().getGenderType());
		// the refresh with the meeting filter left the user filter for the next one
		assertEquals(GenderType.MALE, nearby.primaryFilter.getGenderType());
	}
}
