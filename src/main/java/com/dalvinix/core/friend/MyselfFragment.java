/*
 * Shows the signed-in user's own profile on two pages of a view pager: a first page with mood,
 * location and a short wish summary, and a second page with details, wish tiles and a photo grid.
 * onCreateView inflates both pages and posts PageInitializer, which looks up the child views,
 * wires this fragment as click, avatar and add-photo listener, registers the user-edit receiver
 * and makes the first refreshUserInfo call. refreshUserInfo fills the first page from the session
 * user and then calls bindUserDetails, which fills the second page and rebuilds photoPaths.
 * onResume repeats the refresh only once dataLoaded is set, and onDestroyView frees the mood
 * bitmap and unregisters the receiver.
 */
package com.dalvinix.core.friend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.FeelShareActivity;
import com.dalvinix.core.activity.ImageBrowserActivity;
import com.dalvinix.core.activity.MeetingHistoryActivity;
import com.dalvinix.core.activity.SystemSetActivity;
import com.dalvinix.core.activity.UserInfoEditActivity;
import com.dalvinix.core.media.EmotionResources;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.common.WishVerb;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.WishUtils;
import com.dalvinix.core.view.AddPhotoListener;
import com.dalvinix.core.view.AvatarClickListener;
import com.dalvinix.core.view.ElasticityScrollView;
import com.dalvinix.core.view.UserHeadView;
import com.dalvinix.core.view.UserPhotosView;
import com.dalvinix.core.view.WishTileView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户个人信息界面
 */
public final class MyselfFragment extends BaseFragment implements View.OnClickListener, AvatarClickListener, AddPhotoListener {

	/**
	 * Up to three wish tiles, created lazily by loadWishes and then reused; onCreateView resets
	 * the array because a new view tree holds no tiles yet.
	 */
	private WishTileView[] wishWidgets = new WishTileView[3];

	UserHeadView firstUserHead;

	Button setButton;
	ScrollView pageScroll;
	CheckBox dot1, dot2;
	private ViewPager viewPager;
	LinearLayout schoolLayout, signLayout;
	ImageView leftArm, rightArm;
	RelativeLayout plank, historyLayout, leftArrowLayout, buttonLayout;
	ImageView bottomBoard, feelPic;
	UserHeadView secondUserHead;
	ElasticityScrollView pullScrollView;
	Button sendButton;
	UserPhotosView photosView;

	/**
	 * Session user captured by refreshUserInfo; it stays null until the first refresh, which
	 * onClick checks before acting.
	 */
	User user;

	LinearLayout setLayout, infoContainer, wishContainer;

	/**
	 * Avatar identifier of the user, matched by substring against photo paths to find which photo
	 * is the avatar.
	 */
	private String avatarUrl;

	/**
	 * Photo URLs for the grid, rebuilt on each bindUserDetails call; it may begin with the
	 * placeholder "add_avatar", which onAvatarClick and the avatar click in onClick skip over.
	 */
	List<String> photoPaths;

	TextView userName, signText, nameText, schoolText, editText, ageText, starsText, distanceText, timeText,
			historyText, feelTitle, feelText, locationText, firstPageWishName, wishTitle, historyCountText;

	View divider, firstPage, secondPage, loadView;

	ImageView shareMoodButton, genderIcon;

	private ImageView feelBackground;

	private BitmapDrawable feelBitmap;

	ProgressBar headProgress;

	/**
	 * Set by PageInitializer once views are bound and the first refresh has run; onResume
	 * refreshes only when it is true, so it never touches unbound views.
	 */
	boolean dataLoaded;

	/**
	 * Registered by PageInitializer and unregistered in onDestroyView.
	 */
	BroadcastReceiver userEditReceiver = new UserEditReceiver(this);

	RelativeLayout loadLayout;

	/**
	 * Handed to the update task that UserEditReceiver starts.
	 */
	Handler handler = new MyselfUpdateHandler(this);

	private PagerAdapter pagerAdapter = new ViewPagerAdapter(this);

	List<Uri> photoUris;

	Uri photoUri;

