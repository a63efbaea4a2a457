package com.android.dialog;

/**
 * A {@link OnDateTimeSetListener} told whether a time of day was chosen, rather than whether it
 * was ignored.
 */
public interface OnDateTimePickedListener extends OnDateTimeSetListener {

    /**
     * @param date The date and time picked, in milliseconds.
     * @param timeChosen True if the time of day was chosen too, false for the whole day.
     */
    void onDateTimePicked(long date, boolean timeChosen);

    @Override
    default void onDateTimeSet(long time, boolean timeIgnored) {
        // The flag is inverted: timeIgnored true reaches the listener as timeChosen false, meaning
        // the whole day.
        onDateTimePicked(time, !timeIgnored);
    }
}
