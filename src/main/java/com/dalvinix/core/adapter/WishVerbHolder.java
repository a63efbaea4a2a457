/*
 * Holds the verb and subject text views of one wish verb row, stored as the row's tag.
 */
package com.dalvinix.core.adapter;

import android.widget.TextView;

/**
 * 愿望动词holder
 */
final class WishVerbHolder {
    TextView verbText;
    TextView subjectText;
    final WishVerbAdapter adapter;

    WishVerbHolder(WishVerbAdapter adapter) {
        this.adapter = adapter;
    }
}
