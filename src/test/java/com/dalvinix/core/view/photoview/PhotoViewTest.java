/*
 * Zooms a 100 by 100 picture to twice its size about its centre, flings it, then shows that a
 * touch down freezes the image matrix. The values copied just after the touch must equal those
 * after one more second of main-looper time, with zero tolerance.
 */
package com.dalvinix.core.view.photoview;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The zoomable picture of the image browser. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

	@Test
	public void touchStopsTheFlingOfAZoomedPicture() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PhotoView view = new PhotoView(activity);
		view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		view.onScale(2f, 50, 50);
		// A horizontal fling at a velocity of 3000. If the touch did not stop it, the fling would
		// keep changing the matrix while the looper idles.
		view.onFling(3000, 0);

		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		float[] held = new float[9];
		view.getImageMatrix().getValues(held);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		float[] after = new float[9];
		view.getImageMatrix().getValues(after);
		assertArrayEquals(held, after, 0f);
	}
}
