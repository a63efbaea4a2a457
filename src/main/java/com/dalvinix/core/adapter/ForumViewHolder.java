/*
 * Caches a forum row's wish image, name, organizer, admin and title views so getView avoids
 * repeated lookups.
 */
package com.dalvinix.core.adapter;

import android.widget.TextView;

import com.dalvinix.core.view.ImageHeadView;

final class ForumViewHolder {
    ImageHeadView wishView;
    TextView nameView;
    TextView organizerView;
    TextView adminView;
    TextView titleView;

}
