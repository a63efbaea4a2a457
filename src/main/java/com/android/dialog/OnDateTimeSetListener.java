package com.android.dialog;

/**
 * Interface for the client to be notified when the user sets a date and time.
 */
public interface OnDateTimeSetListener {

    /**
     * @param time The date and time the user set, in milliseconds.
     * @param timeIgnored True if time was ignored, even though it has a value.
     */
    void onDateTimeSet(long time, boolean timeIgnored);
}
