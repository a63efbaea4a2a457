/*
 * Builds fade-in animations that go from fully transparent to fully opaque over a caller-given
 * duration.
 */
package com.dalvinix.core.utils;

import android.view.animation.AlphaAnimation;

public final class ZnwAnimationUtils {

	private ZnwAnimationUtils() {}
	
	public static AlphaAnimation getInAlphaAnimation(long duration) {
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(duration);
		return animation;
	}
}
