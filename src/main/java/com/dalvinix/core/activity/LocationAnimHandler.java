/*
 * Handler that plays the location-finished translate animation on the activity's location icon for
 * every message it receives; the message contents are ignored.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.dalvinix.core.R;

/**
 * 播放定位完成动画
 * 
 */
class LocationAnimHandler extends Handler {

	final LocationChooseActivity activity;
	
	LocationAnimHandler(LocationChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The cast requires the animation resource to be a single translate animation.
		TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(activity.context, R.anim.location_finish);
		activity.locationIcon.startAnimation(animation);
	}
}
