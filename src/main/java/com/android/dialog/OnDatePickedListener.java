package com.android.dialog;

/**
 * Told the date picked in a {@link DatePickDialog}.
 */
public interface OnDatePickedListener {

    /**
     * @param year The year picked.
     * @param month The month picked, zero-based as in {@link java.util.Calendar}.
     * @param day The day of the month picked.
     */
    void onDatePicked(int year, int month, int day);
}
