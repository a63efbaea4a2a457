/*
 * RelativeLayout that remembers the last animation started on it. For a TransitionAnimation it
 * makes itself visible when the animation starts and sets visibility from the transition type when
 * it ends; any other animation leaves visibility alone.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.dalvinix.core.anim.TransitionAnimation;
import com.dalvinix.core.anim.TransitionType;

public class ShrinkRelativeLayout extends RelativeLayout {
    private Animation currentAnimation;

    public ShrinkRelativeLayout(Context context) {
        super(context);
    }

    public ShrinkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShrinkRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (currentAnimation instanceof TransitionAnimation) {
            // As written, a SHOW transition ends GONE and every other type ends VISIBLE.
            setVisibility(((TransitionAnimation) currentAnimation).type !=
                    TransitionType.SHOW ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (currentAnimation instanceof TransitionAnimation) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
        currentAnimation = animation;
        // Asks the whole view tree, from its root, to redraw so the animation gets drawn.
        getRootView().postInvalidate();
    }
}
