package com.android.dialog;

import java.util.Locale;

/**
 * Shows hours and minutes with two digits, as on a clock.
 */
final class TwoDigitFormatter implements ValueFormatter {

    public final String format(int value) {
        // Locale.US keeps ASCII digits whatever the device locale; 7 becomes "07".
        return String.format(Locale.US, "%02d", value);
    }
}
