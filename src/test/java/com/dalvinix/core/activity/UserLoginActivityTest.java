package com.dalvinix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.UserSession;
import com.dalvinix.stubs.api.ApiServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in on UserLoginActivity, by phone and password or by Sina Weibo, with its checks and the API's answers. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

	/**
	 * The servers are started once for the whole class, before any test's screens are built.
	 */
	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	/** The device has its SD card, which the start and login screens ask for. */
	@Before
	public void mountSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Runs the main looper, its clock going on, until the condition holds (the tasks run meanwhile). */
	static void await(Callable<Boolean> condition) throws Exception {
		// Unlike a task drain, this gives background threads 10 ms of real time and moves the
		// looper's clock 100 ms per pass, so posts that the screens delay do fire.
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Waits for the screen that the app starts next, checks its class, and returns its intent. */
	static Intent started(Class<? extends Activity> type) throws Exception {
		// A lambda cannot assign a local, so the found intent is kept in this one-slot array.
		Intent[] next = new Intent[1];
		// Reading the next started activity takes it off the queue, so each call sees the one
		// after.
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// Fails if another screen was started first.
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Opens the screen that the app starts next, as Android would. */
	static <T extends Activity> T next(Class<T> type) throws Exception {
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	/** Taps the right-hand button (next, complete) of the screen's action bar. */
	static void complete(Activity screen, int actionBar) {
		// Several bars can hold a right_layout_view, so it is looked up within the given bar and
		// not the whole screen.
		screen.findViewById(actionBar).findViewById(R.id.right_layout_view).performClick();
	}

	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** Opens the code screen that the app starts next and returns the code the API sent to phone (printed for the SMS). */
	static String codeScreen(String phone, EnterCaptchaActivity[] screen) throws Exception {
		// The code is only printed, so stdout is swapped for a buffer and restored in finally,
		// even when the wait fails.
		PrintStream out = System.out;
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		// For example, "13800138000 验证码 123456" gives 123456.
		Matcher code = Pattern.compile(phone + " 验证码 (\\d{6})").matcher("");
		// Autoflush and UTF-8 let the buffer be decoded as each line is printed.
		System.setOut(new PrintStream(sms, true, "UTF-8"));
		try {
			screen[0] = next(EnterCaptchaActivity.class);
			// Resetting re-scans the whole buffer each pass; the disabled button shows the
			// countdown has started.
			await(() -> code.reset(sms.toString("UTF-8")).find() && !screen[0].codeButton.isEnabled());
			// the countdown, once ticking, is stopped, as it would tick into the windows of the tests that follow
			screen[0].counting = false;
		} finally {
			System.setOut(out);
		}
		// The last find succeeded, so the group is set.
		return code.group(1);
	}

	private static UserLoginActivity logIn(String phone, String password) {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pwd, password);
		complete(login, R.id.user_login_page_bar);
		return login;
	}

	@Test
	public void savedUserLogsInWithPhoneAndPasswordAndReachesTheMainInterface() throws Exception {
		String phone = TestUsers.newPhone();
		// signUpByPhone's password is the phone number
		String uid = TestUsers.withProfile(TestUsers.signUpByPhone(phone), "老王").getUid();

		logIn(phone, phone);

		// The toast is checked only after the next screen has started.
		started(AppInterfaceActivity.class);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(uid, UserSession.getInstance().getUid());
		assertEquals(phone, UserSession.getInstance().getUser().getCellphone());
		assertTrue(UserSession.getInstance().isLoggedIn());
	}

	@Test
	public void adminLogsInAndItsSettingsShowTheDebugSwitch() throws Exception {
		// the API's admin account, as the README gives it
		logIn("13800000001", "admin123");

		started(UserInfoPerfectActivity.class);
		// The admin is uid 1 and is sent to the profile screen, not the main one.
		assertEquals("1", UserSession.getInstance().getUid());
		SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rLay_admin_test).getVisibility());
	}

	@Test
	public void firstSinaLoginFillsTheProfileScreenFromTheWeiboProfile() throws Exception {
		// a Weibo account new to the API, and its profile
		System.setProperty("dalvinix.sina.uid", String.valueOf(System.nanoTime()));
		System.setProperty("dalvinix.sina.name", "微博小芳");
		System.setProperty("dalvinix.sina.gender", "f");
		try {
			Robolectric.buildActivity(UserLoginActivity.class).setup().get().findViewById(R.id.btn_sina).performClick();

			UserInfoPerfectActivity profile = next(UserInfoPerfectActivity.class);
			assertEquals("微博小芳", ((EditText) profile.findViewById(R.id.et_nick)).getText().toString());
			assertTrue(((RadioButton) profile.findViewById(R.id.rb_female)).isChecked());
		} finally {
			// Cleared in finally, so later tests do not log in as this account.
			System.clearProperty("dalvinix.sina.uid");
			System.clearProperty("dalvinix.sina.name");
			System.clearProperty("dalvinix.sina.gender");
		}
	}

	@Test
	public void firstSinaLoginSavesTheWeiboAvatarAndBindsThePhoneToTheWeiboAccount() throws Exception {
		String phone = TestUsers.newPhone();
		System.setProperty("dalvinix.sina.uid", String.valueOf(System.nanoTime()));
		// the Weibo avatar, a picture of another server (here a second API replacement's wish art)
		ApiServer weiboHost = ApiServer.start(0);
		System.setProperty("dalvinix.sina.avatar", "http://127.0.0.1:" + weiboHost.port() + "/wishes/1001/1.png");
		try {
			Robolectric.buildActivity(UserLoginActivity.class).setup().get().findViewById(R.id.btn_sina).performClick();
			UserInfoPerfectActivity profile = next(UserInfoPerfectActivity.class);
			String weibo = UserSession.getInstance().getUid();
			profile.findViewById(R.id.et_birthday).performClick();
			// The birthday dialog is accepted as soon as it opens.
			ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_positive).performClick();
			complete(profile, R.id.user_perfect_bar);
			// The second dialog, raised by completing the profile, is accepted as well.
			ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_positive).performClick();

			EnterTelNumberActivity tel = next(EnterTelNumberActivity.class);
			type(tel, R.id.et_phone, phone);
			complete(tel, R.id.user_input_page_bar);
			EnterCaptchaActivity[] captcha = new EnterCaptchaActivity[1];
			String code = codeScreen(phone, captcha);
			type(captcha[0], R.id.et_code, code);
			type(captcha[0], R.id.et_pwd, "secret1");
			complete(captcha[0], R.id.user_register_phone_bar);

			started(AppInterfaceActivity.class);
			// The phone is bound to the Weibo account, so no new user takes its place.
			assertEquals(weibo, UserSession.getInstance().getUid());
			// the next Weibo login asks for neither the profile (the avatar is saved) nor the phone
			Robolectric.buildActivity(UserLoginActivity.class).setup().get().findViewById(R.id.btn_sina).performClick();
			started(AppInterfaceActivity.class);
		} finally {
			System.clearProperty("dalvinix.sina.uid");
			System.clearProperty("dalvinix.sina.avatar");
			// Stopped in finally, so the port is freed even when the test fails.
			weiboHost.stop();
		}
	}

	@Test
	public void wrongPasswordShowsTheApiMessageAndStays() throws Exception {
		String phone = TestUsers.newPhone();
		TestUsers.signUpByPhone(phone);

		UserLoginActivity login = logIn(phone, "wrong-password");

		await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Nothing was started, so the failed login leaves the user on this screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyPhoneShowsItsCheckMessage() throws Exception {
		UserLoginActivity login = logIn("", "secret1");

		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// Moving the clock a second first means a delayed start would already be queued when the
		// next assertion looks for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void phoneIsCheckedFirstThenPasswordLength() {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		String[][] cases = {
				// phone, password, the toast, or null when the input passes
				{ "1380013800", "secret1", "手机号格式不正确" },
				{ "null", "", "请输入手机号" },
				{ "13800138000", "", "请输入密码" },
				{ "13800138000", "12345", "密码不能少于6位" },
				{ "13800138000", "123456789012345678901", "密码太长" },
				{ "13800138000", "12345678901234567890", null },
		};
		for (String[] c : cases) {
			// Without the reset, a passing case would still show the previous case's toast instead
			// of null.
			ShadowToast.reset();
			type(login, R.id.et_phone, c[0]);
			type(login, R.id.et_pwd, c[1]);
			assertEquals(c[0] + "/" + c[1], c[2] == null, login.validateLogin());
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
	}
}
