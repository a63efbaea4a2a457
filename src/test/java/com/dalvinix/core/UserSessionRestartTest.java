/*
 * Checks that a UserSession saved in one run is read back after a simulated new process, and how
 * logout and the version-upgrade flag behave across that restart. Each test writes through the
 * current instance. restart() then resets Constant.mid and calls UserSession.restore, and the
 * assertions read the instance that restore leaves. They pass only if restore rebuilds the state
 * from what the earlier instance saved, not from the old object.
 */
package com.dalvinix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dalvinix.core.model.GenderType;
import com.dalvinix.core.model.NearbyFilter;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The session is kept in SharedPreferences: after a restart (a new process, where the statics are
 * gone and SysApplication reads the session back) the app sees what it saved before.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionRestartTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/** What SysApplication.onCreate does in a new process. */
	private UserSession restart() {
		// Resetting mid first lets the login test prove that restore sets it again from the saved
		// user's uid, 1001.
		Constant.mid = "0";
		UserSession.restore(app);
		return UserSession.getInstance();
	}

	private void logIn() {
		User user = new User();
		user.setUid("1001");
		user.setName("小明");
		// saveAccount takes the phone and password apart from the user, yet the restart test reads
		// the phone back through getUser().getCellphone(), so the number has to end up on the
		// restored user.
		UserSession.getInstance().saveAccount("13800000000", "e14fcd72fc01736928c70c08a0328de5", user);
	}

	@Test
	public void loginAndSettingsSurviveRestart() {
		UserSession before = UserSession.getInstance();
		logIn();
		NearbyFilter filter = new NearbyFilter();
		filter.setGenderType(GenderType.FEMALE);
		before.savePrimaryFilter(filter);

		UserSession after = restart();
		// A different instance shows that the values asserted below come from restore, not from
		// the object that saved them.
		assertNotSame(before, after);
		assertTrue(after.isLoggedIn());
		assertEquals("1001", after.getUser().getUid());
		assertEquals("小明", after.getUser().getName());
		assertEquals("13800000000", after.getUser().getCellphone());
		assertEquals("e14fcd72fc01736928c70c08a0328de5", after.getPassword());
		assertEquals("1001", Constant.mid);
		assertEquals(GenderType.FEMALE, after.getPrimaryFilter().getGenderType());
	}

	@Test
	public void logoutEndsLoginButKeepsUserForLoginAgain() {
		logIn();
		SysApplication.logout();

		// logout is expected to have started the login screen, with the login_again mode and the
		// saved number as extras.
		Intent login = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals("com.dalvinix.core.activity.UserLoginActivity", login.getComponent().getClassName());
		assertEquals("login_again", login.getStringExtra("login"));
		assertEquals("13800000000", login.getStringExtra("number"));

		UserSession after = restart();
		assertFalse(after.isLoggedIn());
		// The server is told of the logout with this uid after the local logout.
		assertEquals("1001", after.getUser().getUid());
	}

	@Test
	public void versionUpgradeIsReportedOnlyOnTheFirstRunOfAVersion() {
		// Both calls in the same process return true, so reading the flag does not settle it; only
		// after the restart does it report false.
		assertTrue(UserSession.getInstance().isVersionUpgrade());
		assertTrue(UserSession.getInstance().isVersionUpgrade());
		assertFalse(restart().isVersionUpgrade());
	}
}
