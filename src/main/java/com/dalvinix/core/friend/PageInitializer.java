/*
 * Runs once, posted by MyselfFragment.onCreateView, to finish building the profile pages. It looks
 * up the child views of both inflated pages into the fragment's fields, wires the fragment as
 * click, avatar and add-photo listener, registers the user-edit receiver and sets initial
 * visibility. It ends by calling refreshUserInfo, then setting dataLoaded and hiding the loading
 * overlay; that order keeps onResume from refreshing before the views exist.
 */
package com.dalvinix.core.friend;

import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.view.ElasticityScrollView;
import com.dalvinix.core.view.UserHeadView;
import com.dalvinix.core.view.UserPhotosView;

final class PageInitializer implements Runnable {

	final MyselfFragment fragment;

	PageInitializer(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		fragment.pageScroll = (ScrollView) fragment.firstPage.findViewById(R.id.page_scroll);

		fragment.feelText = (TextView) fragment.firstPage.findViewById(R.id.feel_text);
		fragment.userName = (TextView) fragment.firstPage.findViewById(R.id.user_name);
		fragment.feelPic = (ImageView) fragment.firstPage.findViewById(R.id.feel_pic);
		fragment.feelTitle = (TextView) fragment.firstPage.findViewById(R.id.feel_title);
		fragment.wishTitle = (TextView) fragment.firstPage.findViewById(R.id.wish_title);
		fragment.locationText = (TextView) fragment.firstPage.findViewById(R.id.location);
		fragment.firstPageWishName = (TextView) fragment.firstPage.findViewById(R.id.first_page_wish_name);
		fragment.firstUserHead = (UserHeadView) fragment.firstPage.findViewById(R.id.first_user_head);
		fragment.plank = (RelativeLayout) fragment.firstPage.findViewById(R.id.plank);
		fragment.leftArm = (ImageView) fragment.firstPage.findViewById(R.id.left_arm);
		fragment.rightArm = (ImageView) fragment.firstPage.findViewById(R.id.right_arm);
		fragment.bottomBoard = (ImageView) fragment.firstPage.findViewById(R.id.user_bottom_board);
		// The share button was looked up in onCreateView from the main layout, not from the first
		// page.
		fragment.shareMoodButton.setVisibility(View.VISIBLE);

		// Every touch on the first page's scroll view is consumed, so it never scrolls by hand.
		fragment.pageScroll.setOnTouchListener(new TouchBlockListener(fragment));

		fragment.loadLayout = (RelativeLayout) fragment.secondPage.findViewById(R.id.load_layout);

		fragment.secondUserHead = (UserHeadView) fragment.secondPage.findViewById(R.id.second_user_head);
		fragment.nameText = (TextView) fragment.secondPage.findViewById(R.id.tv_name);
		fragment.ageText = (TextView) fragment.secondPage.findViewById(R.id.tv_age);
		fragment.starsText = (TextView) fragment.secondPage.findViewById(R.id.tv_stars);
		fragment.distanceText = (TextView) fragment.secondPage.findViewById(R.id.tv_distance);
		fragment.timeText = (TextView) fragment.secondPage.findViewById(R.id.tv_time);
		fragment.genderIcon = (ImageView) fragment.secondPage.findViewById(R.id.img_gender);
		fragment.divider = fragment.secondPage.findViewById(R.id.divide);
		fragment.pullScrollView = (ElasticityScrollView) fragment.secondPage.findViewById(R.id.pullScroll);

		fragment.photosView = (UserPhotosView) fragment.secondPage.findViewById(R.id.user_info_upv_photos);
		fragment.wishContainer = (LinearLayout) fragment.secondPage.findViewById(R.id.lLay_wish);

		fragment.historyText = (TextView) fragment.secondPage.findViewById(R.id.tv_history);

		fragment.historyCountText = (TextView) fragment.secondPage.findViewById(R.id.tv_history_count);
		fragment.historyLayout = (RelativeLayout) fragment.secondPage.findViewById(R.id.rLay_history);
		
		/**
		 * 自我介绍布局
		 */
		fragment.infoContainer = (LinearLayout) fragment.secondPage.findViewById(R.id.lLay_container_info);
		fragment.signText = (TextView) fragment.secondPage.findViewById(R.id.tv_sign);
		fragment.schoolText = (TextView) fragment.secondPage.findViewById(R.id.tv_school);
		fragment.setLayout = (LinearLayout) fragment.secondPage.findViewById(R.id.tv_set_layout);
		fragment.setButton = (Button) fragment.secondPage.findViewById(R.id.tv_set);
		fragment.schoolLayout = (LinearLayout) fragment.secondPage.findViewById(R.id.lLay_school);
		fragment.signLayout = (LinearLayout) fragment.secondPage.findViewById(R.id.lLay_sign);
		fragment.buttonLayout = (RelativeLayout) fragment.secondPage.findViewById(R.id.btn_layout);
		fragment.sendButton = (Button) fragment.secondPage.findViewById(R.id.send_button);

		// The cast needs the scroll view's parent to be a RelativeLayout; its bottom margin is
		// zeroed.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.pullScrollView.getLayoutParams();
		params.bottomMargin = 0;

		// All these clicks go to MyselfFragment.onClick, which switches on the view id; ids with
		// no case there do nothing.
		fragment.historyLayout.setOnClickListener(fragment);
		fragment.secondUserHead.setOnClickListener(fragment);
		fragment.firstUserHead.setOnClickListener(fragment);
		fragment.photosView.setAddPhotoListener(fragment);
		fragment.photosView.setAvatarClickListener(fragment);

		fragment.setButton.setOnClickListener(fragment);

		// Paired with unregisterReceiver in onDestroyView; a USER_EDIT_ACTION broadcast makes
		// UserEditReceiver start a user update.
		fragment.context.registerReceiver(fragment.userEditReceiver, new IntentFilter("android.intent.action.USER_EDIT_ACTION"));

		fragment.editText.setOnClickListener(fragment);

		fragment.sendButton.setOnClickListener(fragment);
		fragment.shareMoodButton.setOnClickListener(fragment);

		// Own-profile setup: the button row and back arrow are hidden and settings shown; school
		// and sign rows start visible, but bindUserDetails hides empty ones.
		fragment.buttonLayout.setVisibility(View.GONE);
		fragment.setLayout.setVisibility(View.VISIBLE);
		fragment.schoolLayout.setVisibility(View.VISIBLE);
		fragment.signLayout.setVisibility(View.VISIBLE);

		fragment.historyText.setText(R.string.tv_my_history);

		fragment.leftArrowLayout.setVisibility(View.GONE);

		// refreshUserInfo needs every lookup above; dataLoaded is set only after it, and the
		// overlay is hidden last.
		fragment.refreshUserInfo();
		fragment.dataLoaded = true;
		fragment.loadView.setVisibility(View.GONE);
	}

}
