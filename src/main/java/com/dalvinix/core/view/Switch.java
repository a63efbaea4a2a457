package com.dalvinix.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb: thumb right and a green track when
 * checked. The checked state, the tap that toggles it and the change listener are CompoundButton's.
 */
public class Switch extends CompoundButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public Switch(Context context) {
		this(context, null);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// CompoundButton toggles in performClick, which needs the view to be clickable.
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 50 x 30 dp unless the layout asks for an exact size.
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// The look is drawn in onDraw, so a change of state must redraw.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		// A radius of half the height gives the track round ends.
		float radius = height / 2;

		paint.setColor(isChecked() ? 0xFF239475 : 0xFFCCCCCC);
		track.set(0, 0, width, height);
		canvas.drawRoundRect(track, radius, radius, paint);

		// The thumb is inset by 2 dp from the track's edge.
		paint.setColor(Color.WHITE);
		float inset = 2 * getResources().getDisplayMetrics().density;
		// At 100 x 60 px and density 2: radius 30, thumb radius 26, thumb centre at x 70 when
		// checked and 30 when not.
		canvas.drawCircle(isChecked() ? width - radius : radius, radius, radius - inset, paint);
	}
}
