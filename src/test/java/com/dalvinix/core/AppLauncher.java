package com.dalvinix.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command, {@code mvn -q test -Dtest=AppLauncher}: runs the app as Android
 * would, on Robolectric. With the API and XMPP stand-ins running, it starts the manifest's
 * launcher activity on a device with an SD card, lets the main looper run for a few seconds,
 * starts each activity that the app asks for, and prints what each screen shows. It plays no
 * user: it taps nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	/** How long each screen runs before it is printed (the splash waits up to about 6 s). */
	private static final Duration RUN = Duration.ofSeconds(7);

	@Test
	public void launch() throws Exception {
		TestServers.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// At most five screens, so activities that keep starting one another still end the run;
		// the loop also stops when a screen starts nothing.
		for (int screens = 0; intent != null && screens < 5; screens++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Seventy steps of 100 ms of looper time make RUN's 7 s. The 10 ms of real sleep lets
			// the app's background threads and the in-process servers make progress between steps.
			for (long ms = 0; ms < RUN.toMillis(); ms += 100) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
			print(activity.getWindow().getDecorView(), "  ");
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("  -- dialog");
				print(dialog.getWindow().getDecorView(), "    ");
			}
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("  -- toast: " + ShadowToast.getTextOfLatestToast());
			}
			// This is null when the screen started no activity, which ends the loop.
			intent = shadowOf(app).getNextStartedActivity();
		}
	}

	/** The visible views that show something: texts (or an empty field's hint) and pictures. */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only ids in the app's own package (top byte 0x7f) are looked up by name. Framework ids
		// and ids made at run time print with an empty name.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text prints its hint in parentheses. An empty text with no hint prints
			// nothing.
			boolean hint = text.getText().length() == 0;
			if (!hint || text.getHint() != null) {
				System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": "
						+ (hint ? "(" + text.getHint() + ")" : view instanceof EditText ? "[" + text.getText() + "]" : text.getText()));
			}
		} else if (view instanceof ImageView && !id.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
