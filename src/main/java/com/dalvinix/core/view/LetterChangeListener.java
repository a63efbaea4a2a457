/*
 * Callback that WishSideBar calls with the letter under the touch when the selection moves.
 */
package com.dalvinix.core.view;

public interface LetterChangeListener {

	/** 当字母改变的时候 **/
	public void onLetterChanged(String letter);
	
}
