/*
 * Holds the icon view of one avatar grid cell, stored as the cell's tag.
 */
package com.dalvinix.core.adapter;

import android.widget.ImageView;

/**
 * 头像holder
 */
final class AvatarHolder {
    ImageView icon;
    final AvatarGridAdapter adapter;

    AvatarHolder(AvatarGridAdapter adapter) {
        this.adapter = adapter;
    }
}
