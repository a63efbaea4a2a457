package com.dalvinix.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Birthdays travel as seconds and show as yyyy-MM-dd. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void dayStringOfSecondsRoundTripsThroughToolGetTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the time is whole seconds and the expected
        // midnight is exact.
        calendar.clear();
        calendar.set(1990, Calendar.JANUARY, 5, 13, 30);
        // 13:30 lies 48600 seconds past midnight, which the assertion below takes off again.
        long seconds = calendar.getTimeInMillis() / 1000;

        String day = DateUtils.getDayString(seconds);

        assertEquals("1990-01-05", day);
        // Sent back as the seconds of that day's midnight, as the profile screens do.
        assertEquals(seconds - (13 * 3600 + 30 * 60), Tool.getTime(day));
    }
}
