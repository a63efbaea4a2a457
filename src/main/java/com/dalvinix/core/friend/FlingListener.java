/*
 * Opens the wish chooser on a rightward horizontal fling, but only while pageVisible is true, that
 * is, while the pager rests on page 0. It passes the fling on to the default handler rather than
 * consuming it.
 */
package com.dalvinix.core.friend;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.WishChooseActivity;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {
	final NearbyFragment fragment;

	FlingListener(final NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX > 0 && fragment.pageVisible) { // 右滑手势
				SysApplication.startActivity(fragment.context, WishChooseActivity.class);
			}
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
