/*
 * Lays out a SideBar 270 pixels tall and sends it touches at set heights, recording the letters
 * its listener gets and the hint view's text and visibility. With 10-pixel rows the row is y / 10:
 * 55 gives row 5, F, and 265 gives row 26, #. A move within the same row reports nothing new, and
 * lifting the finger hides the hint.
 */
package com.dalvinix.core.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    private SideBar sideBar;
    private TextView hint;
    private final List<String> letters = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sideBar = new SideBar(activity);
        // 27 rows of 10 px.
        sideBar.layout(0, 0, 20, 270);
        hint = new TextView(activity);
        // Starts hidden, so the test can see the touch show it.
        hint.setVisibility(View.INVISIBLE);
        sideBar.setHintView(hint);
        sideBar.setOnLetterChangedListener(new LetterChangeListener() {
            @Override
            public void onLetterChanged(String letter) {
                letters.add(letter);
            }
        });
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x 5 lies inside the 20-pixel width; the last argument is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, y, 0);
        sideBar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void letterUnderTheFingerIsReportedOncePerRow() {
        touch(MotionEvent.ACTION_DOWN, 55);
        assertEquals("F", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // 58 is still row 5, so F is not reported again.
        touch(MotionEvent.ACTION_MOVE, 58);
        touch(MotionEvent.ACTION_MOVE, 265);
        // Below the strip nothing is chosen.
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);

        // One report for F on the first touch and one for # at 265; 58 repeats a row and 400 lies
        // below the strip.
        assertEquals(2, letters.size());
        assertEquals("F", letters.get(0));
        assertEquals("#", letters.get(1));
        // Lifting the finger hides the hint again.
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }
}
