/*
 * Base for view transitions built as an AnimationSet sharing one interpolator; the constructor
 * runs the hook matching the type, before subclass fields are initialised, then sets the duration.
 */
package com.dalvinix.core.anim;

import android.view.animation.AnimationSet;

public abstract class TransitionAnimation extends AnimationSet {

	public TransitionType type;

	protected abstract void buildHideAnimation();

	protected abstract void buildShowAnimation();

	public TransitionAnimation(TransitionType type, long duration) {
		super(true);
		this.type = type;
		switch (this.type) {
		case HIDE:
			buildHideAnimation();
			break;
		case SHOW:
			buildShowAnimation();
			break;
		default:
			break;
		}
		setDuration(duration);
	}
}
