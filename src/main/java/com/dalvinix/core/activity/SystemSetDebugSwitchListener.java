/*
 * Switches debug mode from a toggle: on enables test logging and turns enum serialising off, off
 * does the reverse.
 */
package com.dalvinix.core.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Utils;

final class SystemSetDebugSwitchListener implements
		OnCheckedChangeListener {

	final SystemSetActivity activity;

	SystemSetDebugSwitchListener(SystemSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			LogUtils.enableTest();
			// Enum serialising is set to the opposite of the switch state.
			Utils.setSerializeEnumType(false);
		} else {
			LogUtils.disableTest();
			Utils.setSerializeEnumType(true);
		}

		// Mirrors the new state onto adminSwitch so both controls agree.
		activity.adminSwitch.setChecked(isChecked);
	}
}
