/*
 * Maps the associate switch on the nearby forum filter screen onto the owning activity's filter:
 * checked stores AssociateType.ON and unchecked stores AssociateType.OFF.
 */
package com.dalvinix.core.activity;

import android.widget.CompoundButton;

import com.dalvinix.core.model.AssociateType;

final class AssociateSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NearbyForumFilterActivity activity;

	AssociateSwitchListener(NearbyForumFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.filter.setAssociateType(isChecked ? AssociateType.ON : AssociateType.OFF);
	}
}
