/*
 * Covers the start screen in two cases. A user saved by an earlier session is logged in
 * automatically and sent to AppInterfaceActivity. Without an SD card, a notice appears whose
 * confirm button finishes the activity. The first case mounts external storage, and the second
 * reports it removed.
 */
package com.dalvinix.core.activity;

import static com.dalvinix.core.activity.UserLoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The start screen: a saved user's automatic login, and the SD card check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Test
	public void savedUserIsLoggedInAfterTheSplash() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestUsers.withProfile(TestUsers.signUpByPhone(TestUsers.newPhone()), "小李");
		// the first start of this version shows the guide pages; the next one does not
		Robolectric.buildActivity(MainActivity.class).setup();
		// Reads the saved session back, as a new process would, before the second start.
		TestUsers.restartApp();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(View.VISIBLE, main.findViewById(R.id.rlay_bg).getVisibility());
		// The intent that starts AppInterfaceActivity must carry updateUser set to true.
		Intent intent = started(AppInterfaceActivity.class);
		assertTrue(intent.getBooleanExtra("updateUser", false));
	}

	@Test
	public void withoutSdCardTheNoticeClosesTheApp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The notice appears asynchronously, so the test waits for any dialog before clicking its
		// positive button.
		UserLoginActivityTest.await(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_positive).performClick();
		assertTrue(main.isFinishing());
	}
}
