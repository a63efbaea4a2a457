package com.dalvinix.core;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Tool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

/** Accounts on the API server replacement (start it first: TestServers.start()), and logging in. */
public final class TestUsers {

	private TestUsers() {
	}

	/** A new phone number, 11 digits starting with 1. */
	public static String newPhone() {
		// The current microseconds modulo 10^8, zero-padded to eight digits: 1234 gives
		// "13700001234". Two calls within the same microsecond give the same number.
		return String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
	}

	/** Signs up by phone with the code that the server prints for the SMS; password md5(phone). */
	public static User signUpByPhone(String phone) throws UnsupportedEncodingException {
		// The API server replacement runs in this process and prints the SMS to System.out.
		// Capturing System.out during the request is how the code is read, and the finally block
		// puts the stream back even if the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sms, true, "UTF-8"));
		try {
			UserApi2.sendVerifyCode(phone, "0");
		} finally {
			System.setOut(out);
		}
		// If no line for this phone is found, an empty verify code is sent.
		Matcher code = Pattern.compile(phone + " 验证码 (\\d{6})").matcher(sms.toString("UTF-8"));
		Bundle bundle = new Bundle();
		bundle.putString("cellphone", phone);
		bundle.putString("password", Tool.md5(phone));
		bundle.putString("verifycode", code.find() ? code.group(1) : "");
		return ((UserList) UserApi2.register(bundle)).first();
	}

	/** Signs up through a first Sina login and, logged in as it, saves the nickname. */
	public static User signUpBySina(String name) {
		Bundle bundle = new Bundle();
		bundle.putString("openid", "sina" + System.nanoTime());
		bundle.putString("accesstoken", "t" + System.nanoTime());
		// Logged in first, because saveUser saves the profile of the session's user.
		logIn(((UserList) UserApi2.thirdLogin("sina", bundle, true)).first());
		Bundle profile = new Bundle();
		profile.putString("name", name);
		return ((UserList) UserApi2.saveUser(profile)).first();
	}

	/** Makes the user the session's logged-in user. */
	public static void logIn(User user) {
		UserSession.getInstance().saveLoginUser("test", user);
	}

	/** Logged in as the user, saves a nickname and uploads a small picture as the avatar. */
	public static User withProfile(User user, String name) throws IOException {
		logIn(user);
		Bundle profile = new Bundle();
		profile.putString("name", name);
		UserApi2.saveUser(profile);
		// A 16×16 JPEG in a temporary file is enough for an avatar upload.
		File picture = File.createTempFile("avatar", ".jpg");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return ((UserList) UserApi2.saveAvatar(picture.getPath(), "0")).first();
	}

	/** A new start of the app, in a new process: the session is read back as SysApplication.onCreate does. */
	public static void restartApp() {
		UserSession.restore(RuntimeEnvironment.getApplication());
	}
}
