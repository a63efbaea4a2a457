package com.dalvinix.core.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 菜单项离开的动画: the item shrinks to nothing about its centre while fading out, and stays hidden
 * afterwards. Callers may set the interpolator, which both parts share.
 */
public final class MenuLeaveAnimation extends AnimationSet {

	public MenuLeaveAnimation() {
		// true shares this set's interpolator, so one setInterpolator call drives both the shrink
		// and the fade.
		super(true);
		addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		addAnimation(new AlphaAnimation(1f, 0f));
		setDuration(300L);
		// Fill after keeps the item shrunk and invisible once the 300 ms are over.
		setFillAfter(true);
	}
}
