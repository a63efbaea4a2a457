/*
 * Page listener that writes the selected page index into the owner's currentPage; scroll progress
 * and scroll state changes are ignored.
 */
package com.dalvinix.core.view;

import android.support.v4.view.ViewPager;

/**
 * 当页面改变的时候(表情)
 */
final class EmotePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final EmoteInputView owner;
	
	EmotePageChangeListener(EmoteInputView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		// currentPage follows completed selections only, not partial drags between pages.
		owner.currentPage = position;
	}
	
}
