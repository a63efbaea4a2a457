/*
 * Steps the shared WishSelectActivity wish index back by one, wrapping from the first to the last,
 * then reloads that wish group and checks its title row.
 */
package com.dalvinix.core.activity;

/**
 * 面板切换至前一个愿望
 */
final class PrevWishRunnable implements Runnable
{
    final WishDetailFragment fragment;

    PrevWishRunnable(WishDetailFragment wishDetailFragment)
    {
        this.fragment = wishDetailFragment;
    }

    @Override
    public final void run()
    {
        fragment.listView.onLoadComplete(true);
        // With getSelectedIndex() equal to 3, index 0 wraps to 2 and index 2 moves to 1.
        if(WishSelectActivity.getWishPid() == 0){
        	//如果已经是第一个愿望则返回最后一个愿望
        	WishSelectActivity.setWishPid(WishSelectActivity.getSelectedIndex()-1);
        	WishDetailFragment.reloadWishes(fragment, WishSelectActivity.getSelectedIndex()-1);
        	WishSelectActivity.TitlesFragment.checkItem(WishSelectActivity.getSelectedIndex()-1);
        }else{
        	WishSelectActivity.setWishPid(WishSelectActivity.getWishPid()-1);
        	WishDetailFragment.reloadWishes(fragment, WishSelectActivity.getWishPid());
            WishSelectActivity.TitlesFragment.checkItem(WishSelectActivity.getWishPid());
        }
    }
}
