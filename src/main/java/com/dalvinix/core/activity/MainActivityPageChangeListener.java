/*
 * Keeps the guide pager's four page dots and its bottom layouts in step with the selected page.
 * Cases 0 to 2 mark one dot selected and hand the other three to clearPointSelection. Case 3 hides
 * the dot row and fades in the experience layout instead.
 */
package com.dalvinix.core.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvinix.core.R;

final class MainActivityPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainActivityPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is taken modulo 4, so pages beyond the fourth reuse the same cases. Example:
        // position 5 gives 1, which selects the second dot, and position 7 gives 3, the experience
        // layout.
        switch (position % 4) {
        case 0:
            activity.pageDot1.setBackgroundResource(R.drawable.start_point_select);
            // clearPointSelection receives the three dots that are not selected.
            MainActivity.clearPointSelection(activity.pageDot2, activity.pageDot4, activity.pageDot3);
            break;
        case 1:
            activity.pageDot2.setBackgroundResource(R.drawable.start_point_select);
            MainActivity.clearPointSelection(activity.pageDot1, activity.pageDot3, activity.pageDot4);
            break;
        case 2:
            // Returning from the last page hides the experience layout again and restores the dot
            // row.
            activity.experienceLayout.setVisibility(View.GONE);
            activity.pointLayout.setVisibility(View.VISIBLE);
            activity.pageDot3.setBackgroundResource(R.drawable.start_point_select);
            MainActivity.clearPointSelection(activity.pageDot2, activity.pageDot4, activity.pageDot1);
            break;
        case 3:
            // On the last page no dot is marked; the whole dot row is hidden before the fade-in
            // starts.
            activity.pointLayout.setVisibility(View.GONE);
            Animation animAlpha = AnimationUtils.loadAnimation(activity.context,
                    android.R.anim.fade_in);
            activity.experienceLayout.setVisibility(View.VISIBLE);
            activity.experienceLayout.startAnimation(animAlpha);
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
