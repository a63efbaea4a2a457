/*
 * Section header with a title, a new-items badge and up to six slots, shown as post images for
 * type 0 and as user avatars otherwise. The constructor inflates the matching layout and collects
 * the six slot views. setForums or setUsers then fill the slots from a list, and switch to the
 * empty hint when the list is empty.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;

import java.util.List;

/**
 * 水平方向的列表头
 */
public final class SectionHeadView extends LinearLayout {

	private TextView titleView;
	
	private TextView countView;
	
	/** 为空的时候的emptyview **/
	private TextView emptyView;
	
	private View contentView;
	
	/** 水平方向的图片  **/
	private ImageHeadView[] imageHeads;
	
	/** 水平方向的头像 **/
	private UserHeadView[] userHeads;
	
	/** 类型: 0 帖子, 其他为用户 **/
	private int type;
	
	private String title;
	
	
	public SectionHeadView(Context context, int type, String title, String emptyHint) {
		super(context);
		
		this.type = type;
		this.title = title;
		
		View parentView;
		
		// Only one of imageHeads and userHeads is created, so the other stays null for the life of
		// the view.
		if (type == 0) {
			/** 帖子的段落标题 **/
			parentView = inflate(getContext(), R.layout.horizontal_wish_head_layout, this);
			imageHeads = new ImageHeadView[6];
			imageHeads[0] = (ImageHeadView) parentView.findViewById(R.id.item1);
			imageHeads[1] = (ImageHeadView) parentView.findViewById(R.id.item2);
			imageHeads[2] = (ImageHeadView) parentView.findViewById(R.id.item3);
			imageHeads[3] = (ImageHeadView) parentView.findViewById(R.id.item4);
			imageHeads[4] = (ImageHeadView) parentView.findViewById(R.id.item5);
			imageHeads[5] = (ImageHeadView) parentView.findViewById(R.id.item6);
		} else {
			parentView = inflate(getContext(), R.layout.horizontal_user_head_layout, this);
			userHeads = new UserHeadView[6];
			userHeads[0] = (UserHeadView) parentView.findViewById(R.id.item1);
			userHeads[1] = (UserHeadView) parentView.findViewById(R.id.item2);
			userHeads[2] = (UserHeadView) parentView.findViewById(R.id.item3);
			userHeads[3] = (UserHeadView) parentView.findViewById(R.id.item4);
			userHeads[4] = (UserHeadView) parentView.findViewById(R.id.item5);
			userHeads[5] = (UserHeadView) parentView.findViewById(R.id.item6);
		}
		countView = (TextView) parentView.findViewById(R.id.new_num);
		titleView = (TextView) parentView.findViewById(R.id.titleView);
		emptyView = (TextView) parentView.findViewById(R.id.emptyView);
		contentView = parentView.findViewById(R.id.content);
		
		titleView.setText(this.title);
		emptyView.setText(emptyHint);
		
	}
	
	/**
	 * 设置头像类型的文字总数
	 */
	public final void setCount(int count) {
		// Replaces the whole title text: a title "A" with count 3 shows "A(3)". A later call
		// starts again from the original title, not from the previous text.
		titleView.setText(title + "(" + count + ")");
	}
	
	/**
	 * 设置帖子数据
	 */
	public final void setForums(List<Forum> forums) {
		// A null list or a non-post type returns at once, leaving the previous content visible.
		if (type != 0 || forums == null) {
			return;
		}
		
		boolean isEmpty = (forums.size() == 0);
		emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		contentView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		
		/** 设置子数据 **/
		for (int i = 0; i < 6; i++) {
			if (i < forums.size()) {
				// Each slot shows the wish that WishCache holds for the forum's wish id.
				imageHeads[i].setWish(WishCache.getInstance().getWish(forums.get(i).getWishId()), 1);
				imageHeads[i].setVisibility(View.VISIBLE);
			} else {
				if (imageHeads[i] != null) {
					imageHeads[i].setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 设置新增帖子或者消息条数
	 */
	public final void setNewCount(int count) {
		if (count == 0) {
			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			countView.setVisibility(View.INVISIBLE);
		} else {
			countView.setText(String.valueOf(count));
			countView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置用户数据
	 */
	public final void setUsers(List<User> users) {
		// Unlike the constructor, this needs type to be exactly 1; a header built with any other
		// non-zero type ignores the call.
		if (type != 1 || users == null) {
			return;
		}
		
		boolean isEmpty = (users.size() == 0);
		emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		contentView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		
		/** 设置子数据 **/
		for (int i = 0; i < 6; i++) {
			if (i < users.size()) {
				userHeads[i].setUser(users.get(i).getUid(), users.get(i).getAvatartime());
				userHeads[i].setVisibility(View.VISIBLE);
			} else {
				if (userHeads[i] != null) {
					userHeads[i].setVisibility(View.GONE);
				}
			}
		}
	}
	
	
}
