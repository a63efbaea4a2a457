/*
 * Tests the invitation screen. It waits for the default text to load into the message field,
 * checks the remaining-characters counter against a 100-character limit, replaces the text and
 * taps send. It then checks both the success toast and the line the test server printed for each
 * addressee. The server output is captured by swapping System.out around the send.
 */
package com.dalvinix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.TestServers;
import com.dalvinix.core.TestUsers;
import com.dalvinix.core.utils.ParamsData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Weibo invitation screen: the API's invitation text, edited, sent to the checked friends. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

	@BeforeClass
	public static void startServers() {
		TestServers.start();
	}

	/**
	 * Polls the main looper every 20 ms until the view shows exactly this text, and gives up after
	 * 10 s without failing, so the caller's next assertion reports any mismatch.
	 */
	private static void await(TextView view, String text) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!view.getText().toString().equals(text) && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void editedInvitationGoesToTheNamedTencentFriends() throws Exception {
		TestUsers.signUpBySina("邀请者");
		// Puts null under the default-invitation key, so no value left there earlier in this JVM
		// decides the text.
		ParamsData.addData("invite_content_default", null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class);
		intent.putExtra("from", 3);
		// A comma-separated list with a trailing comma; each name must receive its own send, as
		// checked at the end.
		intent.putExtra("name", "小红,小明,");
		InviteActivity activity = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
		EditText message = (EditText) activity.findViewById(R.id.message_text);
		TextView surplus = (TextView) activity.findViewById(R.id.surplus_text);
		await(message, "亲爱的小伙伴，最近我发现一个app很好玩，快来下载吧……");
		// The counter shows 100 minus the current length. For the four characters set next, that
		// is 100 - 4 = 96.
		assertEquals("剩余" + (100 - message.length()) + "字", surplus.getText().toString());

		message.setText("一起来玩");
		// The counter updates as soon as setText is called, with no looper idling in between.
		assertEquals("剩余96字", surplus.getText().toString());
		PrintStream out = System.out;
		ByteArrayOutputStream server = new ByteArrayOutputStream();
		// The test server prints each delivered invitation to standard output, so the output goes
		// to a UTF-8 buffer, and the finally block restores the real stream even if the wait
		// throws.
		System.setOut(new PrintStream(server, true, "UTF-8"));
		try {
			activity.findViewById(R.id.right_layout_view).performClick();
			long deadline = System.currentTimeMillis() + 10000;
			// Waits for the success toast for at most 10 s; the assertion after the loop fails if
			// it never came.
			while (!"邀请成功！".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} finally {
			System.setOut(out);
		}
		assertEquals("邀请成功！", ShadowToast.getTextOfLatestToast());
		String sent = server.toString("UTF-8");
		// Each named friend must appear on its own line with the edited text.
		assertTrue(sent, sent.contains("[to tencent:小红] 一起来玩") && sent.contains("[to tencent:小明] 一起来玩"));
	}
}
