/*
 * Passes the width spec in place of the height spec, so the parent's height constraint never
 * reaches RelativeLayout's measuring.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout whose height always equals its width.
 */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored: an exact 300 px width gives an exact 300 px height.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
