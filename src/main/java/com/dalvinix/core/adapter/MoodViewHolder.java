/*
 * Caches a mood cell's name text and picture views between rebinds.
 */
package com.dalvinix.core.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MoodViewHolder {
    TextView nameView;
    ImageView picView;
}
