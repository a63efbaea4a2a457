package com.dalvinix.core.view.photoview;

/**
 * 渐停动画: drags the photo on by its velocity each frame, losing a tenth of the speed per frame,
 * until under 50 px/s.
 */
final class FlingRunnable implements Runnable {

	final PhotoView photoView;
	private float vx;
	private float vy;

	FlingRunnable(PhotoView photoView, float vx, float vy) {
		this.photoView = photoView;
		this.vx = vx;
		this.vy = vy;
	}

	@Override
	public final void run() {
		// Stops only when both axes are under 50.
		if (Math.abs(vx) < 50 && Math.abs(vy) < 50) {
			return;
		}
		// One frame is 16 ms.
		photoView.onDrag(vx * 0.016f, vy * 0.016f);
		// From 1000 px/s it stops after 29 frames (about 464 ms), having moved about 152 px.
		vx *= 0.9f;
		vy *= 0.9f;
		photoView.postDelayed(this, 16);
	}
}
