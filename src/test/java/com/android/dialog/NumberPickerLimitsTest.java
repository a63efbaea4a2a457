/*
 * Robolectric tests of LimitPickerDialog. Each dialog is built with a title, a listener that
 * stores the confirmed number in picked, and a starting limit. The tests drive its number picker
 * through the step buttons and the text field, then confirm with OK.
 */
package com.android.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dalvinix.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerLimitsTest {

    private Activity activity;
    private int picked;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private LimitPickerDialog showDialog(int limit) {
        LimitPickerDialog dialog = new LimitPickerDialog(activity, "请选择人数限制",
                new LimitPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int num) {
                        picked = num;
                    }
                }, limit);
        dialog.show();
        return dialog;
    }

    @Test
    public void stepsStopAtTheLimits() {
        LimitPickerDialog dialog = showDialog(500);
        dialog.findViewById(R.id.custom_numberpicker_increment).performClick();
        dialog.getPositiveButton().performClick();
        // A start of 500 plus one increment confirms 100, so the value is held at the top limit.
        assertEquals(100, picked);

        dialog = showDialog(2);
        dialog.findViewById(R.id.custom_numberpicker_decrement).performClick();
        dialog.getPositiveButton().performClick();
        // A start of 2 minus one decrement still confirms 2, the lowest value.
        assertEquals(2, picked);
    }

    @Test
    public void typedNumberAboveTheMaximumIsRefused() {
        LimitPickerDialog dialog = showDialog(10);
        EditText input = (EditText) dialog.findViewById(R.id.custom_numberpicker_input);
        input.requestFocus();
        input.setText("150");
        // 150 is over the maximum, so the field is emptied rather than left showing it.
        assertEquals("", input.getText().toString());
        input.setText("42");
        dialog.getPositiveButton().performClick();
        // Draining the main looper lets any work posted by the OK click run before picked is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, picked);
        assertEquals("42", input.getText().toString());
    }
}