	/**
	 * Shows the first three wish ids in sorted order, one per tile; the tiles beyond the list,
	 * all of them for an empty list, are hidden.
	 */
	private void loadWishes(String[] wishList) {

			// Sorts the caller's array in place, so tiles show wishes by ascending id.
			Arrays.sort(wishList);

			for (int i = 0; i < wishWidgets.length; i++) {

				if (i < wishList.length) {
					WishCache instance = WishCache.getInstance();
					Wish wish = instance.getWish(wishList[i]);

					instance = WishCache.getInstance();
					List<WishVerb> wishVerbs = instance.findVerbsByWishId(wish.getId());

					WishTileView widget = wishWidgets[i];

					if (widget == null) {

						// Tile width comes from the screen width; later tiles get a left margin of
						// one third of this width.
						int width = WishUtils.calculateWidgetWidth(DeviceInfoUtils.getScreenWidth(context));
						widget = new WishTileView(this.context, width);

						// Added before its layout params are read: the cast below needs
						// LinearLayout params, which addView supplies if the tile has none.
						wishContainer.addView(widget, i);

						// The label is the first verb phrase when the wish has verbs, otherwise
						// the wish name.
						if (!wishVerbs.isEmpty()) {
							widget.setLabel(wishVerbs.get(0).getVerbs());
						} else {
							widget.setLabel(wish.getName());
						}

						widget.setWish(wish, 0);

						// Only tiles after the first get a margin, and it is set once, at
						// creation.
						if (i > 0) {
							int margin = WishUtils.calculateWidgetWidth(DeviceInfoUtils.getScreenWidth(this.context)) / 3;
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) widget.getLayoutParams();
							params.setMargins(margin, 0, 0, 0);
						}

						wishWidgets[i] = widget;

					} else {

						// A reused tile only gets new content and is shown again; its margin stays
						// from creation.
						widget.setWish(wish, 0);
						if (!wishVerbs.isEmpty()) {
							widget.setLabel(wishVerbs.get(0).getVerbs());
						} else {
							widget.setLabel(wish.getName());
						}
						widget.setVisibility(View.VISIBLE);

					}

				} else if (i < wishWidgets.length && wishWidgets[i] != null) {
					// INVISIBLE rather than GONE, so an unused tile keeps its space in the row.
					wishWidgets[i].setVisibility(View.INVISIBLE);
				}
			}
	}

	/**
	 * Reads the current user from UserSession on every call, fills the first page, then the second
	 * through bindUserDetails; it needs the views bound by PageInitializer.
	 */
	final void refreshUserInfo() {

		user = UserSession.getInstance().getCurrentUser();
		avatarUrl = user.getAvatar();
		userName.setText(user.getName());

		try {
			// getFeel() indexes the parallel mood arrays for background, icon and description; an
			// exception while building or setting the images is dropped and the text fields below
			// are still filled.
			feelBitmap = new BitmapDrawable(getResources(), Tool.readBitMap(context, EmotionResources.getInstance()
					.getMoodBackgrounds()[user.getFeel()]));
			int sdkVersion = Build.VERSION.SDK_INT;
			// setBackground exists only from API 16; older versions use setBackgroundDrawable.
			if (sdkVersion >= 16) {
				feelBackground.setBackground(feelBitmap);
			} else {
				feelBackground.setBackgroundDrawable(feelBitmap);
			}
			feelPic.setImageResource(EmotionResources.getInstance().getMoodDrawables()[user.getFeel()]);
		} catch (Exception e) {
		}
		feelText.setText(EmotionResources.getInstance().getMoodDescriptions()[user.getFeel()]);
		// Falls back to "未知" when the location is null or empty, then appends the distance after a
		// comma.
		locationText.setText((TextUtils.isEmpty(user.getLocation()) ? "未知" : user.getLocation()) + ",  " + user.getDistance());

		this.firstUserHead.setUser(user.getUid(), user.getAvatartime());

		StringBuffer sb = new StringBuffer();

		// With no wishes the summary is a gray 16dp placeholder; otherwise each wish with verbs
		// adds one line in 24dp text.
		if (user.getWishIds().length == 0) {
			sb.append("还没有想好!");
			this.firstPageWishName.setTextColor(this.getResources().getColor(R.color.gray));
			this.firstPageWishName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		} else {
			for (int i = 0; i < user.getWishIds().length; i++) {

				WishCache instance = WishCache.getInstance();
				Wish wish = instance.getWish(user.getWishIds()[i]);

				instance = WishCache.getInstance();
				List<WishVerb> wishVerbs = instance.findVerbsByWishId(wish.getId());
				// Wishes without verbs add nothing. A leading "去" is stripped and anything over
				// three characters is cut: a five-character phrase starting with "去" becomes four
				// characters, then its first three plus "...\n".
				if (!wishVerbs.isEmpty()) {
					String verbs = wishVerbs.get(0).getVerbs();
					if (verbs.startsWith("去")) {
						verbs = verbs.substring(1, verbs.length());
					}
					if (verbs.length() > 3) {
						sb.append(verbs.substring(0, 3) + "...\n");
					} else {
						sb.append(verbs + "\n");
					}
				}

			}
			this.firstPageWishName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			this.firstPageWishName.setTextColor(this.getResources().getColor(R.color.meeting_label_text_color));
		}

		secondUserHead.setUser(user.getUid(), user.getAvatartime());

		firstPageWishName.setText(sb);
		editText.setText(this.getResources().getString(R.string.tv_edit));
		feelTitle.setText(Tool.isMale(user.getGender()) ? R.string.feel_male_title_describe
				: R.string.feel_female_title_describe);
		wishTitle.setText(Tool.isMale(user.getGender()) ? R.string.wish_male_title_describe
				: R.string.wish_female_title_describe);

		// Gender picks the male or female plank, arm and board sizes and artwork; arm heights
		// follow that gender's plank height.
		if (Tool.isMale(user.getGender())) {
			plank.getLayoutParams().width = (int) this.getResources().getDimension(R.dimen.myself_male_plank_width);
			plank.getLayoutParams().height = (int) this.getResources().getDimension(R.dimen.myself_male_plank_height);
			leftArm.getLayoutParams().width = (int) this.getResources().getDimension(R.dimen.myself_male_arm_width);
			rightArm.getLayoutParams().width = (int) this.getResources().getDimension(R.dimen.myself_male_arm_width);
			leftArm.setBackgroundResource(R.drawable.img_user_male_left_arm);
			rightArm.setBackgroundResource(R.drawable.img_user_male_right_arm);
			bottomBoard.setBackgroundResource(R.drawable.img_user_male_bottom_board);
			leftArm.getLayoutParams().width = (int) this.getResources().getDimension(R.dimen.myself_male_arm_width);
			rightArm.getLayoutParams().width = (int) this.getResources().getDimension(R.dimen.myself_male_arm_width);
			rightArm.getLayoutParams().height = (int) this.getResources().getDimension(R.dimen.myself_male_plank_height);
			leftArm.getLayoutParams().height = (int) this.getResources().getDimension(R.dimen.myself_male_plank_height);

		} else {
			plank.getLayoutParams().height = (int) this.getResources().getDimension(R.dimen.myself_female_plank_height);
			plank.getLayoutParams().width = (int) this.getResources().getDimension(R.dimen.myself_female_plank_width);
			leftArm.setBackgroundResource(R.drawable.img_user_female_left_arm);
			rightArm.setBackgroundResource(R.drawable.img_user_female_right_arm);
			bottomBoard.setBackgroundResource(R.drawable.img_user_female_bottom_board);
			leftArm.getLayoutParams().width = (int) this.getResources().getDimension(R.dimen.myself_female_arm_width);
			rightArm.getLayoutParams().width = (int) this.getResources().getDimension(R.dimen.myself_female_arm_width);
			rightArm.getLayoutParams().height = (int) this.getResources().getDimension(R.dimen.myself_female_plank_height);
			leftArm.getLayoutParams().height = (int) this.getResources().getDimension(R.dimen.myself_female_plank_height);
		}

		// The second page is filled after the first, from the same user.
		bindUserDetails();
	}

	/**
	 * Fills the second page. An empty sign or school row is hidden and cleared, and both together
	 * through infoContainer.
	 */
	private void bindUserDetails() {
		nameText.setText(user.getName());
		// Age is computed from the birthday's string form; age and star sign both come from Tool.
		ageText.setText(Tool.getAge(String.valueOf(user.getBirthday())) + "岁");
		distanceText.setText(user.getDistance());
		starsText.setText(Tool.getStar(user.getBirthday()));
		timeText.setText(Tool.getLastLoginTime(user.getGpstime()));
		divider.setVisibility(View.VISIBLE);
		boolean hasSign = false, hasSchool = false;

		// A gender of "1" picks the male icon; any other value picks the female one.
		genderIcon
				.setBackgroundResource(user.getGender().equals("1") ? R.drawable.img_male_blue_icon
						: R.drawable.img_female_pink_icon);
		secondUserHead.setUser(user.getUid(), user.getAvatartime());

		// A sign that is null, empty or "0" counts as absent; the school below uses the same rule.
		if (user.getSign() != null && user.getSign().length() > 0 && !"0".equals(user.getSign())) {
			hasSign = true;
		}

		if (hasSign) {
			signText.setText(user.getSign());
			signLayout.setVisibility(View.VISIBLE);
		} else {
			signText.setText("");
			signLayout.setVisibility(View.GONE);
		}

		if (user.getSchool() != null && user.getSchool().length() > 0 && !"0".equals(user.getSchool())) {
			hasSchool = true;
		}

		if (hasSchool) {
			schoolText.setText(user.getSchool());
			schoolLayout.setVisibility(View.VISIBLE);
		} else {
			schoolText.setText("");
			schoolLayout.setVisibility(View.GONE);
		}

		if (!hasSchool && !hasSign) {
			infoContainer.setVisibility(View.GONE);
		} else {
			infoContainer.setVisibility(View.VISIBLE);
		}

		// The count label appears only for a positive forum count.
		if (user.getForumCount() > 0) {
			historyCountText.setVisibility(View.VISIBLE);
			historyCountText.setText("(" + user.getForumCount() + "个即将举办)");
		} else {
			historyCountText.setVisibility(View.GONE);
		}

		loadWishes(user.getWishIds());
		// Rebuilt from scratch each call, so the grid follows the latest user.
		photoPaths = new ArrayList<String>();
		if (user.getPhotos() != null && user.getPhotos().size() > 0) {
			for (int i = 0; i < user.getPhotos().size(); i++) {
				String imageName = (String) user.getPhotos().get(i);

				if (imageName == null) {
					continue;
				}

				// A name made only of dots splits to an empty array and is skipped; otherwise the
				// pieces and the thumbnail suffix go to Tool.getUserPhotoAddress.
				String[] array = imageName.split("\\.");
				if (array.length > 0) {

					String photoPath = Tool.getUserPhotoAddress(user.getUid(), array, user.getThumbSuffix());

					// A path matching the avatar once every "_s" is removed moves to the front.
					// Example: photos p1, avatar, p3 give [avatar, p1, p3], and the add entry
					// below makes [add_avatar, avatar, p1, p3].
					if (photoPath.replaceAll("_s", "").contains(avatarUrl)) {
						photoPaths.add(0, photoPath);
					} else {
						photoPaths.add(photoPath);
					}
				}
			}
		}

		// Under twelve photos the add entry goes first as an upload slot; at twelve or more there
		// is none.
		if (photoPaths.size() < 12) {
			photoPaths.add(0, "add_avatar");
		}

		if (photoPaths.isEmpty()) {
			for (int i = 0; i < user.getPhotoCount(); i++) {
				photoPaths.add("");
			}
		}

		photosView.setPhotos(photoPaths);
	}

	@Override
	public void onAddPhotoClick() {
		// Offers camera or gallery; the choice is handled by PhotoChooserListener.
		String[] list = new String[] { "拍照获取", "相册获取" };
		new com.android.dialog.DialogBuilder(context).setTitle("提示").setItems(list, new PhotoChooserListener(this)).show();
	}

	@Override
	public void onAvatarClick(int position) {
		// Joins every path except the add entry with ";", so position counts only real photos.
		// Example: [add_avatar, a, b] gives "a;b".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < photoPaths.size(); i++) {
			String url = photoPaths.get(i);

			if (url.equals("add_avatar"))
				continue;

			if (sb.length() > 0) {
				sb.append(";");
			}

			sb.append(url);
		}
		Intent intent = new Intent(context, ImageBrowserActivity.class);
		intent.putExtra("image_type", "image_album");
		intent.putExtra("position", position);
		intent.putExtra("path", sb.toString());

		// An empty join means no photo paths yet, so a toast asks the user to wait instead of
		// opening the browser.
		if (Tool.isEmpty(sb.toString())) {
			ToastUtils.show(context, "请等待图片加载完成");
		} else {
			startActivity(intent);
			this.getActivity().overridePendingTransition(R.anim.zoom_enter, 0);
		}
	}

	/***
	 * 有网络时上传所选图片
	 * 
	 * @param uri
	 *            图片地址
	 */
	public void uploadPhoto(Uri uri) {

		// A null uri is ignored; with no connection only a toast appears, otherwise an
		// AvatarUploadTask is queued through addHttpTask.
		if (uri != null) {
			if (DeviceInfoUtils.isConnect(context)) {
				AvatarUploadTask task = new AvatarUploadTask(this, uri);
				addHttpTask(new HttpAsyncTask(context, task));
			} else {
				ToastUtils.show(context, getString(R.string.net_none));
			}
		}
	}

	public Uri getPhotoUri() {
		return photoUri;
	}

	public List<Uri> getPhotoUris() {
		return photoUris;
	}

	@Override
	public void onClick(View view) {

		// user is set by the first refreshUserInfo, which also builds photoPaths, so clicks before
		// then are dropped.
		if (user == null)
			return;

		// The bundle is filled only for the history case.
		Bundle b = new Bundle();

		switch (view.getId()) {
		/** 分享心情 */
		case R.id.btn_share_mood:
			SysApplication.startActivity(context, FeelShareActivity.class);
			break;

		/** 我的历史 */
		case R.id.rLay_history:
			b.putString("uid", user.getUid());
			SysApplication.startActivity(context, MeetingHistoryActivity.class, b);
			break;

		/** 用户头像 */
		case R.id.first_user_head:
		case R.id.second_user_head:
			int index = 0;
			// Finds the avatar's position in the photo list. The index is shifted back by one when
			// the add entry is at the front, so it matches the list onAvatarClick builds. If
			// nothing matches, nothing opens.
			for (int i = 0; i < photoPaths.size(); i++) {
				if (photoPaths.get(i).replaceAll("_s", "").contains(avatarUrl)) {
					index = i;
					if (photoPaths.get(0).equals("add_avatar")) {
						index -= 1;
					}

					onAvatarClick(index);
					break;
				}
			}
			break;

		/** 编辑 */
		case R.id.right_text:
			SysApplication.startActivity(context, UserInfoEditActivity.class, false);
			break;

		/** 跳转到设置页面 */
		case R.id.tv_set:
			SysApplication.startActivity(context, SystemSetActivity.class, false);
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Both pages are inflated without attaching; their child views are looked up later by
		// PageInitializer, posted to run after this method returns.
		View view = inflater.inflate(R.layout.myself_fragment_layout, container, false);
		wishWidgets = new WishTileView[3];
		this.firstPage = inflater.inflate(R.layout.myself_first_page_view_layout, container, false);
		this.secondPage = inflater.inflate(R.layout.myself_second_page_view_layout, container, false);

		feelBackground = (ImageView) view.findViewById(R.id.feel_view_bg);
		loadView = view.findViewById(R.id.load_layout);
		// The loading overlay stays visible until PageInitializer finishes the first refresh.
		loadView.setVisibility(View.VISIBLE);
		shareMoodButton =  (ImageView) view.findViewById(R.id.btn_share_mood);
		headProgress = (ProgressBar) view.findViewById(R.id.pb_head);
		editText = (TextView) view.findViewById(R.id.right_text);
		viewPager = (ViewPager) view.findViewById(R.id.view_pager);
		dot1 = (CheckBox) view.findViewById(R.id.img_dot1);
		dot2 = (CheckBox) view.findViewById(R.id.img_dot2);
		leftArrowLayout = (RelativeLayout) view.findViewById(R.id.left_arrow_layout);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyselfPageChangeListener(this));
		leftArrowLayout.setOnClickListener(this);

		loadView.post(new PageInitializer(this));

		return view;
	}

	@Override
	public void onDestroyView() {
		try {
			// Clears the drawable's callback, then recycles its bitmap; nulling feelBitmap makes a
			// second destroy skip this.
			if (feelBitmap != null) {
				feelBitmap.setCallback(null);
				feelBitmap.getBitmap().recycle();
				feelBitmap = null;
			}
		} catch (Exception e) {
			LogUtils.e("TAG", e);
		}
		super.onDestroyView();

		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver was never
			// registered, as when the view is destroyed before PageInitializer ran; that case is
			// only logged.
			this.context.unregisterReceiver(userEditReceiver);
		} catch (IllegalArgumentException e) {
			LogUtils.e("TAG", e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// No refresh until PageInitializer has bound the views and loaded data once.
		if (dataLoaded) {
			refreshUserInfo();
		}
	}

}
