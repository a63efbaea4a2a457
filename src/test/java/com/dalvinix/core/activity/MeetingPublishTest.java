/*
 * Walks the meeting publish flow through its screens, with a freshly signed-up phone user logged
 * in before each test. Robolectric does not launch activities, so each next screen is built from
 * the intent the previous one started. started pulls that intent from the app-wide queue, and
 * results go back by hand, through receiveResult or through newIntent on the publish screen. The
 * long test then reads the stored meeting back through the GPS nearby API and checks every field
 * set on the way.
 */
package com.dalvinix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.api.GpsApi;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.Utils;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a meeting through its screens: publish, content, supplement, time and place. */
@RunWith(RobolectricTestRunner.class)
public class MeetingPublishTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Before
	public void logInAndLoadWishes() throws Exception {
		// Logged in before each test so publishing has an owner.
		TestUsers.logIn(TestUsers.signUpByPhone(TestUsers.newPhone()));
		WishCache.getInstance().initCache();
	}

	/** Runs the main looper, its clock going on, until the condition holds (tasks answer on it). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// 15 seconds of real time, as in MeetingMembersTest.
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** The next screen started, of the given class (the started screens are queued app-wide). */
	static Intent started(final Class<? extends Activity> screen) throws Exception {
		// A one-element array lets the lambda set the result, since captured locals must be
		// effectively final.
		final Intent[] found = new Intent[1];
		waitFor(() -> {
			// getNextStartedActivity removes each intent it returns, so intents for other screens
			// are dropped while searching: with a queue of A then B and B wanted, A is discarded
			// and B is returned.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(screen.getName())) {
				found[0] = next;
			}
			return found[0] != null;
		});
		return found[0];
	}

	static void clickRight(Activity screen) {
		screen.findViewById(R.id.actionbar).findViewById(R.id.right_layout_view).performClick();
	}

	static void clickRow(ListView list, int position) {
		// Clicks the row through the list so its item-click listener runs.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void meetingPublishedWithContentLabelTimeAndPlaceIsStoredAndShowsNearby() throws Exception {
		// the plus menu opens the publish screen; the wish picked comes back to it
		ActivityController<MeetingPublishActivity> publishing = Robolectric.buildActivity(MeetingPublishActivity.class).setup();
		final MeetingPublishActivity publish = publishing.get();
		// Waits for the screen's first HTTP task before delivering the wish.
		waitFor(() -> publish.httpTasks.get(0).getStatus() == AsyncTask.Status.FINISHED);
		// Delivers the wish as the plus menu would, on the already-created screen through
		// newIntent.
		publishing.newIntent(new Intent().putExtra("wishId", "7001").putExtra("image_mode", 1));
		// the label panel comes in once the wish's intro animation ends
		waitFor(() -> publish.labelAdapter != null);
		// the wish's own sentence
		assertEquals("下班一起去聚餐", ((TextView) publish.findViewById(R.id.meeting_wish_content)).getText().toString());

		// the content is written in the content screen, which hands it back
		publish.findViewById(R.id.meeting_wish_content).performClick();
		MeetingContentActivity content = Robolectric
				.buildActivity(MeetingContentActivity.class, started(MeetingContentActivity.class)).setup().get();
		((EditText) content.findViewById(R.id.meeting_content_text)).setText("周六一起吃火锅");
		// The right button hands the content back by starting the publish screen again, and
		// newIntent delivers that intent to the same instance.
		clickRight(content);
		publishing.newIntent(started(MeetingPublishActivity.class));

		// a label of one's own, added through the grid's first cell
		((GridView) publish.findViewById(R.id.label_gridView)).performItemClick(null, 0, 0);
		// The grid's first cell opens a dialog for typing a label.
		Dialog labelDialog = ShadowDialog.getLatestDialog();
		((EditText) labelDialog.findViewById(R.id.meeting_content_input)).setText("AA制");
		labelDialog.findViewById(R.id.custom_alert_positive).performClick();

		publish.findViewById(R.id.meeting_publish).performClick();
		// The intent is kept, because its "forum" extra identifies the published meeting later.
		Intent toSupplement = started(MeetingSupplementActivity.class);
		final MeetingSupplementActivity supplement = Robolectric.buildActivity(MeetingSupplementActivity.class, toSupplement)
				.setup().get();

		// time: a preset of the wish's times
		supplement.findViewById(R.id.time_layout).performClick();
		IntentForResult toTime = shadowOf(supplement).getNextStartedActivityForResult();
		MeetingTimeChangeActivity time = Robolectric.buildActivity(MeetingTimeChangeActivity.class, toTime.intent).setup().get();
		ListView times = (ListView) time.findViewById(android.R.id.list);
		// The third preset is "明天", and picking it is expected to store timeId 2.
		assertEquals("明天", times.getAdapter().getItem(2));
		clickRow(times, 2);
		// The time screen's result is handed to the supplement screen by hand.
		shadowOf(supplement).receiveResult(toTime.intent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());

		// place: searched by keyword, picked from the results, confirmed on the map screen
		supplement.findViewById(R.id.location_layout).performClick();
		IntentForResult toLocation = shadowOf(supplement).getNextStartedActivityForResult();
		final MeetingLocationActivity location = Robolectric
				.buildActivity(MeetingLocationActivity.class, toLocation.intent).setup().get();
		// The map screen needs a current position before searching.
		waitFor(() -> location.currentLatLng != null);
		// the mark under the pin is half the pin's height, although no layout has run yet
		assertEquals(12, location.findViewById(R.id.iv_coordinate).getLayoutParams().height);
		((EditText) location.findViewById(R.id.et_search)).setText("火锅");
		location.findViewById(R.id.btn_search).performClick();
		IntentForResult toSite = shadowOf(location).getNextStartedActivityForResult();
		final MeetingSiteActivity site = Robolectric.buildActivity(MeetingSiteActivity.class, toSite.intent).setup().get();
		final ListView sites = (ListView) site.findViewById(R.id.address_list);
		// The site list is filled asynchronously, so the wait lasts until both the adapter and the
		// subtitles exist.
		waitFor(() -> sites.getAdapter() != null && !site.addressSubtitles.isEmpty());
		assertEquals("崇文门火锅店", site.addressSubtitles.get(0));
		clickRow(sites, 0);
		// The picked site goes back to the location screen, which must then list it among its
		// addresses.
		shadowOf(location).receiveResult(toSite.intent, shadowOf(site).getResultCode(), shadowOf(site).getResultIntent());
		waitFor(() -> location.addressTitles.contains("崇文门火锅店"));
		// The row is found by title, because its position depends on the results.
		clickRow((ListView) location.findViewById(R.id.address_list), location.addressTitles.indexOf("崇文门火锅店"));
		// The right button confirms the place and sets the location screen's result.
		clickRight(location);
		shadowOf(supplement).receiveResult(toLocation.intent, shadowOf(location).getResultCode(),
				shadowOf(location).getResultIntent());

		supplement.findViewById(R.id.meeting_supplement).performClick();
		// Submitting the supplement opens the meeting's info screen, which is required before
		// checking what was stored.
		started(MeetingInfoActivity.class);

		// the API's nearby answer around here holds it, as stored
		Forum published = Utils.parse(toSupplement.getStringExtra("forum"), Forum.class);
		Bundle params = new Bundle();
		params.putString("gps", "116.403963,39.915119");
		Forum nearby = null;
		// Scans the nearby answer for the published id; the last match is kept.
		for (Forum forum : ((ForumList) GpsApi.getGpsForums(params)).getData()) {
			if (forum.getId().equals(published.getId())) {
				nearby = forum;
			}
		}
		assertNotNull(nearby);
		assertEquals("周六一起吃火锅", nearby.getTitle());
		// with the wish's label that the screen selects at the start
		assertEquals("AA制 自助餐", nearby.getTags().trim());
		// The time id matches the third preset picked on the time screen.
		assertEquals(2, nearby.getTimeId());
		assertEquals("明天", nearby.getGatherTime());
		// No speech was entered, so it is stored empty.
		assertEquals("", nearby.getSpeech());
		assertEquals("崇文门火锅店", nearby.getGatherPlace());
		// The stored point is the searched site's point, not the one used for the nearby query.
		assertEquals("116.42311,39.90289", nearby.getGps());
	}

	@Test
	public void placeWithoutAPointOpensTheMapWhereItIsWhenThisPhoneHasNoPositionYet() throws Exception {
		// Publishes as the logged-in phone user with the shared helper.
		Forum forum = MeetingMembersTest.publish(0, MeetingMembersTest.tomorrow());
		Bundle place = new Bundle();
		place.putString("gatherPlace", "香山公园");
		// Only a place name is saved, so the meeting has no point.
		ForumApi.saveForum(forum.getId(), place);

		MeetingInfoActivity info = MeetingMembersTest.openInfo(forum.getId());
		info.findViewById(R.id.location_layout).performClick();
		// With no point and no position on this device, the display screen falls back and shows
		// the toast.
		Robolectric.buildActivity(LocationDisplayActivity.class, started(LocationDisplayActivity.class)).setup();
		assertEquals("没有获取到活动的位置。当前显示的是您所在的位置。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contentWrittenStaysAfterAPictureIsPickedAndNoLabelClosesTheProgress() throws Exception {
		ActivityController<MeetingPublishActivity> publishing = Robolectric.buildActivity(MeetingPublishActivity.class).setup();
		final MeetingPublishActivity publish = publishing.get();
		// the content as the content screen hands it back; the wish's pictures come in
		publishing.newIntent(new Intent().putExtra("wishId", "7001").putExtra("image_mode", 1).putExtra("content", "周六一起吃火锅"));
		// Waits for the labels and for the last HTTP task, which loads the wish's pictures.
		waitFor(() -> publish.labelAdapter != null
				&& publish.httpTasks.get(publish.httpTasks.size() - 1).getStatus() == AsyncTask.Status.FINISHED);

		// a picture picked on the wish's picture wall comes back without the content
		publish.findViewById(R.id.meeting_image_waterfall_button).performClick();
		MeetingPicWaterFallActivity wall = Robolectric
				.buildActivity(MeetingPicWaterFallActivity.class, started(MeetingPicWaterFallActivity.class)).setup().get();
		((ViewGroup) wall.findViewById(R.id.image_cache_parent_layout)).getChildAt(0).performClick();
		// The wall hands its pick back without the content, and the content shown must stay.
		publishing.newIntent(started(MeetingPublishActivity.class));
		assertEquals("周六一起吃火锅", ((TextView) publish.findViewById(R.id.meeting_wish_content)).getText().toString());

		// the label that the screen selects at the start, unselected
		((GridView) publish.findViewById(R.id.label_gridView)).performItemClick(null, 2, 2);
		publish.findViewById(R.id.meeting_publish).performClick();
		// With no label selected, publishing stops with this toast.
		waitFor(() -> "请最少选择一个标签!".equals(ShadowToast.getTextOfLatestToast()));
		// The progress dialog shown for publishing is closed again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void publishingWithNoContentShowsTheContentCheck() {
		// The content is empty, so confirming must not proceed.
		Intent intent = new Intent().putExtra("wishId", "7001").putExtra("content", "");
		MeetingContentActivity content = Robolectric.buildActivity(MeetingContentActivity.class, intent).setup().get();

		clickRight(content);

		assertEquals(content.getString(R.string.check_content_Input), ShadowToast.getTextOfLatestToast());
		// The check only shows a toast, and no screen is started.
		assertNull(shadowOf(content).getNextStartedActivity());
	}
}
