/*
 * Covers the phone sign-up path and the input checks of its code screen, using
 * UserLoginActivityTest's helpers to open each started screen, fill fields and tap action-bar
 * buttons. The first test walks from the guide pages through phone, code and profile to the main
 * interface, then reads the account back through UserApi2 to check its name, gender and avatar.
 * The second opens the profile screen with extras for an account that has no phone and expects the
 * phone entry, and nothing after it. The third feeds validateInput a table of code and password
 * pairs.
 */
package com.dalvinix.core.activity;

import static com.dalvinix.core.activity.UserLoginActivityTest.codeScreen;
import static com.dalvinix.core.activity.UserLoginActivityTest.complete;
import static com.dalvinix.core.activity.UserLoginActivityTest.next;
import static com.dalvinix.core.activity.UserLoginActivityTest.started;
import static com.dalvinix.core.activity.UserLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;

import java.io.FileOutputStream;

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

/** Signing up by phone: the start screen, the phone, the code the API sent, the profile, the main interface. */
@RunWith(RobolectricTestRunner.class)
public class SignUpByPhoneTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	@Before
	public void mountSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Taps the positive button of the most recent dialog. The profile flow shows one for the
	 * birthday and another on completing.
	 */
	private static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_positive).performClick();
	}

	@Test
	public void newUserSignsUpWithTheApiCodeAndReachesTheMainInterface() throws Exception {
		String phone = TestUsers.newPhone();
		// a first start shows the guide pages; the last one leads to the login and register entry
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Until the experience button on the guide page at index 3 is tapped, the register button
		// stays hidden.
		assertEquals(View.GONE, main.findViewById(R.id.btn_register).getVisibility());
		((ViewPager) main.findViewById(R.id.viewPage)).setCurrentItem(3);
		main.findViewById(R.id.btn_experience).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_register).getVisibility());
		main.findViewById(R.id.btn_register).performClick();

		EnterTelNumberActivity tel = next(EnterTelNumberActivity.class);
		type(tel, R.id.et_phone, phone);
		complete(tel, R.id.user_input_page_bar);
		EnterCaptchaActivity[] captcha = new EnterCaptchaActivity[1];
		String code = codeScreen(phone, captcha);
		type(captcha[0], R.id.et_code, code);
		type(captcha[0], R.id.et_pwd, "secret1");
		complete(captcha[0], R.id.user_register_phone_bar);

		UserInfoPerfectActivity perfect = next(UserInfoPerfectActivity.class);
		type(perfect, R.id.et_nick, "小明");
		((RadioButton) perfect.findViewById(R.id.rb_male)).setChecked(true);
		// the date dialog starts twenty years back
		perfect.findViewById(R.id.et_birthday).performClick();
		// Accepting the date dialog unchanged keeps its default birthday.
		confirmDialog();
		// the avatar from the gallery (相册获取), which writes the picked picture where it is told
		perfect.findViewById(R.id.user_head).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_list)).performItemClick(null, 1, 1);
		// The gallery intent carries EXTRA_OUTPUT, the file the app reads the picture from. The
		// test writes a 32 by 32 JPEG there itself, then returns RESULT_OK in the gallery's place.
		Intent pick = shadowOf(perfect).getNextStartedActivity();
		Uri picture = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(picture.getPath());
		Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(perfect).receiveResult(pick, Activity.RESULT_OK, new Intent());
		complete(perfect, R.id.user_perfect_bar);
		// 性别设置后不可更改
		confirmDialog();

		// The gender dialog must be confirmed before the main interface is started.
		started(AppInterfaceActivity.class);
		User me = UserSession.getInstance().getUser();
		assertTrue(UserSession.getInstance().isLoggedIn());
		assertEquals(phone, me.getCellphone());
		// The account is read back from the server: gender "1" follows the checked male button,
		// and the avatar must no longer be "0".
		User saved = ((UserList) UserApi2.getUserInfo(me.getUid(), "0")).first();
		assertEquals("小明", saved.getName());
		assertEquals("1", saved.getGender());
		assertFalse(saved.getAvatar().equals("0"));
	}

	@Test
	public void sinaUserWithoutAPhoneIsSentFromTheProfileToThePhoneOnly() throws Exception {
		TestUsers.signUpBySina("微博用户");
		// the profile screen as a first Sina login opens it for an account with no phone (12011)
		Intent intent = new Intent().putExtra("login", "third").putExtra("third_nick", "微博用户")
				.putExtra("third_gender", "m").putExtra("third_avatar", "0").putExtra("third_large_avatar", "0")
				.putExtra("third_unbind", "sina");
		// These extras open the profile screen as the login flow would for this account, with
		// third_unbind naming the account type that still lacks a phone.
		UserInfoPerfectActivity perfect = Robolectric.buildActivity(UserInfoPerfectActivity.class, intent).setup().get();
		perfect.findViewById(R.id.et_birthday).performClick();
		confirmDialog();
		complete(perfect, R.id.user_perfect_bar);
		confirmDialog();

		// The phone screen must come with mobileInfo "unbind". runQueuedTasks then drains pending
		// work, and no further screen may have been started.
		assertEquals("unbind", started(EnterTelNumberActivity.class).getStringExtra("mobileInfo"));
		UserInfoEditActivityTest.runQueuedTasks();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void codeAndPasswordAreCheckedBeforeSending() {
		Intent intent = new Intent().putExtra("phoneNum", TestUsers.newPhone());
		EnterCaptchaActivity captcha = Robolectric.buildActivity(EnterCaptchaActivity.class, intent).setup().get();
		// An empty code and the text "null" both count as missing. A 5-character password is too
		// short, 17 is too long and 16 passes, so accepted lengths run from 6 to 16.
		String[][] cases = {
				// code, password, the toast, or null when the input passes
				{ "", "secret1", "请输入验证码" },
				{ "null", "secret1", "请输入验证码" },
				{ "123456", "", "请输入密码" },
				{ "123456", "12345", "密码不能少于6位" },
				{ "123456", "12345678901234567", "密码太长" },
				{ "123456", "1234567890123456", null },
		};
		for (String[] c : cases) {
			// Resetting the toast lets a passing row, which shows none, read null instead of the
			// previous row's message.
			ShadowToast.reset();
			type(captcha, R.id.et_code, c[0]);
			type(captcha, R.id.et_pwd, c[1]);
			assertEquals(c[0] + "/" + c[1], c[2] == null, captcha.validateInput());
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}

		// finding a password back asks for the code only
		intent.putExtra("mobileInfo", "findPwd");
		// A new screen is built from the intent now carrying findPwd. Its password field is GONE,
		// and a code alone passes.
		captcha = Robolectric.buildActivity(EnterCaptchaActivity.class, intent).setup().get();
		assertEquals(View.GONE, captcha.findViewById(R.id.et_pwd).getVisibility());
		type(captcha, R.id.et_code, "123456");
		assertTrue(captcha.validateInput());
	}
}
