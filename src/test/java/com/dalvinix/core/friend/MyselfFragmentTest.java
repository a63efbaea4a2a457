/*
 * Checks that the main screen's myself tab shows the logged-in user's profile and redraws it after
 * the profile is saved again. Each save goes through the user API and the returned user is logged
 * in as the session's, and a pause and resume of the main screen plays the return from the edit
 * screen.
 */
package com.dalvinix.core.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.activity.AppInterfaceActivity;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.UserList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My page, the main screen's last tab: the profile it shows, again after the profile changed. */
@RunWith(RobolectricTestRunner.class)
public class MyselfFragmentTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	/** Saves the fields through the API, as the edit screens do, and keeps the answer as the session's user. */
	private static void saveProfile(String signature, String school, String wishIds) {
		Bundle profile = new Bundle();
		profile.putString("signature", signature);
		profile.putString("school", school);
		profile.putString("wishIds", wishIds);
		// The first user of the returned UserList is the saved one; logging it in replaces the
		// session's copy before the page reads it.
		TestUsers.logIn(((UserList) UserApi2.saveUser(profile)).first());
	}

	@Test
	public void clearedSignatureAndWishesLeaveThePage() {
		TestUsers.signUpBySina("我自己");
		saveProfile("爱爬山", "北大", "1001");
		ActivityController<AppInterfaceActivity> controller = Robolectric.buildActivity(AppInterfaceActivity.class).setup();
		controller.get().findViewById(R.id.myself_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View page = controller.get().getSupportFragmentManager().findFragmentByTag("myself").getView();
		TextView sign = (TextView) page.findViewById(R.id.tv_sign);
		ViewGroup wishes = (ViewGroup) page.findViewById(R.id.lLay_wish);
		assertEquals("爱爬山", sign.getText().toString());
		// No location was saved, so the line reads 未知, a comma, two spaces and 0.
		assertEquals("未知,  0", ((TextView) page.findViewById(R.id.location)).getText().toString());
		assertEquals(View.VISIBLE, wishes.getChildAt(0).getVisibility());

		// Signature and wish ids are cleared while the school is kept, so only the sections that
		// became empty must hide.
		saveProfile("", "北大", "");
		// back on the page from the edit screen
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.GONE, page.findViewById(R.id.lLay_sign).getVisibility());
		assertEquals("", sign.getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.lLay_school).getVisibility());
		assertEquals("还没有想好!", ((TextView) page.findViewById(R.id.first_page_wish_name)).getText().toString());
		// The first wish slot turns INVISIBLE rather than GONE, and the wish name falls back to
		// 还没有想好!
		assertEquals(View.INVISIBLE, wishes.getChildAt(0).getVisibility());
	}
}
