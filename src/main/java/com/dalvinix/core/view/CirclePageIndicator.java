/*
 * Draws one dot per adapter page and fills the dot at currentPage. setViewPager makes this view
 * the pager's page listener, so a listener set here is called from each callback, and
 * onPageSelected also moves the filled dot and redraws. currentPage is kept across saved instance
 * state through SavedState.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, the current page's dot filled. It takes the pager's page
 * changes and hands them on to its own listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Three dp converted to pixels, e.g. 9 px at density 3.
		radius = 3 * getResources().getDisplayMetrics().density;
		fillPaint.setColor(0xFF239475);
		strokePaint.setColor(0xFFBBBBBB);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public final void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This takes the pager's listener slot, so other code should listen through
		// setOnPageChangeListener here.
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a pager with an adapter is set.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// Dots are four radii apart, centred in the view.
		float spacing = radius * 4;
		// With width 300, radius 6 and 3 pages, spacing is 24 and the first centre is (300 - 48) /
		// 2 = 126, so the centres sit at 126, 150 and 174.
		float left = (getWidth() - spacing * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, y, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Stored before invalidate so the next onDraw fills the new dot.
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		currentPage = saved.currentPage;
		requestLayout();
	}

	/**
	 * Keeps the current page over a configuration change.
	 */
	static class SavedState extends BaseSavedState {
		int currentPage;

		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			// Reads the page in the same order writeToParcel writes it, after the superclass part.
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
