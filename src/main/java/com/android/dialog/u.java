package com.android.dialog;

/**
 * A {@link OnDateTimeSetListener} told whether a time of day was chosen, rather than whether it
 * was ignored.
 */
public interface u extends OnDateTimeSetListener {

    /**
     * @param date The date and time picked, in milliseconds.
     * @param allTimeSelected True if the time of day was chosen too, false for the whole day.
     */
    void a(long date, boolean allTimeSelected);

    @Override
    default void onDateTimeSet(long time, boolean timeIgnored) {
        // Inverts the flag: timeIgnored true arrives as allTimeSelected false.
        a(time, !timeIgnored);
    }
}
