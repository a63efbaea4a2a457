/*
 * Makes the time radio buttons of the nearby user filter act as one group. When a button becomes
 * checked, every other button in timeRadioButtons is unchecked, and the checked button's tag,
 * which must be a TimeType, is stored in the filter.
 */
package com.dalvinix.core.activity;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.dalvinix.core.model.TimeType;

final class UserFilterTimeListener implements CompoundButton.OnCheckedChangeListener {
	final NearbyUserFilterActivity activity;

	UserFilterTimeListener(NearbyUserFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			return;
		}
    	for (int i=0; i<this.activity.timeRadioButtons.size(); i++) {
    		if (buttonView != this.activity.timeRadioButtons.get(i)) {
    			((RadioButton) this.activity.timeRadioButtons.get(i)).setChecked(false);
    		}
    	}
    	this.activity.filter.setTimeType((TimeType)buttonView.getTag());
	}
}
