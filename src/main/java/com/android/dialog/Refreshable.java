package com.android.dialog;

/**
 * Told when a picker's value has changed, so that whatever shows the selection can be brought up
 * to date.
 */
public interface Refreshable {

    /**
     * Called after the new value is already shown in the picker.
     */
    void refresh();
}
