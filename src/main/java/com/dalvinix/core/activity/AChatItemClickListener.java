package com.dalvinix.core.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the label of the tapped plus-menu item to the chat activity.
 */
final class AChatItemClickListener implements AdapterView.OnItemClickListener {
	final AChatActivity activity;

	AChatItemClickListener(AChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.onPlusItemClick(this.activity.plusAdapter.getPlusItem(position).getLabel());
	}
}
