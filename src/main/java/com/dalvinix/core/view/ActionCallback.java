package com.dalvinix.core.view;

/**
 * Callback without arguments.
 */
public interface ActionCallback {

    /**
     * Called when the action happens; receives no arguments.
     */
    void onAction();

}
