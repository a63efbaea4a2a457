/*
 * Presents a sliding menu of share choices over a backdrop layout. onCreate gives each child of
 * the menu wrapper a DelayedClickListener tagged by its index in menuTags, then slides the menu
 * in. menuOpen records which way the next toggleMenu moves it. A back press slides the menu out
 * and posts message 0 to a FinishHandler 470 ms later.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.widget.RelativeLayout;

import com.dalvinix.core.R;
import com.dalvinix.core.anim.MenuClickAnimation;
import com.dalvinix.core.anim.MenuLeaveAnimation;
import com.dalvinix.core.anim.SlideAnimation;
import com.dalvinix.core.anim.TransitionType;

public class IntermediarySwitchMenuActivity extends BaseActivity {
	private ViewGroup menuWrapper;
	boolean menuOpen;

	/**
	 * Indexed by child position in menus_wrapper: child 0 gets "FRIEND_LINE" and child 1
	 * "MEETING_PUBLISH".
	 */
	public String[] menuTags = { "FRIEND_LINE", "MEETING_PUBLISH" };
	/**
	 * The menu tags in the order InviteShareRunnable reads them: 0 publishes a meeting, 1 shares
	 * to the WeChat friend line.
	 */
	String[] shareTypes = { "MEETING_PUBLISH", "FRIEND_LINE" };
	String uid;
	RelativeLayout broadcastLayout;

	/**
	 * 菜单切换
	 */
	@SuppressWarnings("deprecation")
	private void toggleMenu() {
		// The first call, from onCreate, sees menuOpen false and shows the menu; each later call
		// flips the direction.
		if (!menuOpen) {
			SlideAnimation.animate(menuWrapper, TransitionType.SHOW,screenHeight);
		} else {
			SlideAnimation.animate(menuWrapper, TransitionType.HIDE,screenHeight);
		}
		menuOpen = !menuOpen;
	}

	/**
	 * 点击菜单项时的动画
	 */
	void startMenuAnimation(View view) {
		// Setting menuOpen to true means the next toggleMenu call hides the menu.
		menuOpen = true;
		Animation animation = new MenuLeaveAnimation();
		MenuClickAnimation clickAnimation = new MenuClickAnimation();
		animation.setInterpolator(new AnticipateInterpolator(2.0F));
		animation.setAnimationListener(new EmptyAnimationListener(this));
		view.startAnimation(clickAnimation);
	}

	Handler handler = new FinishHandler(this);

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, android.R.anim.fade_out);
	}

	@Override
	public void onBackPressed() {
		toggleMenu();
		// The delayed message is posted after the hide slide has been started, so the slide plays
		// before the handler acts.
		handler.sendEmptyMessageDelayed(0, 470);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intermediary_switch_layout);
		context = this;
		if (getIntent() != null) {
			uid = getIntent().getStringExtra("uid");
		}
		broadcastLayout = (RelativeLayout) findViewById(R.id.broadcast_layout);

		menuWrapper = (ViewGroup) findViewById(R.id.menus_wrapper);

		for (int i = 0; i < menuWrapper.getChildCount(); i++) {
			View menu = menuWrapper.getChildAt(i);
			// The loop needs menuTags to have at least as many entries as the wrapper has
			// children.
			menu.setOnClickListener(new DelayedClickListener(this, menuTags[i]));
		}
		toggleMenu();

		broadcastLayout.setOnClickListener(new BackClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
