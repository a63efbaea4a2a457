package com.dalvinix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.media.WishCacheXmlTest;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.view.WishTileView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Choosing wishes: picked in WishSelectActivity, saved from WishChooseActivity, shown by the API and the profile. */
@RunWith(RobolectricTestRunner.class)
public class WishChooseTest {

	/**
	 * The servers are started once for the whole class, before any test's screens are built.
	 */
	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Before
	public void loadWishes() throws Exception {
		WishCacheXmlTest.loadAsOnStart();
		// tiles in delete mode wobble for as long as they show the badge: frames only as the clock moves
		ShadowChoreographer.setPaused(true);
	}

	/** Runs the main looper one frame on (frames draw only as the clock moves, see above). */
	static void frame() {
		// 16 ms is about one frame at 60 frames a second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/** Lets the queued tasks finish and runs the main looper until the condition holds. */
	static void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// As a serial executor runs tasks in order, this latch counts down only after the
			// earlier tasks have finished.
			CountDownLatch drained = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
			drained.await(20, TimeUnit.SECONDS);
			frame();
		}
	}

	static String[] apiWishIds(User user) {
		return ((UserList) UserApi2.getUserInfo(user.getUid(), "0")).first().getWishIds();
	}

	/** Opens the select screen from the chooser and taps the category at its position, then the wish at the row. */
	private static void choose(WishChooseActivity chooser, final int category, int row) throws Exception {
		chooser.findViewById(R.id.img_add_wish).performClick();
		Intent opened = shadowOf(chooser).getNextStartedActivity();
		assertEquals(WishSelectActivity.class.getName(), opened.getComponent().getClassName());
		final WishSelectActivity select = Robolectric.buildActivity(WishSelectActivity.class, opened).setup().get();
		// One frame lets the select screen lay out its fragments before the title list is read.
		frame();
		ListView titles = WishSelectActivity.TitlesFragment.listView;
		// The row's own view is passed as the clicked view, as a real tap would pass it.
		titles.performItemClick(titles.getAdapter().getView(category, null, titles), category, 0);
		final ListView wishes = (ListView) select.findViewById(R.id.lv_wish_select);
		// until the category's panel (its wishes' parent is the category, id = position) has replaced
		// the first one (hot wishes) and shows its rows
		await(() -> {
			WishDetailFragment panel = (WishDetailFragment) select.getSupportFragmentManager().findFragmentById(R.id.wish_details);
			return panel != null && panel.adapter != null && wishes.getAdapter() == panel.adapter
					&& !panel.wishes.isEmpty() && panel.wishes.get(0).getWish().getPid().equals(String.valueOf(category));
		});
		// Rows count after the list's headers; for example, row 0 with one header is position 1.
		int position = row + wishes.getHeaderViewsCount();
		wishes.performItemClick(wishes.getAdapter().getView(position, null, wishes), position, 0);
		frame();
		// Picking a wish closes the select screen.
		assertTrue(select.isFinishing());
	}

	@Test
	public void chosenWishesAreWhatTheApiAndTheProfileShow() throws Exception {
		final User me = TestUsers.signUpBySina("选意向");
		TestUsers.logIn(me);
		WishChooseActivity chooser = Robolectric.buildActivity(WishChooseActivity.class).setup().get();

		choose(chooser, 1, 0); // 运动: 跑步
		choose(chooser, 3, 0); // 休闲: 喝茶
		assertEquals(2, chooser.wishTiles.size());

		chooser.findViewById(R.id.btn_confirm).performClick();
		// the share prompt, declined
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_negative).performClick();
		await(chooser::isFinishing);

		// The API keeps the wishes in the order they were chosen.
		assertEquals(Arrays.asList("1001", "3001"), Arrays.asList(apiWishIds(me)));
		final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
				new Intent().putExtra("userId", me.getUid())).setup().get();
		final TextView shown = (TextView) profile.firstPageView.findViewById(R.id.first_page_wish_name);
		// The profile lists each name followed by a newline, in the order chosen.
		await(() -> "跑步\n喝茶\n".equals(shown.getText().toString()));
	}

	@Test
	public void savingWithNoWishAsksBeforeLeaving() throws Exception {
		User me = TestUsers.signUpBySina("删意向");
		TestUsers.logIn(me);
		// The wish is set in the session before the chooser opens, so the chooser starts with this
		// one tile.
		UserSession.getInstance().setWishes(new ArrayList<Wish>(Arrays.asList(WishCache.getInstance().getWish("2001"))));
		WishChooseActivity chooser = Robolectric.buildActivity(WishChooseActivity.class).setup().get();
		WishTileView tile = chooser.wishTiles.get(0);

		// The long click puts the tile in delete mode, where its delete badge shows.
		tile.performLongClick();
		tile.findViewById(R.id.wish_tile_delete).performClick();
		chooser.findViewById(R.id.btn_confirm).performClick();
		// Earlier dialogs can still be the latest, so the wait is for one that shows with a
		// positive button.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_positive) != null);

		Dialog asked = ShadowDialog.getLatestDialog();
		assertEquals(chooser.getString(R.string.not_wish_dialog_title_describe),
				((TextView) asked.findViewById(R.id.custom_alert_message)).getText().toString());
		assertEquals(0, apiWishIds(me).length);
		assertFalse(chooser.isFinishing());
		asked.findViewById(R.id.custom_alert_positive).performClick();
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void sideBarTouchedWhileTheHotWishesLoadIsIgnored() throws Exception {
		TestUsers.logIn(TestUsers.signUpBySina("侧栏"));
		// Back drops the hot wishes an earlier opening kept, so the next opening loads them again
		Robolectric.buildActivity(WishSelectActivity.class).setup().get().onBackPressed();
		CompletableFuture<Void> slowNetwork = new CompletableFuture<Void>();
		// This task blocks the serial executor, so the hot wishes load queued behind it waits
		// until the future completes.
		AsyncTask.SERIAL_EXECUTOR.execute(slowNetwork::join);
		WishSelectActivity select = Robolectric.buildActivity(WishSelectActivity.class).setup().get();
		// The screen must still be loading when the sidebar is touched.
		assertEquals(View.VISIBLE, select.findViewById(R.id.loading).getVisibility());

		// The arguments are down time 0, event time 0, press, x 5, y 5 and no meta keys.
		select.findViewById(R.id.sidebar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		slowNetwork.complete(null);
		final ListView wishes = (ListView) select.findViewById(R.id.lv_wish_select);
		// The list still fills once the load is released.
		await(() -> wishes.getAdapter() != null && !wishes.getAdapter().isEmpty());
	}
}
