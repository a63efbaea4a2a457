/*
 * Advances the shared WishSelectActivity wish index, wrapping past the end, then reloads that wish
 * group and checks its title row.
 */
package com.dalvinix.core.activity;

/**
 * 面板切换至后一个愿望
 */
final class NextWishRunnable implements Runnable
{

    final WishDetailFragment fragment;

    NextWishRunnable(WishDetailFragment wishDetailFragment)
    {
        this.fragment = wishDetailFragment;
    }

    @Override
    public final void run()
    {
        // getSelectedIndex() acts as the bound: with 3, index 2 wraps to 0 and index 0 moves to 1.
        if(WishSelectActivity.getWishPid()+1>=WishSelectActivity.getSelectedIndex()){
        	WishSelectActivity.setWishPid(0);
        	WishDetailFragment.reloadWishes(fragment, 0);
        	WishSelectActivity.TitlesFragment.checkItem(0);
        }else{
        	WishSelectActivity.setWishPid(WishSelectActivity.wishPid+1);
        	WishDetailFragment.reloadWishes(fragment, WishSelectActivity.getWishPid());
            WishSelectActivity.TitlesFragment.checkItem(WishSelectActivity.getWishPid());
        }

        fragment.listView.onLoadComplete(true);
    }
}
