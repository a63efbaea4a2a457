package com.dalvinix.core.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public final class SlideAnimation extends TransitionAnimation {

	/**
	 * Shared by every SlideAnimation; animate() overwrites it before building any instance, so
	 * concurrent calls with different distances affect each other.
	 */
	private static int distance = 0;

	/**
	 * The view argument is not stored; the subclass builds its translation from the static
	 * distance only.
	 */
	private SlideAnimation(TransitionType type, View view) {
		super(type, 500L);
	}

	@Override
	protected final void buildHideAnimation() {
		// With HIDE the child starts distance/1.5 below its place and moves up into it, e.g.
		// distance 300 starts 200 pixels down.
		addAnimation(new TranslateAnimation(0, 0, (float) (distance / 1.5), 0));
	}

	@Override
	protected final void buildShowAnimation() {
		// With SHOW the child moves from its place to distance/1.5 above it.
		addAnimation(new TranslateAnimation(0, 0, 0, (float) -(distance / 1.5)));
	}

	/**
	 * Children that are not a LinearLayout are skipped and get no animation.
	 */
	private static void slideInChildren(ViewGroup root) {
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof LinearLayout) {
				LinearLayout ll = (LinearLayout) root.getChildAt(i);
				TransitionAnimation anim = new SlideAnimation(TransitionType.HIDE, ll);
				// Staggers starts over 0 to 200 ms by child index; with 5 children the offsets are
				// 0, 50, 100, 150, 200. A single child starts at 0 ms.
				anim.setStartOffset((i * 200) / Math.max(1, root.getChildCount() - 1));
				anim.setInterpolator(new OvershootInterpolator(2.0f));
				ll.startAnimation(anim);
			}
		}
	}

	/**
	 * HIDE plays SHOW-built animations and SHOW plays HIDE-built ones; the type names the
	 * transition of the whole group, not of the translation.
	 */
	public static void animate(ViewGroup root, TransitionType type, int dis) {

		SlideAnimation.distance = dis;

		switch (type) {
		case HIDE:
			// children slide out in reverse order
			for (int i = 0; i < root.getChildCount(); i++) {
				if (root.getChildAt(i) instanceof LinearLayout) {
					LinearLayout ll = (LinearLayout) root.getChildAt(i);
					TransitionAnimation anim = new SlideAnimation(TransitionType.SHOW, ll);
					// Reverse stagger: the last child starts at 0 ms and the first at 200 ms.
					// A single child starts at 0 ms.
					anim.setStartOffset(((root.getChildCount() - 1 - i) * 200) / Math.max(1, root.getChildCount() - 1));
					anim.setInterpolator(new AnticipateOvershootInterpolator(2.0f));
					// Keeps the children at their moved-away position once the animation ends.
					anim.setFillAfter(true);
					ll.startAnimation(anim);
				}
			}
			break;
		case SHOW:
			slideInChildren(root);
			break;
		}
	}
}
