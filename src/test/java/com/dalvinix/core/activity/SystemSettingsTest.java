/*
 * Exercises four settings screens against the running servers. Each test logs in a new user
 * through UserInfoEditActivityTest.me and waits with its await, which drains queued tasks and the
 * main looper until a condition holds. Feedback must refuse empty text and deliver addressed text,
 * which the test reads from standard output. Clearing the cache must empty both cache folders but
 * keep them. Logout must start the login screen, end the session and finish. The image browser
 * must show the right page label for each pager position.
 */
package com.dalvinix.core.activity;

import static com.dalvinix.core.activity.UserInfoEditActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.view.ScrollViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: feedback, clearing the cache, logout, and the image browser. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Test
	public void feedbackReachesTheTeamAndEmptyFeedbackIsNotSent() throws Exception {
		final User me = UserInfoEditActivityTest.me("提意见");
		final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		final ListView team = (ListView) feedback.findViewById(R.id.lv_team);
		// The team list fills asynchronously, so the test waits for its adapter before tapping a
		// row.
		await(() -> team.getAdapter() != null);

		feedback.findViewById(R.id.right_layout_view).performClick();
		// Sending with the field empty gives this toast and leaves the screen open.
		await(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());

		// the team member tapped in the list is the one the feedback goes to
		team.performItemClick(null, 1, 1);
		EditText input = (EditText) feedback.findViewById(R.id.et_suggest);
		assertTrue(input.getText().toString().startsWith("@"));
		input.append(" 很好用");
		// System.out is swapped for a UTF-8 buffer to capture the delivered line, and restored in
		// finally so a failure cannot leave later tests printing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream delivered = new ByteArrayOutputStream();
		System.setOut(new PrintStream(delivered, true, "UTF-8"));
		try {
			feedback.findViewById(R.id.right_layout_view).performClick();
			await(feedback::isFinishing);
		} finally {
			System.setOut(out);
		}
		assertEquals("亲，我们会尽快处理", ShadowToast.getTextOfLatestToast());
		// The captured output must hold the uid and the whole input, including the @ prefix the
		// row tap put there.
		assertTrue(delivered.toString("UTF-8").contains("feedback from " + me.getUid() + ": " + input.getText()));
	}

	@Test
	public void clearingTheCacheEmptiesTheCacheFolders() throws Exception {
		UserInfoEditActivityTest.me("清缓存");
		File avatars = new File(Config.AVATAR_FILE_CACHE_DIR);
		File images = new File(Config.IMAGE_FILE_CACHE_DIR);
		// Each folder gets one file before the clear. Afterwards the files must be gone and the
		// folders still present.
		avatars.mkdirs();
		images.mkdirs();
		assertTrue(new File(avatars, "a.jpg").createNewFile());
		assertTrue(new File(images, "b.jpg").createNewFile());
		SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();

		settings.findViewById(R.id.rLay_clear).performClick();
		await(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(avatars, "a.jpg").exists());
		assertFalse(new File(images, "b.jpg").exists());
		assertTrue(avatars.isDirectory() && images.isDirectory());
	}

	@Test
	public void logoutReturnsToTheLoginEntryAndForgetsTheSession() throws Exception {
		UserInfoEditActivityTest.me("要走了");
		SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();

		settings.findViewById(R.id.btn_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_positive).performClick();

		// The start is read from the application's shadow and must name UserLoginActivity.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void theImageBrowserPagesThroughTheGivenPictures() {
		UserInfoEditActivityTest.me("看图");
		// path lists three pictures separated by semicolons, and position 1 is the second, so the
		// label first reads 2/3.
		Intent intent = new Intent().putExtra("image_type", "image_album")
				.putExtra("path", "p/1.jpg;p/2.jpg;p/3.jpg").putExtra("position", 1);
		ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
		TextView page = (TextView) browser.findViewById(R.id.imagebrowser_ptv_page);
		ScrollViewPager pager = (ScrollViewPager) browser.findViewById(R.id.imagebrowser_svp_pager);
		assertEquals("2/3", page.getText().toString());

		// Two pages forward from the second picture shows the first, and one back from there shows
		// the third, so paging wraps around the three pictures.
		pager.setCurrentItem(pager.getCurrentItem() + 2);
		assertEquals("1/3", page.getText().toString());
		pager.setCurrentItem(pager.getCurrentItem() - 1);
		assertEquals("3/3", page.getText().toString());
	}
}
