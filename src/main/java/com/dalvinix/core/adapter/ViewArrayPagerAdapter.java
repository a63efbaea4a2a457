/*
 * Pages through a fixed array of prebuilt views, adding each one to the pager when it is needed
 * and removing it when the pager drops it.
 */
package com.dalvinix.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class ViewArrayPagerAdapter extends PagerAdapter {

    private View[] views;

    public ViewArrayPagerAdapter(View views[]) {
        this.views = views;
    }

    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView(views[i]);
    }

    public int getCount() {
        return views.length;
    }

    public int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    public Object instantiateItem(ViewGroup viewgroup, int i) {
        // Each view serves as its own page key, which is why isViewFromObject compares by
        // identity; a view that already has a parent makes addView throw.
        viewgroup.addView(views[i]);
        return views[i];
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

}
