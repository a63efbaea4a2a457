/*
 * Confirm button of the user search screen: writes the checkbox states back into the friends and
 * returns their indices to the caller.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalvinix.core.R;
import com.dalvinix.core.model.Friend;

final class SearchUserConfirmListener implements OnClickListener {

	final SearchUserActivity activity;

	SearchUserConfirmListener(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// checkedStates is indexed the same way as allFriends, so both must have the same length.
		for (int i = 0; i < activity.allFriends.size(); i++) {
			((Friend) activity.allFriends.get(i)).setChecked(activity.checkedStates[i]);
		}

		Intent intent = new Intent();
		intent.putExtra("paramName", activity.paramName);

		StringBuffer checkedNum = new StringBuffer();
		checkedNum.setLength(0);

		for (int i = 0; i < activity.checkedStates.length; i++) {
			if (activity.checkedStates[i]) {
				// Builds a comma-ended list of checked indices, e.g. states true, false, true give
				// "0,2,".
				checkedNum.append(i + ",");
			}
		}
		intent.putExtra("checked", checkedNum.toString());

		// Result code 0; overridePendingTransition follows finish to set the closing animation.
		activity.setResult(0, intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.stay, R.anim.alpha_out);
	}
}
