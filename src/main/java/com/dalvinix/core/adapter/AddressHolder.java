/*
 * Caches the four views of one address row, so getView finds them with a single getTag call after
 * the row is recycled.
 */
package com.dalvinix.core.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 地址holder
 */
final class AddressHolder {
    TextView titleView;
    TextView detailsView;
    ImageView checkedIcon;
    ImageView locationIcon;
    final AddressAdapter adapter;

    AddressHolder(AddressAdapter adapter) {
        this.adapter = adapter;
    }
}
