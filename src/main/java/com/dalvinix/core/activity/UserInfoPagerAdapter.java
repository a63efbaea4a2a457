/*
 * Pager adapter for UserInfoActivity's two fixed pages, which are views the activity already owns
 * rather than views built here. Position 0 maps to firstPageView and every other position to
 * secondPageView, both when adding in instantiateItem and when removing in destroyItem.
 * instantiateItem returns the view itself as the page key, which is why isViewFromObject is a
 * plain identity check.
 */
package com.dalvinix.core.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class UserInfoPagerAdapter extends PagerAdapter {
    final UserInfoActivity activity;

    UserInfoPagerAdapter(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int paramInt,
                                  Object viewObject) {
        viewGroup.removeView(paramInt == 0 ? this.activity.firstPageView
                : this.activity.secondPageView);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final int getItemPosition(Object paramObject) {
        return super.getItemPosition(paramObject);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int paramInt) {
        View localObject = paramInt == 0 ? this.activity.firstPageView
                : this.activity.secondPageView;
        viewGroup.addView(localObject);
        return localObject;
    }

    @Override
    public final boolean isViewFromObject(View paramView,
                                          Object paramObject) {
        return paramView == paramObject;
    }
}
