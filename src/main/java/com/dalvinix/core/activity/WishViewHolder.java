/*
 * Caches the name, head and hot-icon views of one wish title row for TitlesAdapter.
 */
package com.dalvinix.core.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalvinix.core.view.ImageHeadView;

final class WishViewHolder {
    TextView nameView;
    ImageHeadView headView;
    ImageView hotView;	
}
