package com.android.dialog;

/**
 * The library's view ids, under the short names its dialogs read.
 */
public final class M {

    /**
     * Each constant has the same value as its R id, kept under a fixed short name.
     */
    public static final int y = com.dalvinix.core.R.id.future_time_picker;
    public static final int F = com.dalvinix.core.R.id.future_time_toggle;
    public static final int Q = com.dalvinix.core.R.id.future_time_summary;
}
