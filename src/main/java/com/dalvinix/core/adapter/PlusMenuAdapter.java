/*
 * Supplies the chat plus menu items, each an icon and a label, and binds them into cells. The
 * constructor builds the items from two parallel resource arrays and drops the last item when the
 * context is a GroupChatActivity.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.activity.GroupChatActivity;

import java.util.ArrayList;
import java.util.List;

public final class PlusMenuAdapter extends BaseAdapter {
	/**
	 * resourceID and label
	 */
	private List<PlusMenuItem> items;

	private Context context;
	
	private PlusMenuViewHolder holder;
	
	/**
	 * Only used as a temporary while the constructor builds items.
	 */
	private PlusMenuItem currentItem;
	
	public PlusMenuAdapter(Context context) {
		super();
		items = new ArrayList<PlusMenuItem>();
		this.context = context;
		
		// Label ids pair index by index with the icon ids below, so both arrays must keep the same
		// length and order.
		Integer[] messages = new Integer[] { R.string.plus_picture,
				R.string.plus_camera, R.string.plus_location,
				R.string.plus_card, R.string.plus_heart };
		
		Integer[] images = new Integer[] {
				R.drawable.btn_chat_plug_photo_bg,
				R.drawable.btn_chat_plug_camera_bg,
				R.drawable.btn_chat_plug_location_bg,
				R.drawable.btn_chat_plug_card_bg,
				R.drawable.btn_chat_plug_heart_bg};
		
		for (int i = 0; i < messages.length; i++) {
			currentItem = new PlusMenuItem(this);
			currentItem.setIconRes(images[i]);
			currentItem.setLabel(context.getString(messages[i]));
			items.add(currentItem);
		}
		
		// Index 4 is the fifth and last entry, so group chats show four items; reordering the
		// arrays changes which item is removed.
		if (context instanceof GroupChatActivity) {
			items.remove(4);
		}
	}

	public PlusMenuItem getPlusItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getPlusItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New cells cache their icon and label views in a tag holder; recycled cells reuse it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.im_message_plus_adapter_item, null);
			holder = new PlusMenuViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.plug_image_item);
			holder.labelView = (TextView) convertView.findViewById(R.id.plug_text_item);
			convertView.setTag(holder);
		} else {
			holder = (PlusMenuViewHolder) convertView.getTag();
		}
		holder.iconView.setImageResource(items.get(position).getIconRes());
		holder.labelView.setText(items.get(position).getLabel());
		return convertView;
	}

}
