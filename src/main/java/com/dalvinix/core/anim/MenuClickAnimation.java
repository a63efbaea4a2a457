package com.dalvinix.core.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 点击菜单项时的动画: the item grows to twice its size about its centre while fading out, and stays
 * hidden afterwards.
 */
public final class MenuClickAnimation extends AnimationSet {

	public MenuClickAnimation() {
		// true makes both parts share this set's interpolator.
		super(true);
		addAnimation(new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		addAnimation(new AlphaAnimation(1f, 0f));
		// The duration is set on the set, so both parts take 300 ms.
		setDuration(300L);
		// Fill after keeps the end state, so the item stays doubled and invisible until the
		// animation is cleared.
		setFillAfter(true);
	}
}
