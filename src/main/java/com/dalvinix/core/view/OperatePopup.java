/*
 * Shows a row of operation buttons in a PopupWindow below an anchor view. obtain keeps one shared
 * instance and stores the operations and target data; it builds new views only when the context
 * changes. show then fills the row and opens the window. Touches on the popup root and clicks on
 * items go to helper listeners that receive this instance, and a pre-draw listener is attached to
 * the item row before each show.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.OperateType;

import java.util.List;

/**
 * 拉取所有弹出框的View, 以放置在同一个界面显示
 */
public final class OperatePopup {

	/** 状态,默认弹出关闭状态 **/
	int state = 0;
	
	/** 上次选中元素下标 **/
	int selectedIndex = 0;
	
	/** 动画滚动的距离 **/
	int scrollOffset = 0;
	
	
	private Context context;
	
	/** 操作对象的数据 **/
	Object data;
	
	/** popup的anchor **/
	View anchor;
	
	RelativeLayout popupRoot;
	
	/** 操作集合 **/
	LinearLayout itemContainer;
	
	PopupWindow popupWindow;
	
	List<OperateType> operates;
	
	/** 标记第几项的三角 **/
	OperateIndicateView indicateView;
	
	OperateListener listener;
	
	/** 单例模式  **/
	static OperatePopup instance;
	
	/** 监听itemContainer的重绘 **/
	private ViewTreeObserver.OnPreDrawListener preDrawListener = new OperatePreDrawListener(this);
	
	
	/**
	 * Builds the popup views for one context; obtain reuses this instance for calls with the same
	 * context.
	 */
	private OperatePopup(Context context) {
		this.context = context;
		
		popupRoot = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.operate_popup_layout, null);
		itemContainer = (LinearLayout) popupRoot.findViewById(R.id.operate_layout);
		indicateView = (OperateIndicateView) popupRoot.findViewById(R.id.indicate_view);
		
		popupRoot.setOnTouchListener(new PopupTouchListener(this));
	}
	
	/**
	 * 获得实例
	 */
	public static OperatePopup obtain(Context context, List<OperateType> operates, Object data) {
		// Contexts are compared by reference: any other Context object gets a fresh instance with
		// its own views and window.
		if (instance == null || instance.context != context) {
			instance = new OperatePopup(context);
		}
		
		// operates must be set before show, which reads its size.
		instance.operates = operates;
		instance.data = data;
		
		return instance;
	}
	
	/**
	 * 撤掉Popup
	 */
	public final void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	private ViewTreeObserver observer;
	
	
	/**
	 * 操作项点击监听
	 */
	private final View.OnClickListener itemClickListener = new OperateItemClickListener(this);
	
	/**
	 * 展开操作popup
	 */
	public final void show(View anchor, int xOff, int yOff) {
		// Closing first lets show be called while the popup is already open; the row is then
		// rebuilt and reopened.
		dismiss();
		
		this.anchor = anchor;
		state = 1;
		selectedIndex = 0;
		
		int size = operates.size();
		itemContainer.removeAllViews();
		
		/** 填充item子布局 **/
		for (int i = 0; i < size; i++) {
			TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.operate_text_view, null);
			// The tag is the operation index, not the child index, because separator views sit
			// between the items.
			textView.setTag(i);
			textView.setText(operates.get(i).getText());
			textView.setOnClickListener(itemClickListener);
			
			// Backgrounds round the outer ends: a single item gets the whole shape; otherwise the
			// first is left, the last is right and the rest are center. For three items that gives
			// left, center, right.
			switch (i) {
			case 0:
				textView.setBackgroundResource(size == 1 ? R.drawable.operate_whole_bg : R.drawable.operate_left_bg);
				
				break;
			case 1:
				textView.setBackgroundResource(size == 2 ? R.drawable.operate_right_bg : R.drawable.operate_center_bg);
				break;
				
			case 2:
				textView.setBackgroundResource(size == 3 ? R.drawable.operate_right_bg : R.drawable.operate_center_bg);
				break;
				
			default:
				textView.setBackgroundResource(i == size - 1 ? R.drawable.operate_right_bg : R.drawable.operate_center_bg);
				break;
			}
			
			itemContainer.addView(textView);
			
			/** 填充线条 **/
			if (i < size - 1) {
				// Separators go only between items, so n items give 2n - 1 children.
				View lineView = LayoutInflater.from(context).inflate(R.layout.operate_line_view, null);
				itemContainer.addView(lineView);
			}
		}
		
		if (popupWindow == null) {
			// -2 is WRAP_CONTENT for both sizes; the window is created once and reused on later
			// shows.
			popupWindow = new PopupWindow(popupRoot, -2, -2);
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A non-null background lets PopupWindow close on touches outside it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		
		observer = itemContainer.getViewTreeObserver();
		// Registered before showAsDropDown so the listener is in place for the first draw of the
		// new row.
		observer.addOnPreDrawListener(preDrawListener);
		popupWindow.showAsDropDown(anchor, xOff, yOff);
	}
	
	
	/**
	 * 设置监听
	 */
	public final void setListener(OperateListener listener) {
		this.listener = listener;
	}
	
	
}
