/*
 * Supplies MyselfFragment's two fixed page views to a ViewPager. Position 0 maps to firstPage and
 * every other position to secondPage. The view itself serves as the page key, so isViewFromObject
 * compares by identity.
 */
package com.dalvinix.core.friend;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ViewPagerAdapter extends PagerAdapter {
	final MyselfFragment owner;

	ViewPagerAdapter(MyselfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		View view;
		if (position == 0) {
			view = owner.firstPage;
		} else {
			view = owner.secondPage;
		}
		// The same view instances are added and removed, so a page must leave the container before
		// it can be added again.
		container.removeView(view);
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final int getItemPosition(Object object) {
		// PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged never
		// re-creates these pages.
		return super.getItemPosition(object);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view;
		if (position == 0) {
			view = owner.firstPage;
		} else {
			view = owner.secondPage;
		}
		container.addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
