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
        // A saved user gets the splash background back and the auto-login. Otherwise the pager
        // is emptied and the login entry shown.
        if (activity.autoLogin) {
            activity.backgroundLayout.setVisibility(View.VISIBLE);
            MainActivity.scheduleSplashRunnable(activity);
        } else {
            activity.viewPager.removeAllViews();
            activity.viewPager.setBackgroundResource(R.drawable.guidance_page_five_bg);
            activity.showLoginEntry();
        }
    }

}
