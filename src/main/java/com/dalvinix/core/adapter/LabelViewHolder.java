/*
 * Caches the layout, text and add icon of one tag cell on that cell through setTag, so
 * LabelAdapter.getView can reuse them.
 */
package com.dalvinix.core.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class LabelViewHolder {
	
	final LabelAdapter adapter;
	
	RelativeLayout labelLayout;
	TextView labelText;
	ImageView addIcon;
	
	LabelViewHolder(LabelAdapter adapter) {
		this.adapter = adapter;
	}

}
