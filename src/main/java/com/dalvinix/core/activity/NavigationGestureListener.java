/*
 * Handles flings on AppNavigationActivity using its orientation field; only flings more horizontal
 * than vertical count.
 */
package com.dalvinix.core.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.BroadCastUtils;

final class NavigationGestureListener extends GestureDetector.SimpleOnGestureListener {
	final AppNavigationActivity activity;
	
	NavigationGestureListener(AppNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			// Orientation 1 with a rightward fling opens WishChooseActivity; orientation 2 with a
			// leftward fling broadcasts the walk-refresh action and closes the screen; other
			// cases, including the default 0, do nothing.
			if (activity.orientation == 1 && velocityX > 0) {
				SysApplication.startActivity(activity.context, WishChooseActivity.class, true);
			} else if (activity.orientation == 2 && velocityX < 0) {
				BroadCastUtils.sendBroadCast(activity.context, "android.intent.action.REFRESH_WALK_ACTION"); 
				activity.finish();
			}
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
