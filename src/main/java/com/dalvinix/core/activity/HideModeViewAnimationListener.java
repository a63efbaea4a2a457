/*
 * When the animation ends, hides the description view that matches the activity's camera state:
 * the camera description for state 3 and the record description for state 1.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束后按当前状态隐藏说明视图
 */
class HideModeViewAnimationListener implements Animation.AnimationListener {

	private final MeetingCameraActivity activity;
	
	HideModeViewAnimationListener(MeetingCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// Empty
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Empty.
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Any other state leaves both description views as they are.
		if (activity.cameraState == 3) {
			activity.cameraDescView.setVisibility(View.GONE);
		} else if (activity.cameraState == 1) {
			activity.recordDescView.setVisibility(View.GONE);
		}
	}

}
