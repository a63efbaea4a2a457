/*
 * Runs phone sign-up and login through UserApi2 against the servers started once for the class. A
 * verify code is requested and captured from standard output, then passed to register. Login
 * through the API and through the XMPP plug-in's ApiManager is checked with the same md5 password
 * hash. A second test checks that a wrong code, a wrong password and an already registered phone
 * are refused. Each test uses its own phone number.
 */
package com.dalvinix.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dalvinix.core.TestServers;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.openfire.plugins.lib.ApiManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign-up by phone and login through UserApi2 against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignUpAndLoginTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	/** Asks for a sign-up code and reads it from the server's stand-in for the SMS (stdout). */
	private static String smsCode(String phone, UserList[] reply) throws UnsupportedEncodingException {
		// System.out is swapped for a buffer only around sendVerifyCode and restored in finally,
		// so a failing call does not leave later output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sms, true, "UTF-8"));
		try {
			// The one-element array hands the caller the send-code reply, whose uid the first test
			// compares, alongside the returned code.
			reply[0] = (UserList) UserApi2.sendVerifyCode(phone, "0");
		} finally {
			System.setOut(out);
		}
		// Looks for the phone followed by a six-digit code; if nothing matching was printed the
		// method returns an empty string and registration is attempted with it.
		Matcher code = Pattern.compile(phone + " 验证码 (\\d{6})").matcher(sms.toString("UTF-8"));
		return code.find() ? code.group(1) : "";
	}

	private static UserList register(String phone, String password, String code) {
		Bundle bundle = new Bundle();
		bundle.putString("cellphone", phone);
		bundle.putString("password", password);
		bundle.putString("verifycode", code);
		return (UserList) UserApi2.register(bundle);
	}

	@Test
	public void signedUpUserLogsInAndIntoXmppWithItsToken() throws Exception {
		UserList[] sent = new UserList[1];
		String code = smsCode("13900000001", sent);
		// The API receives the md5 hash, never the plain password, and the same hash is used for
		// login and for the XMPP check.
		String password = Tool.md5("secret1");

		UserList registered = register("13900000001", password, code);
		UserList login = (UserList) UserApi2.login("13900000001", password);

		assertEquals(0, registered.getCode().intValue());
		// The uid comes from the send-code reply; equality with the register and login replies
		// shows that all three refer to one account.
		String uid = sent[0].first().getUid();
		assertEquals(uid, registered.first().getUid());
		assertEquals(0, login.getCode().intValue());
		assertEquals(uid, login.first().getUid());
		// the XMPP server's plug-in accepts the uid with the token the app keeps (the password hash)
		assertTrue(ApiManager.instance().login(uid, password));
		// A hash of a different password must be refused by the same plug-in login.
		assertFalse(ApiManager.instance().login(uid, Tool.md5("secret2")));
	}

	@Test
	public void wrongCodeWrongPasswordAndTakenPhoneAreRefused() throws Exception {
		UserList[] sent = new UserList[1];
		String code = smsCode("13900000002", sent);
		String password = Tool.md5("secret1");

		// Picks a code that surely differs from the real one: 111111 when the real code happens to
		// be 000000, otherwise 000000.
		JSONData wrongCode = register("13900000002", password, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", wrongCode.getMessage());
		// The real code must still be accepted after the failed attempt.
		assertEquals(0, register("13900000002", password, code).getCode().intValue());

		JSONData wrongPassword = UserApi2.login("13900000002", Tool.md5("secret2"));
		// getCode() is unboxed for the comparison with 0.
		assertTrue(wrongPassword.getCode() != 0);
		assertEquals("手机号或密码错误", wrongPassword.getMessage());
		// a registered phone gets no sign-up code: 10002 sends the code screen back
		assertEquals(10002, UserApi2.sendVerifyCode("13900000002", "0").getCode().intValue());
	}
}
