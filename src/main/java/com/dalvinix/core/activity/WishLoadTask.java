/*
 * Loads the first page of hot wishes and turns it into a grouped, ordered list for
 * WishDetailFragment. run does the fetch and keeps the response in wishList for after, and before
 * and after show and hide the loading bar. after builds one header entry per parent group plus an
 * entry per wish, sets wOrder so that a plain sort keeps each group together, then gives the list
 * to the fragment and signals its handler.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.api.WishApi;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.SortWish;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.common.WishList;
import com.dalvinix.core.utils.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class WishLoadTask extends Task
{

    WishList wishList;
    List<Wish> wishes;
    Wish currentWish;
    SortWish sortWish;
    String groupName;
    List<String> groupNames = new ArrayList<String>();
    final WishDetailFragment fragment;

    WishLoadTask(WishDetailFragment wishDetailFragment)
    {
        this.fragment = wishDetailFragment;
    }

    @Override
    public final void after(String result)
    {
        super.after(result);
        fragment.loadingBar.setVisibility(View.GONE);
        List<SortWish> tempWishes  = new ArrayList<SortWish>();
        // A nonzero code changes nothing except hiding the loading bar.
        if(wishList.getCode() == 0){
        	wishes = (List<Wish>) wishList.getData();
        	for (int i = 0; i < wishes.size(); i++) {
        		currentWish = WishDetailFragment.copyWish(WishCache.getInstance().getWish(wishes.get(i).getId()));
        	
				groupName = WishCache.getInstance().findWishById(currentWish.getPid()).getName();
				// groupNames makes each parent appear once as a header. The header is keyed by the
				// first letter of its name, so that name must be non-empty.
				if (!groupNames.contains(groupName)) {
					groupNames.add(groupName);
					//显示分组名字
					Wish w = WishCache.getInstance().findWishById(currentWish.getPid());
					//按照wishName的首个字母归档
					w.setNodeKey(w.getName().substring(0,1));
					tempWishes.add(new SortWish(w));
				}
				sortWish = new SortWish(currentWish);
				tempWishes.add(sortWish);
        	}
        	
        	for(int i=0;i<tempWishes.size();i++){
        		// Top-level entries get id×1000, and child entries add pid×1000 to their own
        		// wOrder. For example, a parent with id 3 gets 3000 and its child with wOrder 5
        		// gets 3005, so the child sorts right after its parent.
        		if(tempWishes.get(i).getWish().getPid().equals("0")){
        			tempWishes.get(i).getWish().setwOrder(WishDetailFragment.toInt(tempWishes.get(i).getWish().getId())*1000);
        		}else{
        			tempWishes.get(i).getWish().setwOrder(tempWishes.get(i).getWish().getwOrder()+WishDetailFragment.toInt(tempWishes.get(i).getWish().getPid())*1000);
        		}
        	}
        	Collections.sort(tempWishes, new WishOrderComparator(this));
        	// The same entries are also appended to WishSelectActivity.selectedWishes, which this
        	// task never clears.
        	WishSelectActivity.selectedWishes.addAll(tempWishes);
            fragment.wishes = tempWishes;
            // Message 0 tells fragment.handler that fragment.wishes is ready.
            fragment.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void before()
    {
        super.before();
        fragment.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final String run(Bundle abundle[])
    {
        WishApi wishApi = WishApi.getInstance();
        wishList = (WishList) wishApi.getHotWishes(1);
        return wishList.getMessage();
    }
}
