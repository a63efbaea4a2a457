/*
 * Checks the user's meeting history and the ended-meeting screen against meetings created with
 * MeetingMembersTest.publish. Each screen's progress is tracked through its httpTasks list.
 * finished(screen, n) is true once exactly n requests have started and the last of them has
 * finished, so each waitFor marks one completed load, load-more or refresh. The paging test
 * assumes pages of 20 items.
 */
package com.dalvinix.core.activity;

import static com.dalvinix.core.activity.MeetingMembersTest.publish;
import static com.dalvinix.core.activity.MeetingMembersTest.tomorrow;
import static com.dalvinix.core.activity.MeetingMembersTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One's meetings that have ended: in the history, marked ended, and alone in the ended list. */
@RunWith(RobolectricTestRunner.class)
public class MeetingHistoryTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	/**
	 * Renders the row at the given position through the adapter and returns the text of its state
	 * label.
	 */
	private static String stateText(MeetingHistoryActivity history, int position) {
		return ((TextView) history.adapter.getView(position, null, history.listView)
				.findViewById(R.id.meeting_state_text)).getText().toString();
	}

	@Test
	public void endedMeetingsShowInTheHistoryAndTheEndedList() throws Exception {
		User me = TestUsers.signUpBySina("老李");
		TestUsers.logIn(me);
		WishCache.getInstance().initCache();
		// One meeting ends 60 s ago, in seconds since the epoch, and the other ends tomorrow, so
		// one has ended and one is ongoing.
		Forum ended = publish(0, System.currentTimeMillis() / 1000 - 60);
		Forum ongoing = publish(0, tomorrow());

		final MeetingHistoryActivity history = Robolectric
				.buildActivity(MeetingHistoryActivity.class, new Intent().putExtra("uid", me.getUid())).setup().get();
		waitFor(() -> finished(history, 1));
		assertEquals(2, history.forums.size());
		// The ongoing meeting comes first in the history and the ended one second.
		assertEquals(ongoing.getId(), history.forums.get(0).getId());
		assertEquals(ended.getId(), history.forums.get(1).getId());
		// The ended row shows the ended label, and the ongoing row must not.
		assertEquals("已经结束", stateText(history, 1));
		assertNotEquals("已经结束", stateText(history, 0));

		final MeetingEndListActivity endList = Robolectric.buildActivity(MeetingEndListActivity.class).setup().get();
		waitFor(() -> finished(endList, 1));
		assertEquals(1, endList.forums.size());
		assertEquals(ended.getId(), endList.forums.get(0).getId());
	}

	@Test
	public void refreshAfterLoadingMoreStartsAgainFromTheFirstPage() throws Exception {
		User me = TestUsers.signUpBySina("老李");
		TestUsers.logIn(me);
		WishCache.getInstance().initCache();
		// 21 meetings are one more than a page of 20, so the second page holds exactly one.
		for (int i = 0; i < 21; i++) {
			publish(0, tomorrow());
		}
		final MeetingHistoryActivity history = Robolectric
				.buildActivity(MeetingHistoryActivity.class, new Intent().putExtra("uid", me.getUid())).setup().get();
		waitFor(() -> finished(history, 1));
		assertEquals(20, history.forums.size());

		// Here the pull-state change is the load-more trigger and starts the second request, which
		// appends the 21st meeting.
		history.onPullStateChanged(history.listView);
		waitFor(() -> finished(history, 2));
		assertEquals(21, history.forums.size());

		// Refresh goes back to page 1 and replaces the list, so the 21 loaded items drop back to
		// the first 20.
		history.onRefresh(history.listView);
		waitFor(() -> finished(history, 3));
		assertEquals(1, history.page);
		assertEquals(20, history.forums.size());
	}

	/**
	 * The task count must match exactly, so a finished earlier request does not satisfy a wait for
	 * a later one.
	 */
	private static boolean finished(BaseActivity screen, int tasks) {
		return screen.httpTasks.size() == tasks && screen.httpTasks.get(tasks - 1).getStatus() == AsyncTask.Status.FINISHED;
	}
}
