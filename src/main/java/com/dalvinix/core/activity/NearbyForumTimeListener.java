/*
 * Makes the time radio buttons of the nearby forum filter exclusive and stores the chosen TimeType
 * in the filter.
 */
package com.dalvinix.core.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;

import com.dalvinix.core.model.TimeType;

final class NearbyForumTimeListener implements OnCheckedChangeListener {

	final NearbyForumFilterActivity activity;
	
	NearbyForumTimeListener(NearbyForumFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The setChecked(false) calls below call back here with false, which is ignored.
		if (isChecked) {
			for (int i = 0; i < activity.timeRadioButtons.size(); i++) {
				if (buttonView != activity.timeRadioButtons.get(i)) {
					((RadioButton) activity.timeRadioButtons.get(i)).setChecked(false);
				}
			}

			// The TimeType is read from the tag of the checked button.
			activity.filter.setTimeType((TimeType) buttonView
					.getTag());
		}
	}

}
