/*
 * Binds wish rows for the wish search list from the list passed in. Each row shows the wish's name
 * and image, and the node layout is always hidden.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.view.ImageHeadView;

import java.util.List;

/**
 * Reads from the list it was given, so changes to that list show after notifyDataSetChanged.
 */
public final class SearchWishAdapter extends BaseAdapter {

	final SearchWishActivity activity;

	private Context context;
	private List<Wish> wishes;

	public SearchWishAdapter(SearchWishActivity activity, Context context, List<Wish> wishes) {
		this.activity = activity;
		
		this.context = context;
		this.wishes = wishes;
	}

	@Override
	public int getCount() {
		return wishes.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null, so the wish must be read from the list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchWishViewHolder holder;
		// New rows inflate the layout and keep their child views in a tag; recycled rows reuse
		// them.
		if (convertView == null) {
			holder = new SearchWishViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_plate_list_layout, null);
			holder.head = (ImageHeadView) convertView.findViewById(R.id.wish_view);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv_name_plate_list);
			holder.node = (RelativeLayout) convertView.findViewById(R.id.node_layout);
			convertView.setTag(holder);
		} else {
			holder = (SearchWishViewHolder) convertView.getTag();
		}
		holder.name.setText(wishes.get(position).getName());
		// The wish object itself is handed to the image view together with the value 1.
		holder.head.setWish(wishes.get(position), 1);
		// Hidden on every bind, so a recycled row never shows the node layout.
		holder.node.setVisibility(View.GONE);
		return convertView;
	}
}
