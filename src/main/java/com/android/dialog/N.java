package com.android.dialog;

/**
 * The library's layouts, under the short names its dialogs read.
 */
public final class N {

    /**
     * Each constant has the same value as its R layout, kept under a fixed short name.
     */
    public static final int e = com.dalvinix.core.R.layout.custom_alert_future_time_picker_dialog;
    public static final int f = com.dalvinix.core.R.layout.custom_alert_future_time_title;
}
