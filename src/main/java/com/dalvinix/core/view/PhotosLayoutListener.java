/*
 * Runs once, after the first global layout of a UserPhotosView: it unregisters itself, sets the
 * pager height to one sixth of the view's width, lets the view adjust its layout and, if photo
 * URLs are already set, builds the pages.
 */
package com.dalvinix.core.view;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class PhotosLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserPhotosView photosView;

    PhotosLayoutListener(UserPhotosView photosView) {
        this.photosView = photosView;
    }

    @Override
    public final void onGlobalLayout() {
        // removeOnGlobalLayoutListener only exists from Jelly Bean on, so older versions use the
        // older removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            photosView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            photosView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        ((RelativeLayout.LayoutParams) photosView.viewPager.getLayoutParams())
                .height = photosView.getWidth() / 6;
        // The pager height set above uses integer pixels, e.g. a view 720 px wide gives a pager
        // 120 px tall.
        photosView.adjustLayout();

        if (photosView.photoUrls != null) {
            photosView.populatePages();
        }
    }
}
