/*
 * Pages through four guidance screens, creating each one with GuidancePageFragment.newInstance for
 * positions 0 to 3.
 */
package com.dalvinix.core.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dalvinix.core.friend.GuidancePageFragment;

public final class MainPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fm = null;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    @Override
    public final int getCount() {
        return 4;
    }

    @Override
    public final Fragment getItem(int position) {
        return GuidancePageFragment.newInstance(position);
    }

    /**
     * Removes the page fragment in its own committed transaction before the base class runs its
     * own cleanup. The cast holds because getItem only produces GuidancePageFragment instances.
     */
    @Override
    public final void destroyItem(View container, int position, Object object) {
        FragmentTransaction t = fm.beginTransaction();
        t.remove((GuidancePageFragment) object);
        t.commit();
        super.destroyItem(container, position, object);
    }

}
