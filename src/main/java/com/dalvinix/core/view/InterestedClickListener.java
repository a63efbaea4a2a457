/*
 * One-shot click handler: while enabled and not yet clicked, it swaps the default view for the
 * clicked view, marks itself clicked, and reports the inverse of interested.
 */
package com.dalvinix.core.view;

import android.view.View;

final class InterestedClickListener implements View.OnClickListener {

	final InterestedView owner;
	
	InterestedClickListener(InterestedView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		// While clicked is true, further clicks are ignored.
		if (owner.clicked || !owner.isEnabled()) {
			return;
		}
		
		owner.clickedView.setVisibility(View.VISIBLE);
		owner.defaultView.setVisibility(View.GONE);
		
		owner.clicked = true;
		
		if (owner.checkedChangeListener != null) {
			owner.checkedChangeListener.onCheckedChanged(owner.interested ? false : true);
		}
	}

}
