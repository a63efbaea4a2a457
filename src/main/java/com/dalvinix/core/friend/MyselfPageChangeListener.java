/*
 * Keeps the two indicator check boxes in step with the pager: page 0 checks dot1, page 1 checks
 * dot2, and any other index unchecks both.
 */
package com.dalvinix.core.friend;

import android.support.v4.view.ViewPager;

final class MyselfPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MyselfFragment fragment;
	
	private boolean initialized;
	
	MyselfPageChangeListener(MyselfFragment fragment){
		this.fragment = fragment;
		this.initialized = true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		fragment.dot1.setChecked(index == 0);
		fragment.dot2.setChecked(index == 1);
	}

}
