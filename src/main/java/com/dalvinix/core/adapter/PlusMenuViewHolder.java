/*
 * Caches one plus menu cell's icon and label views, stored as the cell's tag.
 */
package com.dalvinix.core.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PlusMenuViewHolder {
	ImageView iconView;
	TextView labelView;
	
	final PlusMenuAdapter adapter;
	
	PlusMenuViewHolder(PlusMenuAdapter adapter) {
		this.adapter = adapter;
	}
	
}
