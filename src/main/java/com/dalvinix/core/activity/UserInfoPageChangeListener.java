/*
 * Keeps UserInfoActivity's two page dots in step with its ViewPager: page 0 checks dot1, page 1
 * checks dot2, and any other index unchecks both. Scroll callbacks are ignored.
 */
package com.dalvinix.core.activity;

import android.support.v4.view.ViewPager;

final class UserInfoPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserInfoActivity activity;

    UserInfoPageChangeListener(UserInfoActivity paramUserInfoActivity) {
        this.activity = paramUserInfoActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat,
                                     int paramInt2) {
    }

    @Override
    public final void onPageSelected(int paramInt) {
        this.activity.dot1.setChecked(paramInt == 0);
        this.activity.dot2.setChecked(paramInt == 1);
    }
}
