/*
 * Feeds the wish title list from the static TitlesFragment.wishes list, reusing rows through a
 * WishViewHolder kept in each view's tag. Row 0 shows only the hot icon, and every other row shows
 * the wish name and head image.
 */
package com.dalvinix.core.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.view.ImageHeadView;

final class TitlesAdapter
    extends BaseAdapter
{
    /**
     * Holds the wish bound by the latest getView call; each row overwrites it.
     */
    Wish wish;
    final WishSelectActivity.TitlesFragment fragment;
    
    public TitlesAdapter(WishSelectActivity.TitlesFragment titlesFragment)
    {
        this.fragment = titlesFragment;
    }

    @Override
    public final int getCount()
    {
        return WishSelectActivity.TitlesFragment.wishes.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // No item is exposed: getItem returns null and getItemId returns 0 for every position.
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        WishViewHolder viewholder;
        // A new row is inflated only when no recycled view is given; otherwise the holder comes
        // back from the view's tag.
        if (view == null)
        {
            viewholder = new WishViewHolder();
            view = LayoutInflater.from(fragment.context).inflate(R.layout.wish_list_item_checkable, null);
            viewholder.nameView = (TextView) view.findViewById(R.id.plate_wish_name);
            viewholder.headView = (ImageHeadView) view.findViewById(R.id.wish_view);
            viewholder.hotView = (ImageView)view.findViewById(R.id.wish_hot);
            view.setTag(viewholder);
        }
        else
        {
            viewholder = (WishViewHolder)view.getTag();
        }
        wish = WishSelectActivity.TitlesFragment.wishes.get(i);
        // Each branch sets all three visibilities, because a recycled view may come from the other
        // kind of row.
        if(i==0){
        	//是否是热门愿望
        	viewholder.nameView.setVisibility(View.GONE);
        	viewholder.headView.setVisibility(View.GONE);
        	viewholder.hotView.setVisibility(View.VISIBLE);
        	viewholder.hotView.setBackgroundResource(R.drawable.ic_hot_wish);
        }else{
        	viewholder.hotView.setVisibility(View.GONE);
        	viewholder.nameView.setVisibility(View.VISIBLE);
        	viewholder.headView.setVisibility(View.VISIBLE);
        	viewholder.nameView.setText(wish.getName());
        	viewholder.headView.setWish(wish, 1);
        }
        return view;
    }
}
