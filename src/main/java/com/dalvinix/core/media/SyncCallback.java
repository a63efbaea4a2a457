/*
 * Signals that a wish sync attempt has ended, whether it was skipped or its results were applied.
 */
package com.dalvinix.core.media;

public interface SyncCallback {
    void onFinished();
}
