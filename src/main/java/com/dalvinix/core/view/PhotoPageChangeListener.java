/*
 * Keeps the two page indicator dots of a UserPhotosView in step with the selected page; the
 * scrolling callbacks do nothing.
 */
package com.dalvinix.core.view;

import android.support.v4.view.ViewPager;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserPhotosView photosView;

    PhotoPageChangeListener(UserPhotosView photosView) {
        this.photosView = photosView;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float offset, int pixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Only positions 0 and 1 have a dot, so any other position leaves both dots unchecked.
        photosView.firstDot.setChecked(position == 0);
        photosView.secondDot.setChecked(position == 1);
    }
}
