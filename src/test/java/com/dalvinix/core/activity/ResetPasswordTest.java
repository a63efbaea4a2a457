/*
 * Drives the forgotten-password flow through the helpers imported from UserLoginActivityTest: next
 * opens the screen the app started, type fills a field, complete taps the action bar's right
 * button, and codeScreen reads the code the API printed. The first test resets a registered
 * phone's password and then logs in with the new one. The second checks that an unregistered phone
 * closes the code screen with a toast. @BeforeClass starts the servers once for the class, and
 * @Before marks external storage as mounted before each test.
 */
package com.dalvinix.core.activity;

import static com.dalvinix.core.activity.UserLoginActivityTest.await;
import static com.dalvinix.core.activity.UserLoginActivityTest.codeScreen;
import static com.dalvinix.core.activity.UserLoginActivityTest.complete;
import static com.dalvinix.core.activity.UserLoginActivityTest.next;
import static com.dalvinix.core.activity.UserLoginActivityTest.started;
import static com.dalvinix.core.activity.UserLoginActivityTest.type;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password: from the login screen, the phone's code, a new password, then logging in with it. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Before
	public void mountSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void resetPasswordWorksForTheNextLogin() throws Exception {
		String phone = TestUsers.newPhone();
		// The account must exist before the reset, since the second test shows an unregistered
		// phone is refused.
		TestUsers.withProfile(TestUsers.signUpByPhone(phone), "阿强");

		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forger_pwd).performClick();
		EnterTelNumberActivity tel = next(EnterTelNumberActivity.class);
		type(tel, R.id.et_phone, phone);
		complete(tel, R.id.user_input_page_bar);
		// A one-element array lets codeScreen hand back the opened EnterCaptchaActivity while its
		// return value carries the six-digit code.
		EnterCaptchaActivity[] captcha = new EnterCaptchaActivity[1];
		String code = codeScreen(phone, captcha);
		// On the reset path the code screen hides its password field, so only the code is typed.
		assertEquals(View.GONE, captcha[0].findViewById(R.id.et_pwd).getVisibility());
		type(captcha[0], R.id.et_code, code);
		complete(captcha[0], R.id.user_register_phone_bar);
		ResetPasswordActivity reset = next(ResetPasswordActivity.class);
		type(reset, R.id.et_new_pwd, "newpass1");
		complete(reset, R.id.user_reset_page_bar);
		started(AppInterfaceActivity.class);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

		// A new login screen with newpass1 checks that the server now accepts the reset password.
		login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pwd, "newpass1");
		complete(login, R.id.user_login_page_bar);
		started(AppInterfaceActivity.class);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownPhoneClosesTheCodeScreen() throws Exception {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forger_pwd).performClick();
		EnterTelNumberActivity tel = next(EnterTelNumberActivity.class);
		type(tel, R.id.et_phone, TestUsers.newPhone());
		complete(tel, R.id.user_input_page_bar);

		// The code screen still opens for an unknown phone. await then runs the looper until that
		// screen finishes itself, and the toast gives the reason.
		EnterCaptchaActivity captcha = next(EnterCaptchaActivity.class);
		await(captcha::isFinishing);
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
	}
}
