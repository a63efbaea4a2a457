/*
 * Robolectric tests of DateTimePickerDialog, driven through its number-picker buttons. Each click
 * drains the main looper so that posted updates apply before the checks. A listener records the
 * picked time and the timeIgnored flag. The tests check the time that reaches the listener, that
 * OK closes the dialog, and when the OK button is enabled.
 */
package com.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.dalvinix.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerDialogTest {

    private Activity activity;
    /**
     * Both are filled in by the listener; pickedTimeIgnored stays null until it runs.
     */
    private long pickedTime;
    private Boolean pickedTimeIgnored;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private DateTimePickerDialog showDialog() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, new OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long time, boolean timeIgnored) {
                pickedTime = time;
                pickedTimeIgnored = timeIgnored;
            }
        });
        dialog.show();
        return dialog;
    }

    private static void click(DateTimePickerDialog dialog, int pickerId, int buttonId) {
        dialog.findViewById(pickerId).findViewById(buttonId).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedDayAndTimeReachListener() {
        Calendar now = Calendar.getInstance();
        DateTimePickerDialog dialog = showDialog();

        click(dialog, R.id.custom_day_picker, R.id.custom_numberpicker_increment);
        click(dialog, R.id.custom_hour_picker, R.id.custom_numberpicker_increment);
        dialog.getPositiveButton().performClick();

        Calendar expected = Calendar.getInstance();
        expected.clear();
        // The expected time is one day and one hour later at the current minute, with seconds and
        // milliseconds cleared. The hour is capped at 23, so at 23:40 the expected time is 23:40
        // the next day. The lenient Calendar rolls day 31 over into the next month.
        expected.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) + 1,
                Math.min(now.get(Calendar.HOUR_OF_DAY) + 1, 23), now.get(Calendar.MINUTE));
        assertEquals(expected.getTimeInMillis(), pickedTime);
        assertEquals(Boolean.FALSE, pickedTimeIgnored);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void okIsEnabledOnlyAfterTheStart() {
        DateTimePickerDialog dialog = showDialog();
        Button ok = dialog.getPositiveButton();
        // Right after showing, the picked time is the current minute, so OK starts disabled.
        assertFalse(ok.isEnabled());

        click(dialog, R.id.custom_day_picker, R.id.custom_numberpicker_increment);
        assertTrue(ok.isEnabled());

        // Back to the current minute, whose start is not after the dialog's creation.
        click(dialog, R.id.custom_day_picker, R.id.custom_numberpicker_decrement);
        assertFalse(ok.isEnabled());
    }
}
