/*
 * Caches the image view of one emoticon grid cell between rebinds.
 */
package com.dalvinix.core.adapter;

import android.widget.ImageView;

final class EmoteViewHolder {
    ImageView imageView;
}
