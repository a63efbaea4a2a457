/*
 * Makes the relation radio buttons of the nearby forum filter act as one exclusive group and
 * stores the chosen RelationType in the filter. The friendster option is refused, with an
 * explanation dialog, when the session is not bound.
 */
package com.dalvinix.core.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.RelationType;

final class NearbyForumRelationListener implements
		OnCheckedChangeListener {

	final NearbyForumFilterActivity activity;
	
	NearbyForumRelationListener(NearbyForumFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Unchecking a button, including the setChecked(false) calls below, re-enters this
		// listener with false and does nothing.
		if (isChecked) {
			// Unchecks the refused button straight away, so the filter keeps its previous relation
			// type.
			if (buttonView == activity.friendsterRadio && !UserSession.getInstance().isBound()) {
				activity.friendsterRadio.setChecked(false);
				activity.showUnbindInfoDialog();
				return;
			}
			
			// The buttons are not in a group, so the others are unchecked by hand to keep at most
			// one checked.
			for (int i = 0; i < activity.radioButtons.size(); i++) {
				if (buttonView != activity.radioButtons.get(i)) {
					((RadioButton) activity.radioButtons.get(i)).setChecked(false);
				}
			}

			// Each button carries its RelationType in its tag, which must be set for every button
			// in radioButtons.
			activity.filter.setRelationType((RelationType) buttonView
					.getTag());
		}
	}

}
