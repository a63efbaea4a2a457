package com.android.dialog;

/**
 * Interface used to format current value before updating the text view.
 */
public interface ValueFormatter {

    /**
     * Formats the current value.
     *
     * @param value Value before formatting.
     * @return Formatted text.
     */
    String format(int value);
}
