/*
 * Pager adapter over the page views that a UserPhotosView has already built in its pageViews list;
 * it adds and removes those views directly in the pager.
 */
package com.dalvinix.core.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class PhotosPagerAdapter extends PagerAdapter {
    final UserPhotosView photosView;

    PhotosPagerAdapter(UserPhotosView photosView) {
        this.photosView = photosView;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final int getCount() {
        return photosView.pageViews.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes every data change treat all pages as gone, so the pager rebuilds
        // them from the current list.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(photosView.pageViews.get(position));
        // The page view itself is the key object for the page, which is why isViewFromObject
        // compares by identity.
        return photosView.pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
