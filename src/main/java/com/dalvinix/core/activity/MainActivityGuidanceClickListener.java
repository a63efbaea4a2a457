package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.R;

final class MainActivityGuidanceClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainActivityGuidanceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With guide pages it shows the background and starts auto-scrolling. Otherwise the pager
        // is emptied and the login entry shown.
        if (activity.showGuidePages) {
            activity.backgroundLayout.setVisibility(View.VISIBLE);
            activity.autoScroll();
        } else {
            activity.viewPager.removeAllViews();
            activity.viewPager.setBackgroundResource(R.drawable.guidance_page_five_bg);
            activity.showLoginEntry();
        }
    }

}
