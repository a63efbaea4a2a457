package com.dalvinix.core.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 弹性ScrollView: pulled past its top or bottom, the content follows half the finger distance and
 * springs back on release (ScrollHandler).
 */
public class ElasticityScrollView extends ScrollView {

	/** 内容View **/
	View innerView;

	/** 内容的弹性偏移, 负数露出顶部 **/
	int offsetY;

	/** 每次回弹的距离 **/
	int step;

	/** 是否正在回弹 **/
	boolean rebounding;

	private boolean scrollLocked;

	private float lastY;

	private final Handler handler = new ScrollHandler(this);

	public ElasticityScrollView(Context context) {
		super(context);
	}

	public ElasticityScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			innerView = getChildAt(0);
		}
	}

	/**
	 * 锁定后不再滚动, 触摸交给子View和父View
	 */
	public final void setScrollLocked(boolean locked) {
		scrollLocked = locked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollLocked) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollLocked) {
			return false;
		}
		if (innerView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				rebounding = false;
				break;

			case MotionEvent.ACTION_MOVE:
				float y = ev.getY();
				// Positive when the finger moves up.
				int deltaY = (int) (lastY - y);
				lastY = y;
				boolean atTop = getScrollY() == 0;
				// At the bottom once the scroll reaches the content height minus the view height.
				boolean atBottom = getScrollY() >= innerView.getMeasuredHeight() - getHeight();
				// Once the content is displaced, every move goes to the offset until it is back at
				// 0.
				if (offsetY != 0 || (atTop && deltaY < 0) || (atBottom && deltaY > 0)) {
					// Half the finger distance: a 40 px drag moves the content 20 px.
					int next = offsetY + deltaY / 2;
					// Moving back past the rest position hands over to normal scrolling.
					if ((offsetY < 0 && next > 0) || (offsetY > 0 && next < 0)) {
						next = 0;
					}
					offsetY = next;
					innerView.scrollTo(0, offsetY);
					// Consumed, so ScrollView does not scroll while the content is displaced.
					return true;
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (offsetY != 0) {
					// Back in about ten steps of 20 ms; at least 1 px a step.
					step = offsetY / 10;
					if (step == 0) {
						step = offsetY > 0 ? 1 : -1;
					}
					rebounding = true;
					handler.sendEmptyMessage(0);
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
