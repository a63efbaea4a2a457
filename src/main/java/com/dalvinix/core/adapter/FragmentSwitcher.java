/*
 * Switches between a fixed list of fragments inside the findtab_content container. The constructor
 * adds and commits only the first fragment, so the list must not be empty. showFragment then shows
 * the chosen fragment and hides every other one. It picks a slide direction from where the new
 * index lies relative to the current one.
 */
package com.dalvinix.core.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dalvinix.core.R;

import java.util.List;

/**
 * fragment切换辅助
 */
public final class FragmentSwitcher {
    private List<Fragment> fragments;
    private int containerId;
    private FragmentManager fragmentManager;
    private int currentIndex;

    public FragmentSwitcher(FragmentManager fragmentManager,List<Fragment> fragments){
        this.fragments=fragments;
        this.fragmentManager=fragmentManager;
        containerId= R.id.findtab_content;
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        transaction.add(R.id.findtab_content,fragments.get(0));
        transaction.commit();
    }
    
    public final Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    /**
     * Commits one transaction per fragment. Unless isPush is set, moving to a higher index slides
     * left and any other move slides right. For example, going from index 1 to 3 uses slide_left,
     * and from 3 to 0 uses slide_right. position must be a valid index, because getCurrentFragment
     * reads it back.
     */
    public final void showFragment(int position,boolean isPush){
        for(int i=0;i<fragments.size();i++){
            Fragment fragment=fragments.get(i);
            FragmentTransaction transaction=fragmentManager.beginTransaction();
            if(!isPush){
			if (position > currentIndex) {
				transaction.setCustomAnimations(R.anim.slide_left_in,
						R.anim.slide_left_out);
			} else {
				transaction.setCustomAnimations(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
            }
            if(position==i){
                transaction.show(fragment);
            }else{
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentIndex=position;
    }
}
