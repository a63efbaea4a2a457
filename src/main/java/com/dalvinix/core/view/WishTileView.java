package com.dalvinix.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.common.Wish;

/**
 * 愿望块: a wish icon of the given width with its label below. In edit mode a delete badge shows
 * on the icon and the icon wobbles; a tap on the badge goes to the item click listener.
 */
public class WishTileView extends LinearLayout {

	/** 图标所在的View, 编辑状态下晃动 **/
	View animView;

	/** 删除标记 **/
	View stateView;

	/** 晃动动画, 删除标记显示时循环 **/
	Animation loopAnimation;

	ItemClickListener itemClickListener;

	private ImageHeadView iconView;

	private TextView labelView;

	public WishTileView(Context context, int width) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		inflate(context, R.layout.wish_tile_layout, this);

		animView = findViewById(R.id.wish_tile_anim);
		iconView = (ImageHeadView) findViewById(R.id.wish_tile_icon);
		stateView = findViewById(R.id.wish_tile_delete);
		labelView = (TextView) findViewById(R.id.wish_tile_label);

		// The same value for both, so the icon is a width x width square.
		iconView.getLayoutParams().width = width;
		iconView.getLayoutParams().height = width;

		stateView.setOnClickListener(new ChildClickForwarder(this));

		// One wobble left and back; LoopAnimationListener starts it again while the badge shows.
		loopAnimation = new RotateAnimation(-3, 3, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		loopAnimation.setDuration(120);
		loopAnimation.setRepeatCount(1);
		loopAnimation.setRepeatMode(Animation.REVERSE);
		loopAnimation.setAnimationListener(new LoopAnimationListener(this));
	}

	public final void setLabel(String label) {
		labelView.setText(label);
	}

	/**
	 * type为图标的边框类型, 见ImageHeadView
	 */
	public final void setWish(Wish wish, int type) {
		iconView.setWish(wish, type);
	}

	public final void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 进入编辑状态
	 */
	public final void showDeleteBadge() {
		stateView.setVisibility(View.VISIBLE);
		// Visibility is set first, since isDeleteBadgeShown reads it.
		animView.startAnimation(loopAnimation);
	}

	/**
	 * 退出编辑状态
	 */
	public final void hideDeleteBadge() {
		stateView.setVisibility(View.GONE);
		// The badge is hidden before the wobble is cleared, so isDeleteBadgeShown is already false
		// by then.
		animView.clearAnimation();
	}

	public final boolean isDeleteBadgeShown() {
		// Edit mode is read from the badge's visibility; there is no separate flag.
		return stateView.getVisibility() == View.VISIBLE;
	}
}
