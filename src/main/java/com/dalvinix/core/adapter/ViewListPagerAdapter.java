/*
 * Pages through a list of prebuilt views, adding a page's view to the pager on demand and removing
 * it when the pager drops that page. Each view is used as its own page key. Only the View-based
 * instantiate and destroy callbacks do real work; every other override, including all the
 * ViewGroup ones, passes straight to PagerAdapter.
 */
package com.dalvinix.core.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {

    /**
     * A null list is reported by getCount as zero pages.
     */
    private List<View> pages;

    public ViewListPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    /**
     * Casts the container to ViewPager, so the View-based callbacks need a ViewPager as their
     * container. The view removed is the same list entry that instantiateItem added.
     */
    @Override
    public void destroyItem(View pager, int position, Object arg2) {
        ((ViewPager) pager).removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(View arg0) {
        super.finishUpdate(arg0);
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    // support-v4 r7's PagerAdapter has no getPageWidth yet; 1 is the whole page, as in later versions
    public float getPageWidth(int position) {
        return 1f;
    }

    /**
     * Inserts the page at child index 0 and returns the view itself, matching the identity check
     * in isViewFromObject.
     */
    @Override
    public Object instantiateItem(View pager, int position) {

        ((ViewPager) pager).addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(View container) {
        super.startUpdate(container);
    }

    /**
     * The support PagerAdapter forwards its ViewGroup overloads to the View overloads, so these
     * calls end up in the ViewPager-based methods above.
     */
    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        return super.instantiateItem(arg0, arg1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

}
