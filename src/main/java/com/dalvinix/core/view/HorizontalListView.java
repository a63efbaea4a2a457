/*
 * Lays out adapter views side by side and scrolls them horizontally. Each onLayout pass clamps
 * nextX to 0..maxX, drops children that left the screen into a recycle queue, adds new ones from
 * the adapter on either side, and places them from displayOffset. leftViewIndex and rightViewIndex
 * bound the adapter range on screen, and maxX stays unbounded until the last item has been
 * measured.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 水平方向的列表: children are laid out left to right from nextX, the scroll offset that the
 * gesture listener and the fling scroller move; views that leave the screen are reused.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;

	/** 左边已移出屏幕的最后一项 **/
	int leftViewIndex = -1;
	/**
	 * Adapter index of the next item to add on the right, one past the last child shown.
	 */
	private int rightViewIndex = 0;

	/** 目标偏移量, onLayout时生效 **/
	int nextX;
	/**
	 * Offset applied at the last layout; the gap to nextX is how far children move next.
	 */
	private int currentX;
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left position of the first child, relative to this view.
	 */
	private int displayOffset = 0;

	/** 数据已改变, 下次布局时重建 **/
	boolean dataChanged = false;

	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Views removed during layout wait here and go back to getView as convertView.
	 */
	private Queue<View> recycledViews = new LinkedList<View>();

	AdapterView.OnItemSelectedListener onItemSelectedListener;
	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;

	private DataSetObserver dataObserver = new HorizontalDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState();
	}

	/**
	 * A new Scroller also drops any fling in progress.
	 */
	private synchronized void initState() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new HorizontalGestureListener(this));
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		// adapter must not be null, since it is registered with at once.
		this.adapter.registerDataSetObserver(dataObserver);
		reset();
	}

	/**
	 * Selection is not tracked; the list only scrolls.
	 */
	@Override
	public void setSelection(int position) {
	}

	/**
	 * 清空列表, 回到起点
	 */
	synchronized void reset() {
		initState();
		removeAllViewsInLayout();
		requestLayout();
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// AT_MOST lets each child choose its size up to the list's own width and height.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}

		// Changed data rebuilds the children but keeps the scroll position.
		if (dataChanged) {
			// initState zeroes currentX, so the old offset goes into nextX and dx becomes its
			// negative; with oldCurrentX 120 and width 480, items from 0 are added until their
			// right edge reaches 600, and the first is placed at -120.
			int oldCurrentX = currentX;
			initState();
			removeAllViewsInLayout();
			nextX = oldCurrentX;
			dataChanged = false;
		}

		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Clamping also stops the fling so it does not keep pushing past an end.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}

		// Positive dx moves children right; with nextX 130 and currentX 100, dx is -30 and items
		// shift 30 px left.
		int dx = currentX - nextX;
		// Off-screen children are removed first so the indexes and displayOffset are settled
		// before new ones are filled and all are placed.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;

		// A running fling asks for the next layout pass from outside this one.
		if (!scroller.isFinished()) {
			post(new LayoutRunnable(this));
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		// Right-hand filling starts at the last child's right edge, or at 0 when there are no
		// children.
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);

		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Edges are tested with dx added, since positionItems has not yet moved the children.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// Once the last item is placed, the furthest scroll is known.
			if (rightViewIndex == adapter.getCount() - 1) {
				// Total content width minus view width, not below 0: with currentX 0, five 100 px
				// items and width 300, rightEdge ends at 500 and maxX is 200.
				maxX = Math.max(currentX + rightEdge - getWidth(), 0);
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
			// Index 0 puts the view before the current first child.
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			// displayOffset moves left by the new child's width so the children already shown keep
			// their places.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			// Dropping a left child moves the start of the row right by its width, so the rest
			// stay where they were.
			displayOffset += child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			// Stepped back so the removed item is fetched again when it scrolls back in.
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// displayOffset follows the scroll by dx, then children are laid end to end from it at
			// their measured sizes.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The non-short-circuit OR makes the detector see every event, even one a child handled.
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	/**
	 * 按下时停止惯性滚动
	 */
	final boolean handleDown() {
		// With the scroller finished, the next layout keeps nextX instead of taking the fling
		// position.
		scroller.forceFinished(true);
		return true;
	}

	/**
	 * 惯性滚动, velocityX为正时向左回滚
	 */
	final boolean handleFling(float velocityX) {
		synchronized (this) {
			// Locked like onLayout, which reads the scroller; the fling starts at nextX, bounded
			// to 0..maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		// The layout pass asked for here reads the scroller and starts moving the children.
		requestLayout();
		return true;
	}
}
