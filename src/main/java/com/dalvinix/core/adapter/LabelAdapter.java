/*
 * Grid adapter for selectable tags that keeps tags and checkedStates as parallel vectors of the
 * same length, with "添加标签" placed at index 0 by setTags. setTags loads a wish's comma-separated
 * tags unchecked, addTag inserts a new tag already checked, toggleTag flips one tag and keeps two
 * linked tags consistent, and getSelectedTags joins the checked names. getView shows the add icon
 * only for the "添加标签" entry and styles each cell by its checked state.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.LogUtils;

import java.util.Vector;

public final class LabelAdapter extends BaseAdapter {

	private Context context;
	/* 输入的标签是否达到15个 */
	private boolean limitReached = false;
	private Vector<Boolean> checkedStates;
	private Vector<String> tags;
	private LabelViewHolder viewHolder;

	public LabelAdapter(Context context) {
		checkedStates = new Vector<Boolean>();
		tags = new Vector<String>();
		this.context = context;
	}

	public final void toggleTag(int index) {
		// Indexes past the end are ignored. Turning "约美女" on or off checks every unchecked "女士免单",
		// and unchecking "女士免单" unchecks every "约美女". Example: with both off, toggling "约美女" turns
		// both on, and then toggling "女士免单" turns both off.
		if (index < checkedStates.size()) {
			checkedStates.setElementAt(!checkedStates.elementAt(index), index);
			if (tags.get(index).equals("约美女")) {
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).equals("女士免单") && !checkedStates.elementAt(i)) {
						checkedStates.setElementAt(!checkedStates.elementAt(i), i);
					}
				}
			}
			if (tags.get(index).equals("女士免单") && !checkedStates.elementAt(index)) {
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).equals("约美女")) {
						checkedStates.setElementAt(false, i);
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 把新愿望添加的时候的标签放进来，
	 * 在把标签中的添加标签四个字放进最前面
	 * @param wish 愿望
	 */
	public final void setTags(Wish wish) {
		tags.clear();
		checkedStates.clear();
		// Each comma-separated piece becomes an unchecked tag in order, and only then is the add
		// entry put in front.
		String[] tagArray = wish.getTags().split(",");
		for (int i = 0; i < tagArray.length; i++) {
			tags.add(tagArray[i]);
			checkedStates.add(false);
		}
		tags.add(0,"添加标签");
		checkedStates.add(0,false);
	}

	public final void addTag(String tagName) {
		/** 如果标签总数不足15个，就把新添加的标签放在添加标签的后面*/
		if (getCount() < 15) {
			tags.add(1, tagName);
			checkedStates.add(1, true);
		} else {
			/** 如果标签总数到达15个，第一个被移除，新添加的标签放到最前面*/
			tags.remove(0);
			checkedStates.remove(0);
			tags.add(0, tagName);
			checkedStates.add(0, true);
			limitReached = true;
		}
		notifyDataSetChanged();
	}

	public final boolean isFull() {
		return limitReached;
	}

	/**
	 * 获取选择的所有标签，并用空格分隔开
	 * @return 选中的标签
	 */
	public final String getSelectedTags() {
		// Each selected name is followed by a space, so "a" and "b" give "a b ".
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i))
				buffer.append(tags.get(i) + " ");
		}
		return buffer.toString();
	}

	@Override
	public final int getCount() {
		return tags.size();
	}

	@Override
	public final Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created and attached to a new cell once, then read back from the cell's
		// tag when the cell is recycled.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_meeting_label_adapter, null);
			viewHolder = new LabelViewHolder(this);
			viewHolder.labelText = (TextView) convertView.findViewById(R.id.tv_label_name);
			viewHolder.addIcon = (ImageView) convertView.findViewById(R.id.iv_add_tag);
			viewHolder.labelLayout = (RelativeLayout) convertView.findViewById(R.id.label_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LabelViewHolder) convertView.getTag();
		}
		if ("添加标签".equals(tags.get(position))) {
			viewHolder.addIcon.setVisibility(View.VISIBLE);
			viewHolder.labelText.setText(tags.get(position));
		} else {
			viewHolder.addIcon.setVisibility(View.GONE);
			viewHolder.labelText.setText(tags.get(position));
		}
		// setItemBackground styles the viewHolder field rather than its TextView argument, so it
		// must run right after viewHolder is set for this cell.
		boolean checked = checkedStates.get(position);
		setItemBackground(checked , viewHolder.labelText, position);
		return convertView;
	}

	/**
	 * 设置标签的选中和未选中时的状态
	 * 
	 * @param checked 是否处于选中状态
	 * @param v 标签的textView
	 * @param position 第几个标签
	 */
	private void setItemBackground(boolean checked,TextView v,int position) {
		LogUtils.e("TAG", "setItemBackground   "+ checked + "  " +position);
		if (checked) {
			viewHolder.labelLayout.setBackgroundResource(R.drawable.btn_meeting_label_checked_bg);
			viewHolder.labelText.setTextColor(context.getResources().getColorStateList(R.color.btn_meeting_label_font_press_color));
		} else {
			viewHolder.labelLayout.setBackgroundResource(R.drawable.btn_meeting_label_unchecked_bg);
			viewHolder.labelText.setTextColor(context.getResources().getColorStateList(R.color.btn_meeting_label_font_normal_color));
		}
	}
}
