/*
 * Tests meeting membership through the real screens with two users created by Sina login before
 * each test. The API helpers act as whichever user TestUsers.logIn chose last, so each step first
 * logs in the user who acts. Screens are built with Robolectric and polled with waitFor until
 * their background work is done. MeetingPublishTest reuses the static helpers publish, tomorrow
 * and openInfo.
 */
package com.dalvinix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.UserHeadView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A meeting's members through its screens, two users: apply and accept, kick, quit. */
@RunWith(RobolectricTestRunner.class)
public class MeetingMembersTest {

	private User owner;
	private User guest;

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Before
	public void twoUsers() throws Exception {
		// owner signs up last, so owner is the session user when a test starts.
		guest = TestUsers.signUpBySina("小王");
		owner = TestUsers.signUpBySina("老李");
		WishCache.getInstance().initCache();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Same polling as the chat tests, but with a 15-second wall-clock deadline.
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** The owner (logged in) publishes a meeting; permission 1 asks the owner to let people in. */
	static Forum publish(int permission, long deadline) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "周末爬山");
		bundle.putString("wishId", "7001");
		bundle.putString("permission", String.valueOf(permission));
		bundle.putString("limit", "10");
		// The deadline is in seconds since the epoch, as tomorrow() returns it.
		bundle.putString("deadline", String.valueOf(deadline));
		return (Forum) ((ForumList) ForumApi.postForum(bundle)).getData().get(0);
	}

	static long tomorrow() {
		// Milliseconds divided by 1000 give seconds, and adding 86400 moves the deadline one day
		// ahead.
		return System.currentTimeMillis() / 1000 + 86400;
	}

	/** The meeting's members as the API lists them. */
	static List<String> memberUids(String fid) {
		Bundle params = new Bundle();
		params.putString("id", fid);
		params.putString("type", "1");
		List<String> uids = new ArrayList<String>();
		// The uids come back in the API's order, which the tests compare against a one-element
		// list.
		for (User user : ((UserList) ForumApi.getMembers(params)).getData()) {
			uids.add(user.getUid());
		}
		return uids;
	}

	static MeetingInfoActivity openInfo(String fid) throws Exception {
		Intent intent = new Intent().putExtra("forumId", fid);
		final MeetingInfoActivity info = Robolectric.buildActivity(MeetingInfoActivity.class, intent).setup().get();
		// The screen first holds a partial forum, so the wait lasts until the full info has
		// loaded.
		waitFor(() -> info.forum != null && info.forum.isFullInfo());
		return info;
	}

	/** The member screen of the forum as the owner sees it; apply lists the applicants. */
	static InvitePeopleManageActivity openPeople(String fid, boolean apply) throws Exception {
		// The forum is fetched as the session user and passed to the screen as JSON.
		Forum forum = (Forum) ((ForumList) ForumApi.getForumInfo(fid, "0")).getData().get(0);
		Intent intent = new Intent().putExtra("forum", Utils.json(forum)).putExtra("apply", apply);
		final InvitePeopleManageActivity people = Robolectric.buildActivity(InvitePeopleManageActivity.class, intent)
				.setup().get();
		// The first task the screen started has loaded the list once it is FINISHED.
		waitFor(() -> people.asyncTasks.get(0).getStatus() == AsyncTask.Status.FINISHED);
		return people;
	}

	/** Taps the action text (kick, or consent in apply mode) of the row. */
	static void tapRowAction(InvitePeopleManageActivity people, int position) {
		ListView list = people.memberListView;
		// Builds a fresh row for the position and clicks its action text.
		list.getAdapter().getView(position, null, list).findViewById(R.id.tv_kicking_status).performClick();
	}

	static void confirm() {
		// Clicks the positive button of the most recently shown dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_positive).performClick();
	}

	@Test
	public void applicantAcceptedByTheOwnerShowsAsMember() throws Exception {
		TestUsers.logIn(owner);
		// Permission 1, so the guest's click below is an application, not a join.
		final Forum forum = publish(1, tomorrow());

		TestUsers.logIn(guest);
		final MeetingInfoActivity info = openInfo(forum.getId());
		final Button state = (Button) info.findViewById(R.id.meeting_state_text);
		assertEquals(info.getString(R.string.apply_join), state.getText().toString());
		state.performClick();
		// After the click the screen reaches join status 3, and the button then reads already
		// joined and is disabled.
		waitFor(() -> info.joinStatus == 3);
		assertEquals(info.getString(R.string.already_join), state.getText().toString());
		assertFalse(state.isEnabled());

		TestUsers.logIn(owner);
		// As owner, the applicant list holds only the guest.
		final InvitePeopleManageActivity applicants = openPeople(forum.getId(), true);
		assertEquals(1, applicants.memberAdapter.getCount());
		assertEquals(guest.getUid(), applicants.memberAdapter.getUser(0).getUid());
		tapRowAction(applicants, 0);
		// Accepting the guest removes them from the applicant list.
		waitFor(() -> applicants.memberAdapter.getCount() == 0);

		InvitePeopleManageActivity members = openPeople(forum.getId(), false);
		// The member list shows the owner first, then the guest.
		assertEquals(2, members.memberAdapter.getCount());
		assertEquals(owner.getUid(), members.memberAdapter.getUser(0).getUid());
		assertEquals(guest.getUid(), members.memberAdapter.getUser(1).getUid());

		TestUsers.logIn(guest);
		MeetingInfoActivity joined = openInfo(forum.getId());
		// The guest's status is now 2, and the button offers to talk in the party.
		waitFor(() -> joined.joinStatus == 2);
		assertEquals(joined.getString(R.string.talk_in_party),
				((Button) joined.findViewById(R.id.meeting_state_text)).getText().toString());
	}

	@Test
	public void ownerKicksAMember() throws Exception {
		TestUsers.logIn(owner);
		// Permission 0, so the guest joins directly through the API without an application.
		Forum forum = publish(0, tomorrow());
		TestUsers.logIn(guest);
		ForumApi.joinForum(forum.getId());

		TestUsers.logIn(owner);
		final InvitePeopleManageActivity members = openPeople(forum.getId(), false);
		assertEquals(2, members.memberAdapter.getCount());
		// The action bar's right button sets membersChanged, which is asserted before the row is
		// tapped.
		members.actionBar.findViewById(R.id.right_layout_view).performClick();
		assertTrue(members.membersChanged);
		// Row 1 is the guest, because the owner comes first.
		tapRowAction(members, 1);
		confirm();
		waitFor(() -> members.memberAdapter.getCount() == 1);

		assertEquals(owner.getUid(), members.memberAdapter.getUser(0).getUid());
		// The screen's forum count and the API's member list both end with the owner alone.
		assertEquals(1, members.forum.getMemberCount());
		assertEquals(Collections.singletonList(owner.getUid()), memberUids(forum.getId()));
	}

	@Test
	public void ownerCannotKickHimself() throws Exception {
		TestUsers.logIn(owner);
		Forum forum = publish(0, tomorrow());

		InvitePeopleManageActivity members = openPeople(forum.getId(), false);
		members.actionBar.findViewById(R.id.right_layout_view).performClick();
		// Row 0 is the owner, so the tap gives a toast instead of a dialog, and the API still
		// lists one member.
		tapRowAction(members, 0);

		assertEquals("不能删除管理员", ShadowToast.getTextOfLatestToast());
		assertEquals(1, memberUids(forum.getId()).size());
	}

	@Test
	public void privateJoinerShowsNoEarlierHeadOnAReusedRowToSomeoneOutside() throws Exception {
		TestUsers.logIn(owner);
		Forum forum = publish(0, tomorrow());
		TestUsers.logIn(guest);
		ForumApi.joinForum(forum.getId());
		Bundle setting = new Bundle();
		setting.putString("id", forum.getId());
		setting.putString("privateJoin", "1");
		// The guest turns on privateJoin for this forum while logged in as the guest.
		ForumApi.updateSetting(setting);

		// A third user signs up and becomes the session user, so the list is viewed by someone
		// outside the meeting.
		TestUsers.signUpBySina("路人");
		InvitePeopleManageActivity members = openPeople(forum.getId(), false);
		ListView list = members.memberListView;
		// Row 0 is the owner's, built fresh and then given a loaded bitmap.
		View row = members.memberAdapter.getView(0, null, list);
		UserHeadView head = (UserHeadView) row.findViewById(R.id.user_head);
		// the owner's avatar, loaded
		head.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// The same row is reused for position 1, the private guest.
		members.memberAdapter.getView(1, row, list);

		assertEquals(members.getString(R.string.anonymous_people_describe), ((TextView) row.findViewById(R.id.user_name)).getText().toString());
		// The name and the head must both be reset, so the owner's bitmap is not left on the
		// reused row.
		assertEquals(R.drawable.img_head_default_circle, shadowOf(head.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void memberQuitsFromTheSettings() throws Exception {
		TestUsers.logIn(owner);
		Forum forum = publish(0, tomorrow());
		TestUsers.logIn(guest);
		ForumApi.joinForum(forum.getId());

		final MeetingInfoActivity info = openInfo(forum.getId());
		// Status 2 means the guest is a member, so the settings show the exit action.
		waitFor(() -> info.joinStatus == 2);
		info.findViewById(R.id.meeting_settings_layout).performClick();
		final MeetingSettingsActivity settings = Robolectric
				.buildActivity(MeetingSettingsActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		assertEquals(settings.getString(R.string.meeting_exit_meeting),
				((TextView) settings.findViewById(R.id.cancel_forum)).getText().toString());
		settings.findViewById(R.id.cancel_forum).performClick();
		confirm();
		// The quit finishes the settings screen, and the info screen finishes along with it.
		waitFor(settings::isFinishing);

		assertTrue(info.isFinishing());
		assertEquals(0, settings.forum.getJoinStatus());
		// The API lists only the owner after the guest quits.
		assertEquals(Collections.singletonList(owner.getUid()), memberUids(forum.getId()));
	}
}
