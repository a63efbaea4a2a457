package com.dalvinix.core.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可缩放的图片: the image starts fitted and centred; pinching zooms it between 1x and 3x around the
 * fingers, and a zoomed image can be dragged and flung. Unzoomed, swipes go to the parent (the
 * pager).
 */
public class PhotoView extends ImageView implements PhotoViewListener {

	private static final float MAX_SCALE = 3f;

	private final Matrix matrix = new Matrix();
	private final GestureTracker tracker;

	/** 相对适配大小的缩放比例 **/
	private float scale = 1f;

	/** 进行中的渐停动画 **/
	private FlingRunnable fling;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		tracker = new ScaleGestureTracker(context);
		tracker.listener = this;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor sets a drawable before this class's fields exist.
		if (tracker != null) {
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * 图片适配居中
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
			return;
		}
		float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
				(float) getHeight() / drawable.getIntrinsicHeight());
		matrix.setScale(fit, fit);
		matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2,
				(getHeight() - drawable.getIntrinsicHeight() * fit) / 2);
		scale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(scale > 1f || tracker.isScaling());
		}
		// A new touch stops the running fling.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			removeCallbacks(fling);
		}
		return tracker.onTouchEvent(event);
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (scale > 1f) {
			matrix.postTranslate(dx, dy);
			setImageMatrix(matrix);
		}
	}

	@Override
	public void onScale(float scaleFactor, float fx, float fy) {
		float next = Math.max(1f, Math.min(scale * scaleFactor, MAX_SCALE));
		if (next == 1f) {
			// Back at 1x the image is fitted and centred again.
			fitImage();
			return;
		}
		float factor = next / scale;
		scale = next;
		matrix.postScale(factor, factor, fx, fy);
		setImageMatrix(matrix);
	}

	@Override
	public void onFling(float vx, float vy) {
		if (scale > 1f) {
			fling = new FlingRunnable(this, vx, vy);
			post(fling);
		}
	}
}
