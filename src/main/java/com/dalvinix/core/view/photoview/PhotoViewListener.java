/*
 * Callback for pan deltas, pinch scale with its focus point, and fling velocity.
 */
package com.dalvinix.core.view.photoview;

public interface PhotoViewListener {
	/**
	 * 拉动图片
	 */
	void onDrag(float dx, float dy);

	/**
	 * 图片缩放
	 */
	void onScale(float scaleFactor, float fx, float fy);
	
	/**
	 * 渐停动画
	 */
	void onFling(float vx, float vy);
}
