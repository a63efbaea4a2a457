package com.dalvinix.core.view;

/**
 * 子item点击事件
 */
public interface ItemClickListener {

	/** 当Item点击的时候 **/
	void onItemClick(WishTileView view);
	
}
