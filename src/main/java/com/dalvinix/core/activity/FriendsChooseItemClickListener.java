/*
 * Returns the tapped user to the calling screen as JSON under the extra "user" and closes the
 * chooser.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.utils.Utils;

final class FriendsChooseItemClickListener implements AdapterView.OnItemClickListener {
	final FriendsChooseActivity activity;

	FriendsChooseItemClickListener(FriendsChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("user", Utils.json(this.activity.users.get(position)));
		// The result code passed is 0, so a caller must accept that code to read the user.
		this.activity.setResult(0, intent);
		this.activity.finish();
	}
}
