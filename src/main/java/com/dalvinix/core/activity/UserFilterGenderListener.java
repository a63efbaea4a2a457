/*
 * Makes the gender and relation radio buttons of the nearby user filter act as one group and
 * writes the choice into the activity's filter. Only a newly checked button is handled. The filter
 * receives either a gender or a relation type, and the other type is set to NO_LIMIT.
 */
package com.dalvinix.core.activity;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.GenderType;
import com.dalvinix.core.model.RelationType;

final class UserFilterGenderListener implements CompoundButton.OnCheckedChangeListener {
	final NearbyUserFilterActivity activity;

	UserFilterGenderListener(NearbyUserFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			return;
		}
		// The friendster filter is only available to sessions that pass this check
		if (buttonView == this.activity.friendsterRadio && !UserSession.getInstance().isBound()) {
        	this.activity.friendsterRadio.setChecked(false);
        	this.activity.showUnbindInfoDialog();
        	return;
        }
		// Each setChecked(false) here calls back into this method with isChecked false, and that
		// call returns at the first check.
		for (int i=0; i<this.activity.genderRadioButtons.size(); i++) {
			if (buttonView != this.activity.genderRadioButtons.get(i)) {
				((RadioButton) this.activity.genderRadioButtons.get(i)).setChecked(false);
			}
		}
        // The all button clears both limits. The female and male buttons store the GenderType held
        // in their tags. Any other button stores its tag as a RelationType, so each such tag must
        // be of that type.
        if (buttonView == this.activity.allRadio) {
        	this.activity.filter.setGenderType(GenderType.NO_LIMIT);
        	this.activity.filter.setRelationType(RelationType.NO_LIMIT);
        } else if (buttonView == this.activity.femaleRadio || buttonView == this.activity.maleRadio) {
        	this.activity.filter.setGenderType((GenderType)buttonView.getTag());
        	this.activity.filter.setRelationType(RelationType.NO_LIMIT);
        } else {
        	this.activity.filter.setRelationType((RelationType)buttonView.getTag());
        	this.activity.filter.setGenderType(GenderType.NO_LIMIT);
        }
	}
}
