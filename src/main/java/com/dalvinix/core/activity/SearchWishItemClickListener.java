/*
 * Hides the keyboard when a wish row is tapped and selects it half a second later through the
 * handler.
 */
package com.dalvinix.core.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalvinix.core.utils.Tool;

final class SearchWishItemClickListener implements OnItemClickListener {

	final SearchWishActivity activity;

	SearchWishItemClickListener(SearchWishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The keyboard is closed first; the selection comes through the handler after the delay.
		Tool.closeInput(activity.context);
		Message msg = new Message();
		// The tapped position travels in arg1, and what 1 routes it to onWishSelected.
		msg.arg1 = position;
		msg.what = 1;
		// The 500 ms delay is kept in the message queue, so the selection runs later on the
		// handler's thread.
		activity.handler.sendMessageDelayed(msg, 500l);
	}
}
