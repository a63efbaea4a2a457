/*
 * Adapts SortWish entries for a list with an alphabetical side index. Each row shows a wish's name
 * and head image, and switches between a node layout and a plain wish layout. getNodeKeys gathers
 * the non-empty node keys that WishDetailFragment gives its side bar, and the SectionIndexer
 * methods map a section character to the first row whose sort letters start with it.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.SortWish;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.ImageHeadView;

import java.util.ArrayList;
import java.util.List;

public final class WishAdapter extends BaseAdapter implements SectionIndexer {
    Context context;
    List<SortWish> sortWishes;
    /**
     * The wish of the row most recently bound in getView; every call overwrites it.
     */
    Wish wish;

    public WishAdapter(Context ctx, List<SortWish> sos) {
        context = ctx;
        sortWishes = sos;
    }

    /**
     * Keeps list order and skips entries whose node key Tool.isEmpty rejects, so the result can be
     * shorter than the list.
     */
    public final List<String> getNodeKeys() {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < sortWishes.size(); i++) {
            if (!Tool.isEmpty(sortWishes.get(i).getWish().getNodeKey())) {
                result.add(sortWishes.get(i).getWish().getNodeKey());
            }
        }
        return result;
    }

    public final int getCount() {

        return sortWishes.size();
    }

    public final Object getItem(int position) {

        return null;
    }

    public final long getItemId(int position) {

        return 0;
    }

    /**
     * Linear scan comparing section, as a char code, with the uppercased first sort letter.
     * Section 'B' (66) returns the first row whose letters start with b or B, and -1 when none
     * does.
     */
    public final int getPositionForSection(int section) {
        for (int i = 0; i < sortWishes.size(); i++) {
            if (sortWishes.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the char code of the first sort letter as it stands, for example 66 for letters
     * starting with B.
     */
    public final int getSectionForPosition(int position) {
        return sortWishes.get(position).getSortLetters().charAt(0);
    }

    public final Object[] getSections() {

        return null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        wish = sortWishes.get(position).getWish();

        // A recycled row reuses the holder kept in its tag, so the layout is inflated and its
        // views are looked up only once per new row.
        WishViewHolder2 holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plate_list_layout, null);
            holder = new WishViewHolder2();
            holder.wishView = (ImageHeadView) convertView.findViewById(R.id.wish_view);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_tv_name_plate_list);
            holder.nodeLayout = (RelativeLayout) convertView.findViewById(R.id.node_layout);
            holder.nodeText = (TextView) convertView.findViewById(R.id.node_text);
            holder.wishLayout = (RelativeLayout) convertView.findViewById(R.id.wish_layout);
            convertView.setTag(holder);
        }
        else {
            holder = (WishViewHolder2) convertView.getTag();
        }
        holder.nameText.setText(wish.getName());
        holder.wishView.setWish(wish, 1);
        // A wish with a pid other than "0" and isNode 0 is a plain entry and shows wishLayout. A
        // root (pid "0") or a node shows nodeLayout with its name in nodeText; these are the rows
        // WishItemClickListener ignores.
        if (!"0".equals(wish.getPid()) && wish.getIsNode() == 0) {
            holder.nodeLayout.setVisibility(View.GONE);
            holder.wishLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.nodeText.setText(wish.getName());
            holder.wishLayout.setVisibility(View.GONE);
            holder.nodeLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
