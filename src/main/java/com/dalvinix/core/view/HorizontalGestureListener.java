/*
 * Gesture listener for HorizontalListView that passes down and fling to the owner and turns
 * scrolls into changes of nextX followed by a layout request. Taps and long presses are hit-tested
 * against the visible children to call the item listeners. Child i maps to adapter position
 * leftViewIndex + 1 + i.
 */
package com.dalvinix.core.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势监听器
 */
final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final HorizontalListView owner;
	
	HorizontalGestureListener(HorizontalListView owner) {
		this.owner = owner;
	}
	
	/**
	 * Description: 检查点击区域
	 */
	private static boolean isTouchInside(MotionEvent event, View child) {
		// Both the child's bounds and the event use raw screen coordinates, so the test holds
		// wherever the list sits in its window.
		Rect rect = new Rect();
		int[] arrayOfInt = new int[2];
		
		child.getLocationOnScreen(arrayOfInt);
		int left = arrayOfInt[0];
		int right = left + child.getWidth();
		int top = arrayOfInt[1];
		int bottom = top + child.getHeight();
		
		rect.set(left, top, right, bottom);
		boolean containsValue = rect.contains((int) event.getRawX(),
				(int) event.getRawY());
		return containsValue;
	}
	
	@Override
	public final boolean onDown(MotionEvent event) {
		return owner.handleDown();
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return owner.handleFling(velocityX);
	}

	@Override
	public final void onLongPress(MotionEvent event) {
		int childCount = owner.getChildCount();
		
		for (int i = 0; i < childCount; i++) {
			View child = owner.getChildAt(i);
			
			if (isTouchInside(event, child)) {
				if (owner.onItemLongClickListener != null) {
					// Position example: with leftViewIndex 4, a long press on the third child (i =
					// 2) reports position 7 and the adapter id of item 7.
					owner.onItemLongClickListener.onItemLongClick(owner, child, owner.leftViewIndex + 1 + i,
							owner.adapter.getItemId(owner.leftViewIndex + 1 + i));
				}
				
				// Only the first child that contains the point is reported.
				break;
			}
		}
	}

	
	/**
	 * 根据滑动的位移来改变偏移量，实现滚动
	 * @param distanceX 表示当前应该滚动多少
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		synchronized (owner) {
			// GestureDetector gives distanceX as previous x minus current x, so dragging the
			// finger left makes it positive and increases nextX; the lock is the same one
			// HorizontalDataObserver uses for dataChanged.
			owner.nextX += (int) distanceX;
		}
		
		owner.requestLayout();
		return true;
	}
	
	/**
	 * view被点击后触发的方法
	 */
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		for (int i = 0; i < owner.getChildCount(); i++) {
			View child = owner.getChildAt(i);
			
			if (isTouchInside(event, child)) {
				if (owner.onItemClickListener != null) {
					owner.onItemClickListener.onItemClick(owner, child, owner.leftViewIndex + 1 + i,
							owner.adapter.getItemId(owner.leftViewIndex + 1 + i));
				}
				
				if (owner.onItemSelectedListener != null) {
					owner.onItemSelectedListener.onItemSelected(owner, child, owner.leftViewIndex + 1 + i,
							owner.adapter.getItemId(owner.leftViewIndex + 1 + i));
				}
				
				break;
			}
		}
		
		// The tap is reported as handled even when it hits no child.
		return true;
	}
	
}
