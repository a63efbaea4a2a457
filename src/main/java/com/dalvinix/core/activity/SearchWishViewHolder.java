package com.dalvinix.core.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.view.ImageHeadView;

/**
 * Holds the cached child views of one wish row.
 */
final class SearchWishViewHolder {

	// 头像
	ImageHeadView head;
	// 名字
	TextView name;
	// 索引
	RelativeLayout node;
}
