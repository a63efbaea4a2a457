/*
 * Tests the profile editor against the running servers and provides helpers that other test
 * classes import. runQueuedTasks and await wait out background work, me signs up and logs in a new
 * user, and apiName reads a user's saved name through UserApi2. typeNickname plays the nickname
 * sub-screen: it takes the intent UserInfoEditActivity started for result, builds EditInfoActivity
 * from it, completes it and hands its result back. The tests cover saving a nickname, refusing an
 * empty one, asking before leaving with unsaved changes, and uploading a photo.
 */
package com.dalvinix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editing one's profile: the nickname through EditInfoActivity, and a photo uploaded to the API. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	/** Lets the tasks queued so far finish and delivers their answers on the main looper. */
	static void runQueuedTasks() throws InterruptedException {
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so a countdown queued behind them
		// runs only after every earlier task has finished. Idling the main looper afterwards
		// delivers their results.
		CountDownLatch drained = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
		// The 20-second bound makes a stuck task fail the test instead of hanging it.
		assertTrue("tasks still running", drained.await(20, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the queued tasks and the main looper until the condition holds. */
	static void await(Callable<Boolean> condition) throws Exception {
		// Each pass checks the condition, fails once the 20000 ms deadline has passed, and
		// otherwise drains tasks again. This lets conditions that need several rounds of requests
		// come true.
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			runQueuedTasks();
		}
	}

	static User me(String name) {
		User me = TestUsers.signUpBySina(name);
		TestUsers.logIn(me);
		return me;
	}

	static String apiName(User user) {
		// Reads the server's copy rather than the session's, so a test sees what was actually
		// saved.
		return ((UserList) UserApi2.getUserInfo(user.getUid(), "0")).first().getName();
	}

	/** Taps the nickname row, types the name in EditInfoActivity, completes it, and returns. */
	private static void typeNickname(UserInfoEditActivity edit, String name) {
		edit.findViewById(R.id.rLay_nick).performClick();
		ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
		// 12 is the request code the nickname row uses. receiveResult later finds that request by
		// the same intent.
		assertEquals(12, started.requestCode);
		EditInfoActivity input = Robolectric.buildActivity(EditInfoActivity.class, started.intent).setup().get();
		((EditText) input.findViewById(R.id.et_info)).setText(name);
		input.findViewById(R.id.right_layout_view).performClick();
		// Completing the input screen must finish it, and its result code and intent are then
		// delivered to the editor.
		assertTrue(input.isFinishing());
		shadowOf(edit).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
	}

	@Test
	public void savedNicknameIsWhatTheApiAndTheProfileShow() throws Exception {
		final User me = me("旧昵称");
		final UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
		// A suffix from nanoTime modulo 1000, such as 新昵称427, makes repeating a name from an
		// earlier run unlikely.
		final String name = "新昵称" + System.nanoTime() % 1000;

		typeNickname(edit, name);
		// The editor shows the new name at once, before anything is saved.
		assertEquals(name, ((TextView) edit.findViewById(R.id.tv_nick)).getText().toString());
		edit.findViewById(R.id.right_layout_view).performClick();
		// Saving ends with the editor finishing, which await waits for.
		await(edit::isFinishing);

		assertEquals(name, apiName(me));
		final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
				new Intent().putExtra("userId", me.getUid())).setup().get();
		// The name is shown in the profile's second page view and fills in once the profile loads.
		final TextView shown = (TextView) profile.secondPageView.findViewById(R.id.tv_name);
		await(() -> name.equals(shown.getText().toString()));
	}

	@Test
	public void emptyNicknameIsRefusedWithTheServersMessage() throws Exception {
		User me = me("留着的昵称");
		UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();

		typeNickname(edit, "");
		edit.findViewById(R.id.right_layout_view).performClick();
		// The server refuses the empty name and its message shows as a toast. The editor stays
		// open and the stored name is unchanged.
		await(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(edit.isFinishing());
		assertEquals("留着的昵称", apiName(me));
	}

	@Test
	public void backWithAnUnsavedNicknameAsksInsteadOfLeaving() throws Exception {
		me("没保存");
		UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();

		typeNickname(edit, "改了没存");
		// A full back press, down then up, must raise the confirm dialog instead of finishing the
		// editor.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		assertFalse(edit.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("您更新了数据，是否提交?", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.custom_alert_message)).getText().toString());
	}

	@Test
	public void uploadedPhotoShowsInTheProfilesPhotos() throws Exception {
		final User me = me("晒照片");
		// External storage is marked mounted before the editor starts, since the picked picture is
		// written to the file at cameraUri.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();

		edit.findViewById(R.id.lLay_add).performClick();
		ListView sources = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_list);
		sources.performItemClick(null, 1, 1); // 相册获取
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		// Request code 6 is the gallery pick. The bytes written start with FF D8 and end with FF
		// D9, the JPEG start and end markers.
		assertEquals(6, pick.requestCode);
		FileOutputStream picked = new FileOutputStream(edit.cameraUri.getPath());
		picked.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 });
		picked.close();
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
		// A second entry in photos shows the upload has answered and added the picture.
		await(() -> edit.photos.size() == 2);

		// The server's first photo must be the editor's second entry. The profile's second URL
		// must contain that name up to its first dot, so ab12.jpg gives ab12.
		final String photo = ((UserList) UserApi2.getUserInfo(me.getUid(), "0")).first().getPhotos().get(0);
		assertEquals(photo, edit.photos.get(1));
		final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
				new Intent().putExtra("userId", me.getUid())).setup().get();
		await(() -> profile.photoUrls != null && profile.photoUrls.size() == 2);
		assertEquals("add_avatar", profile.photoUrls.get(0));
		assertTrue(profile.photoUrls.get(1).contains(photo.split("\\.")[0]));
	}
}
