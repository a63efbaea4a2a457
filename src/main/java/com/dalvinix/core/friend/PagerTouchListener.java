/*
 * Passes touches to the fragment's gesture detector only while the pager shows page 0. On other
 * pages it returns false, so the touch is not consumed here.
 */
package com.dalvinix.core.friend;

import android.view.MotionEvent;
import android.view.View;

final class PagerTouchListener implements View.OnTouchListener {

	final NearbyFragment holder;

	PagerTouchListener(NearbyFragment holder) {
		this.holder = holder;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (holder.pager.getCurrentItem() == 0) {
			return holder.gestureDetector.onTouchEvent(event);
		}
		return false;
	}

}
