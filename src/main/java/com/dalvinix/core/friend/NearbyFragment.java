/*
 * Runs a two-page pager of nearby people and activities. Judging by the empty-state texts and by
 * canRefresh, page 0 holds lists matched to the user's wishes and page 1 holds unmatched nearby
 * results. Each page stacks a person list and an activity list, and only one of the two is shown
 * at a time; flipPage toggles them through the shared flipped flag. onCreateView builds page 0 and
 * the pager, while initWalkPage builds page 1 later, so the walk fields stay null until then. Pull
 * gestures go through network, wish and location checks before async tasks are queued with type
 * "1" for wish lists and "0" for walk lists. Package static helpers read and reset fragment state
 * from outside the instance, including the steps of the head intro that startWishIntro starts.
 */
package com.dalvinix.core.friend;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dialog.ListDialog;
import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.MeetingInfoActivity;
import com.dalvinix.core.activity.UserInfoActivity;
import com.dalvinix.core.activity.WishChooseActivity;
import com.dalvinix.core.adapter.NearbyActivityAdapter;
import com.dalvinix.core.adapter.SelectableAdapter;
import com.dalvinix.core.adapter.UserListAdapter;
import com.dalvinix.core.adapter.ViewArrayPagerAdapter;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.media.LocationHelper;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.ForumType;
import com.dalvinix.core.model.NearbyFilter;
import com.dalvinix.core.model.UserType;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.utils.WishUtils;
import com.dalvinix.core.view.ImageHeadView;
import com.dalvinix.core.view.OnLoadListener;
import com.dalvinix.core.view.PullListCallback;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.PullMode;
import com.dalvinix.core.view.SectionHeadView;
import com.dalvinix.core.view.TitleHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 意向
 * 
 */
public final class NearbyFragment extends BaseFragment implements View.OnClickListener, OnScrollListener,
		OnItemClickListener, PullListCallback, OnLoadListener {

	/**
	 * Current pager page: 0 selects the wish-page lists and 1 the walk-page lists in every
	 * pageIndex branch below, and any other value matches no branch.
	 */
	int pageIndex;
	private ViewArrayPagerAdapter pagerAdapter;
	ViewPager pager;
	boolean pageScrolling;
	// true while the pager rests exactly on page 0 (PageChangeListener sets it, FlingListener reads it)
	boolean pageVisible;

	/**
	 * False while the activity lists are the visible half of each page and true while the person
	 * lists are. resetLists, refreshCurrentList and updateFilterLabel branch on it, and
	 * initWalkPage reads it so a page built later matches the current side.
	 */
	boolean flipped;

	/**
	 * onScrollStateChanged matches these adapters to their lists by identity; the walk adapters
	 * stay null until initWalkPage runs.
	 */
	UserListAdapter wishPersonAdapter;
	NearbyActivityAdapter wishActivityAdapter;
	UserListAdapter walkPersonAdapter;
	NearbyActivityAdapter walkActivityAdapter;

	private TitleHeaderView wishPersonLabel;
	private TitleHeaderView wishActivityLabel;

	TitleHeaderView walkPersonLabel;
	TitleHeaderView walkActivityLabel;
	/**
	 * Each SectionHeadView is added as the first header of the opposite list: the person summary
	 * tops the activity list and the reverse. Tapping row 0 therefore flips to the other list.
	 */
	SectionHeadView wishPersonEmptyHeader;
	SectionHeadView wishActivityEmptyHeader;
	SectionHeadView walkPersonEmptyHeader;
	SectionHeadView walkActivityEmptyHeader;

	private View wishPage;
	View walkPage;

	private View wishPersonLayout;
	PullListView wishPersonList;
	private View wishActivityLayout;
	PullListView wishActivityList;
	View walkPersonLayout;
	PullListView walkPersonList;
	View walkActivityLayout;
	PullListView walkActivityList;

	private ImageHeadView headOne;
	private ImageHeadView headTwo;
	private ImageHeadView headThree;
	/**
	 * headViews are the three large heads animated by startWishIntro, and headViews[i] flies to
	 * topHeads[i], so both arrays must keep the same length and order.
	 */
	ImageHeadView[] headViews;
	ImageHeadView[] topHeads;

	/**
	 * Created once by flipPage and reused. The listener on fadeOutAnim is replaced on each flip so
	 * it hides that flip's outgoing view.
	 */
	private AlphaAnimation fadeInAnim;
	private AlphaAnimation fadeOutAnim;
	View dotOne;
	View dotTwo;
	View scanLayout;
	View scanImage;
	TextView scanText;
	/**
	 * Endless pulses for the two scan dots. showScan creates them lazily and hideScan cancels
	 * them, so hideScan needs showScan to have run first.
	 */
	ScaleAnimation pulseInAnim;
	ScaleAnimation pulseOutAnim;
	View loadLayout;

	/**
	 * Posts the delayed intro steps; a Handler built with no arguments binds to the looper of the
	 * thread that creates the fragment.
	 */
	Handler handler = new Handler();
	/**
	 * Milliseconds each head takes to travel to its top slot in startWishIntro.
	 */
	final int travelDuration = 700;

	View wishEntryLayout;
	TextView titleView;
	CheckBox leftPointBox;
	CheckBox rightPointBox;
	private TextView filterView;

	/**
	 * Choices shown by the filter dialog in onClick, in this order.
	 */
	private String[] filterLabels = { "全部", "朋友圈", "自定义" };

	/**
	 * Set by startWishIntro and cleared by clearIntroPending.
	 */
	boolean introPending = true;
	/**
	 * Paging counters start at 1, and the reset helpers below set them back to 1.
	 */
	int wishPersonPageIndex = 1;
	int walkPersonPageIndex = 1;
	int wishActivityPageIndex = 1;
	int walkActivityPageIndex = 1;
	/**
	 * Per updateFilterLabel, primaryFilter belongs to the person lists and secondaryFilter to the
	 * activity lists. Both are loaded from UserSession and saved back to it.
	 */
	NearbyFilter primaryFilter;
	NearbyFilter secondaryFilter;
	/**
	 * Marks a page whose data must reload after a filter change; the wish page starts out marked.
	 */
	boolean walkNeedsRefresh;
	boolean wishNeedsRefresh = true;
	/**
	 * onItemClick reads these lists at row position minus 2, so their order must match the rows
	 * their adapters show.
	 */
	List<User> wishUsers;
	List<User> walkUsers;
	List<Forum> wishForums;
	List<Forum> walkForums;

	/**
	 * True from startWishIntro until clearAnimating resets it.
	 */
	boolean animating;

	final int swipeThreshold = 50;
	// 用户已设置的意向数量
	int wishCount = 0;
	GestureDetector gestureDetector;

	/**
	 * Inflates the shell and both pager pages but wires only the wish page's lists; the walk lists
	 * are left to initWalkPage. Cached users and forums come from the local database, so the lists
	 * have data before any network load. When the session has no wishes, it ends by opening
	 * WishChooseActivity.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rv = inflater.inflate(R.layout.nearby_fragment, container, false);

		wishPage = inflater.inflate(R.layout.nearby_wish_content, container, false);
		walkPage = inflater.inflate(R.layout.nearby_walk_content, container, false);
		primaryFilter = UserSession.getInstance().getPrimaryFilter();
		secondaryFilter = UserSession.getInstance().getSecondaryFilter();

		headOne = (ImageHeadView) rv.findViewById(R.id.anim_wish_one);
		headTwo = (ImageHeadView) rv.findViewById(R.id.anim_wish_two);
		headThree = (ImageHeadView) rv.findViewById(R.id.anim_wish_three);
		headViews = new ImageHeadView[] { headOne, headTwo, headThree };
		// All three heads get the same square size from the screen width, plus a right margin of
		// one third of that size. A size of 90 px gives a 30 px margin, and integer division drops
		// any remainder.
		for (int i = 0; i < headViews.length; i++) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headViews[i].getLayoutParams();
			params.width = WishUtils.calculateWidgetWidth(DeviceInfoUtils.getScreenWidth(context));
			params.height = WishUtils.calculateWidgetWidth(DeviceInfoUtils.getScreenWidth(context));
			params.rightMargin = WishUtils.calculateWidgetWidth(DeviceInfoUtils.getScreenWidth(context)) / 3;
		}

		pager = (ViewPager) rv.findViewById(R.id.view_pager);
		// The page order fixes what pageIndex means: position 0 is the wish page and position 1
		// the walk page.
		pagerAdapter = new ViewArrayPagerAdapter(new View[] { wishPage, walkPage });
		pager.setAdapter(pagerAdapter);

		wishEntryLayout = rv.findViewById(R.id.nearby_top_wish_layout);
		titleView = (TextView) rv.findViewById(R.id.nearby_top_title);
		filterView = (TextView) rv.findViewById(R.id.nearby_top_filter_view);
		leftPointBox = (CheckBox) rv.findViewById(R.id.nearby_top_point_left);
		rightPointBox = (CheckBox) rv.findViewById(R.id.nearby_top_point_right);
		topHeads = new ImageHeadView[] { (ImageHeadView) rv.findViewById(R.id.nearby_top_wish1),
				(ImageHeadView) rv.findViewById(R.id.nearby_top_wish2),
				(ImageHeadView) rv.findViewById(R.id.nearby_top_wish3), };
		// Must run after topHeads is filled, because it indexes topHeads[0] to topHeads[2].
		refreshTopWishes();

		filterView.setOnClickListener(this);
		wishEntryLayout.setOnClickListener(this);

		// Pager touch, fling and page-change handling go to helper listeners that each receive
		// this fragment.
		pager.setOnTouchListener(new PagerTouchListener(this));
		gestureDetector = new GestureDetector(context, new FlingListener(this));
		pager.setOnPageChangeListener(new PageChangeListener(this));

		dotOne = wishPage.findViewById(R.id.point1);
		dotTwo = wishPage.findViewById(R.id.point2);
		scanLayout = wishPage.findViewById(R.id.scan_layout);
		scanText = (TextView) wishPage.findViewById(R.id.scan_text);
		scanImage = wishPage.findViewById(R.id.scan_image);
		TextView wishPersonEmptyView = (TextView) wishPage.findViewById(R.id.person_empty_view);
		wishPersonLayout = wishPage.findViewById(R.id.nearby_person_layout);
		wishPersonList = (PullListView) wishPage.findViewById(R.id.nearby_person_view);
		wishPersonList.setRefreshListener(this);
		wishPersonList.setLoadListener(this);
		wishPersonList.setMode(PullMode.BOTH);
		wishPersonList.setOnItemClickListener(this);
		wishPersonList.setEmptyHintView(wishPersonEmptyView);
		wishUsers = UserDbOperator.getInstance().getUsersByType(UserType.NEARBY_WISH);
		wishPersonAdapter = new UserListAdapter(context, wishUsers);

		TextView wishActivityEmptyView = (TextView) wishPage.findViewById(R.id.activity_empty_view);
		wishActivityLayout = wishPage.findViewById(R.id.nearby_activity_layout);
		wishActivityList = (PullListView) wishPage.findViewById(R.id.nearby_activity_view);
		wishActivityList.setRefreshListener(this);
		wishActivityList.setLoadListener(this);
		wishActivityList.setMode(PullMode.BOTH);
		wishActivityList.setOnItemClickListener(this);
		wishActivityList.setEmptyHintView(wishActivityEmptyView);
		// Only the wish activity list registers a layout listener; the walk activity list instead
		// turns off header dividers in initWalkPage.
		wishActivityList.registerLayoutListener();
		wishForums = ForumDBOperator.getInstance().getForums(ForumType.NEARBY_WISH);
		wishActivityAdapter = new NearbyActivityAdapter(context, wishForums, 0);

		wishActivityEmptyHeader = new SectionHeadView(context, 0, "附近的活动",
				"没有找到意向匹配的活动");
		wishPersonEmptyHeader = new SectionHeadView(context, 1, "附近的人",
				"没有找到意向匹配的小伙伴");
		wishPersonLabel = new TitleHeaderView(context, "附近的人");
		wishActivityLabel = new TitleHeaderView(context, "附近的活动");

		// Header order matters. The summary header is row 0 and the title label is row 1, which is
		// why onItemClick flips on position 0 and reads data from position 2.
		wishActivityList.addHeaderView(wishPersonEmptyHeader);
		wishActivityList.addHeaderView(wishActivityLabel);
		wishPersonList.addHeaderView(wishActivityEmptyHeader);
		wishPersonList.addHeaderView(wishPersonLabel);
		// Headers are added before setAdapter, which ListView required before API 19.
		wishPersonList.setAdapter(wishPersonAdapter);
		wishActivityList.setAdapter(wishActivityAdapter);
		wishActivityEmptyHeader.setForums(wishForums);
		wishPersonEmptyHeader.setUsers(wishUsers);

		wishPersonList.setOnScrollListener(this);
		wishActivityList.setOnScrollListener(this);

		// 如果没有设置意向进去选择意向
		if (!UserSession.getInstance().hasWishes()) {
			SysApplication.startActivity(context, WishChooseActivity.class);
		}

		return rv;
	}

	/**
	 * 把用户设置的意向 id 写入 bundle，没有意向时写入 0
	 */
	private void putWishIds(Bundle bundle) {
		// Reads the session user without a null check, so a user must be present.
		List<Wish> wishList = UserSession.getInstance().getUser().getWishList();
		if (wishList != null && wishList.size() > 0) {
			String[] wishArray = new String[wishList.size()];
			for (int i = 0; i < wishList.size(); i++) {
				wishArray[i] = wishList.get(i).getId();
			}
			bundle.putString("wishIds", Tool.join(wishArray));
		} else {
			bundle.putString("wishIds", "0");
		}
	}

	/**
	 * Queues a WishLoadMoreTask for the given type; onPullStateChanged uses it for the person
	 * lists.
	 */
	private void refreshUsers(String type) {
		addAsyncTask(new WishLoadMoreTask(this, type));
	}

	/**
	 * Queues a WishFilterLoadTask; onRefresh passes isWish as true for person lists and false for
	 * activity lists.
	 */
	private void refreshUsersSaved(String type, boolean isWish) {
		addAsyncTask(new WishFilterLoadTask(this, type, isWish));
	}

	/**
	 * Gate run before every network load. Type "1" needs at least one wish, or it shows a toast
	 * and stops the spinner. Any type then needs a session location that is non-null, not "0" and
	 * free of "E". Otherwise it asks LocationHelper for a new fix, writes a fixed coordinate
	 * string onto the user, shows a toast and stops the spinner. Returns true only when both
	 * checks pass, and callers skip their load on false.
	 */
	private boolean canRefresh(PullListView mlistview, String type) {
		boolean canrefresh = false;
		if ("1".equals(type)
				&& (UserSession.getInstance().getUser().getWishList() == null || UserSession.getInstance().getUser().getWishList().size() == 0)) {
			ToastUtils.show(context, "请先设置意向！");
			mlistview.stopRefreshing();
		} else {
			String gps = UserSession.getInstance().getLocation();
			if (gps != null && !gps.equals("0") && !gps.contains("E")) {
				canrefresh = true;
			} else {
				LogUtils.e(tag, "judgeRefresh gps = " + gps);
				LocationHelper.getInstance().requestLocation();
				UserSession.getInstance().getUser().setGps("114.41804,30.498474");
				LogUtils.e(tag, "location fail gps = " + gps);
				ToastUtils.show(context, "无法定位您的位置,请稍后再试！");
				mlistview.stopRefreshing();
			}
		}
		return canrefresh;
	}

	/**
	 * Queues a ForumLoadMoreTask; onPullStateChanged uses it for the activity lists.
	 */
	private void loadMoreUsers(String type) {
		addAsyncTask(new ForumLoadMoreTask(this, type));
	}

	/**
	 * Fills the three top slots from the first three wishes, looking each one up in WishCache by
	 * id. Slots past the end of the list go INVISIBLE, and all three do when the list is null.
	 * With two wishes, slots 0 and 1 show and slot 2 hides.
	 */
	private void refreshTopWishes() {
		List<Wish> wishes = UserSession.getInstance().getUser().getWishList();
		for (int i = 0; i < 3; i++) {
			if (wishes != null && wishes.size() > i) {
				String id = wishes.get(i).getId();
				Wish wish = WishCache.getInstance().getWish(id);
				topHeads[i].setWish(wish, 0);
				topHeads[i].setVisibility(View.VISIBLE);
			} else {
				topHeads[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Finds the scrolling list's adapter by identity, and an unknown view does nothing. Selectable
	 * is set to true while the list is dragged or flung and to false at rest. At rest,
	 * notifyDataSetChanged makes the visible rows rebind with the new flag.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		SelectableAdapter adapter = null;
		if (view == wishPersonList) {
			adapter = wishPersonAdapter;
		} else if (view == wishActivityList) {
			adapter = wishActivityAdapter;
		} else if (view == walkPersonList) {
			adapter = walkPersonAdapter;
		} else if (view == walkActivityList) {
			adapter = walkActivityAdapter;
		}
		if (null != adapter) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				adapter.setSelectable(false);
				adapter.notifyDataSetChanged();
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				adapter.setSelectable(true);
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				adapter.setSelectable(true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Left empty; only scroll-state changes matter here.
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * The wish strip opens WishChooseActivity. The filter text opens a ListDialog over
	 * filterLabels, and FilterDialogClickListener handles the chosen item.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearby_top_wish_layout:
			SysApplication.startActivity(context, WishChooseActivity.class, false);
			break;

		case R.id.nearby_top_filter_view:
			new ListDialog(context).setTitle("筛选条件").setItems(filterLabels, new FilterDialogClickListener(this))
					.create().show();
			break;
		}
	}

	/**
	 * Shows the label of the filter for the visible list: primaryFilter when flipped,
	 * secondaryFilter otherwise. A default filter shows the generic label, a friends-only filter
	 * shows the friends-circle label, and any other filter shows custom.
	 */
	final void updateFilterLabel() {
		if (flipped) {
			if (primaryFilter.isInitFilter()) {
				filterView.setText("筛选");
			} else if (primaryFilter.isOnlyFriendster()) {
				filterView.setText("朋友圈");
			} else {
				filterView.setText("自定义");
			}
		} else {
			if (secondaryFilter.isInitFilter()) {
				filterView.setText("筛选");
			} else if (secondaryFilter.isOnlyFriendster()) {
				filterView.setText("朋友圈");
			} else {
				filterView.setText("自定义");
			}
		}
	}

	/**
	 * Swaps person and activity lists on both pages, cross-fading only on the current page. With
	 * pageIndex 0 and flipped false, walkPersonLayout shows and walkActivityLayout goes GONE at
	 * once, while wishPersonLayout fades in and wishActivityLayout fades out and is then hidden.
	 * flipped then becomes true. The null checks cover the walk layouts before initWalkPage has
	 * built them.
	 */
	private synchronized void flipPage() {
		View current;
		if (flipped) {
			current = pageIndex == 0 ? walkActivityLayout : wishActivityLayout;
		} else {
			current = pageIndex == 0 ? walkPersonLayout : wishPersonLayout;
		}
		View next;
		if (flipped) {
			next = pageIndex == 0 ? wishActivityLayout : walkActivityLayout;
		} else {
			next = pageIndex == 0 ? wishPersonLayout : walkPersonLayout;
		}
		View leave;
		if (flipped) {
			leave = pageIndex == 0 ? walkPersonLayout : wishPersonLayout;
		} else {
			leave = pageIndex == 0 ? walkActivityLayout : wishActivityLayout;
		}
		View reverse;
		if (flipped) {
			reverse = pageIndex == 0 ? wishPersonLayout : walkPersonLayout;
		} else {
			reverse = pageIndex == 0 ? wishActivityLayout : walkActivityLayout;
		}
		if (current != null) {
			current.setVisibility(View.VISIBLE);
		}
		if (leave != null) {
			leave.setVisibility(View.GONE);
		}
		if (fadeInAnim == null) {
			fadeInAnim = new AlphaAnimation(0, 1);
			fadeInAnim.setDuration(300);
		}
		if (fadeOutAnim == null) {
			fadeOutAnim = new AlphaAnimation(1, 0);
			fadeOutAnim.setDuration(300);
		}
		// Binds the listener to this flip's outgoing view before the shared fadeOutAnim starts on
		// it.
		fadeOutAnim.setAnimationListener(new HideViewAnimationListener(this, reverse));
		if (next != null) {
			next.setVisibility(View.VISIBLE);
			next.startAnimation(fadeInAnim);
		}
		if (reverse != null) {

			reverse.startAnimation(fadeOutAnim);
		}
		// Toggled last, because the four view picks above read the old value.
		flipped = !flipped;
	}

	/**
	 * Does nothing before onCreateView has created the pager.
	 */
	public final void showWalkPage() {
		if (pager != null) {
			pager.setCurrentItem(1);
		}
	}

	/**
	 * Skips everything when equals reports the same filter, which avoids a needless reload.
	 * Otherwise it restarts the visible list, saves the filter and updates the label. Needs
	 * onCreateView to have loaded primaryFilter, since equals is called on it.
	 */
	public final void setPrimaryFilter(NearbyFilter filter) {
		if (!primaryFilter.equals(filter)) {
			primaryFilter = filter;
			applyPrimaryFilter();
			updateFilterLabel();
		}
	}

	/**
	 * Same flow for the activity lists' filter.
	 */
	public final void setSecondaryFilter(NearbyFilter filter) {
		if (!secondaryFilter.equals(filter)) {
			secondaryFilter = filter;
			applySecondaryFilter();
			updateFilterLabel();
		}
	}

	/**
	 * Restarts the visible list, marks the current page for reload and saves the filter to the
	 * session. A page value other than 0 or 1 marks nothing.
	 */
	final void applyPrimaryFilter() {
		resetLists();
		if (pageIndex == 0) {
			wishNeedsRefresh = true;
		} else if (pageIndex == 1) {
			walkNeedsRefresh = true;
		}
		UserSession.getInstance().savePrimaryFilter(primaryFilter);
	}

	/**
	 * Mirror of applyPrimaryFilter that saves secondaryFilter instead.
	 */
	final void applySecondaryFilter() {
		resetLists();
		if (pageIndex == 0) {
			wishNeedsRefresh = true;
		} else if (pageIndex == 1) {
			walkNeedsRefresh = true;
		}
		UserSession.getInstance().saveSecondaryFilter(secondaryFilter);
	}

	/**
	 * Scrolls to the top and starts a refresh on whichever of the four lists is visible: the
	 * activity list when flipped is false, the person list when it is true, on the page chosen by
	 * pageIndex. When pageIndex is 1, initWalkPage must already have built the walk lists.
	 */
	private void resetLists() {
		if (pageIndex == 0 && !flipped) {
			wishActivityList.scrollToTop();
			wishActivityList.startRefresh();
		} else if (pageIndex == 1 && !flipped) {
			walkActivityList.scrollToTop();
			walkActivityList.startRefresh();
		} else if (pageIndex == 0 && flipped) {
			wishPersonList.scrollToTop();
			wishPersonList.startRefresh();
		} else if (pageIndex == 1 && flipped) {
			walkPersonList.scrollToTop();
			walkPersonList.startRefresh();
		}
	}

	/**
	 * The given filter, or a default NearbyFilter when null, is only read. isSave is sent as "1"
	 * or "0".
	 */
	public final Bundle buildFilterBundle(NearbyFilter filter, String type, boolean iSsave) {
		Bundle bundle = new Bundle();
		filter = filter != null ? filter : new NearbyFilter();
		// The request keys differ from the getter names: relation is sent as "friend", time as
		// "gpstime", associate as "relate" and smart as "filter".
		bundle.putString("gender", filter.getGenderType().getValue());
		bundle.putString("friend", filter.getRelationType().getValue());
		bundle.putString("gpstime", filter.getTimeType().getValue());
		bundle.putString("relate", filter.getAssociateType().getValue());
		bundle.putString("filter", filter.getSmartType().getValue());
		bundle.putString("isSave", iSsave ? "1" : "0");
		bundle.putString("type", type);
		// Wish ids are added for every type, walk requests included.
		putWishIds(bundle);
		return bundle;
	}

	/**
	 * All four lists share one row layout. Position 0 is the summary header and flips the lists,
	 * position 1 is the title label and is ignored, and data starts at position 2. Tapping
	 * position 4 in the wish person list opens wishUsers.get(2). Users open UserInfoActivity and
	 * forums open MeetingInfoActivity, each passed the id and the item as JSON.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == wishPersonList) {
			if (position == 0) {
				flipPage();
				updateFilterLabel();
			} else if (position > 1) {
				User user = wishUsers.get(position - 2);
				Bundle bundle = new Bundle();
				bundle.putString("userId", user.getUid());
				bundle.putString("user", Utils.json(user));
				SysApplication.startActivity(context, UserInfoActivity.class, bundle);
			}
		} else if (parent == walkPersonList) {
			if (position == 0) {
				flipPage();
				updateFilterLabel();
			} else if (position > 1) {
				User user = walkUsers.get(position - 2);
				Bundle bundle = new Bundle();
				bundle.putString("userId", user.getUid());
				bundle.putString("user", Utils.json(user));
				SysApplication.startActivity(context, UserInfoActivity.class, bundle);
			}
		} else if (parent == wishActivityList) {
			if (position == 0) {
				flipPage();
				updateFilterLabel();
			} else if (position > 1) {
				Forum forum = wishForums.get(position - 2);
				Bundle bundle = new Bundle();
				bundle.putString("forumId", forum.getId());
				bundle.putString("forum", Utils.json(forum));
				SysApplication.startActivity(context, MeetingInfoActivity.class, bundle);
			}
		} else if (parent == walkActivityList) {
			if (position == 0) {
				flipPage();
				updateFilterLabel();
			} else if (position > 1) {
				Forum forum = walkForums.get(position - 2);
				Bundle bundle = new Bundle();
				bundle.putString("forumId", forum.getId());
				bundle.putString("forum", Utils.json(forum));
				SysApplication.startActivity(context, MeetingInfoActivity.class, bundle);
			}
		}

	}

	/**
	 * Pull-to-refresh. With a connection, each list must pass canRefresh for its type before a
	 * WishFilterLoadTask is queued. Without a connection, NoNetStopRunnable stops the spinner
	 * after 2 seconds instead of at once.
	 */
	@Override
	public final void onRefresh(PullListView mlistview) {
		if (DeviceInfoUtils.isConnect(context)) {
			if (mlistview == wishPersonList) {
				if (canRefresh(mlistview, "1")) {
					refreshUsersSaved("1", true);
				}
			} else if (mlistview == walkPersonList) {
				if (canRefresh(mlistview, "0")) {
					refreshUsersSaved("0", true);
				}
			} else if (mlistview == wishActivityList) {
				if (canRefresh(mlistview, "1")) {
					refreshUsersSaved("1", false);
				}
			} else if (mlistview == walkActivityList) {
				if (canRefresh(mlistview, "0")) {
					refreshUsersSaved("0", false);
				}
			}
		} else {
			mlistview.postDelayed(new NoNetStopRunnable(this, mlistview), 2000);
		}
	}

	/**
	 * Load-more callback with the same network and canRefresh gate as onRefresh. Person lists
	 * queue a WishLoadMoreTask and activity lists a ForumLoadMoreTask.
	 */
	@Override
	public final void onPullStateChanged(PullListView mlistview) {
		if (DeviceInfoUtils.isConnect(context)) {
			if (mlistview == wishPersonList) {
				if (canRefresh(mlistview, "1")) {
					refreshUsers("1");
				}
			} else if (mlistview == walkPersonList) {
				if (canRefresh(mlistview, "0")) {
					refreshUsers("0");
				}
			} else if (mlistview == wishActivityList) {
				if (canRefresh(mlistview, "1")) {
					loadMoreUsers("1");
				}
			} else if (mlistview == walkActivityList) {
				if (canRefresh(mlistview, "0")) {
					loadMoreUsers("0");
				}
			}
		} else {
			mlistview.postDelayed(new NoNetStopRunnable(this, mlistview), 2000);
		}
	}

	/**
	 * Adds nothing to the base class; this class starts no reload on resume.
	 */
	@Override
	public final void onResume() {
		super.onResume();
	}

	/**
	 * Only scrolls the visible list back to the top; unlike resetLists, it starts no refresh.
	 */
	public final void refreshCurrentList() {
		if (pageIndex == 0 && !flipped) {
			wishActivityList.scrollToTop();
		} else if (pageIndex == 1 && !flipped) {
			walkActivityList.scrollToTop();
		} else if (pageIndex == 0 && flipped) {
			wishPersonList.scrollToTop();
		} else if (pageIndex == 1 && flipped) {
			walkPersonList.scrollToTop();
		}
	}

	/**
	 * Plays the intro in which each wish's large head shrinks to half size and slides onto its top
	 * slot, and jumps to the walk page when there are no wishes. Screen positions are read at call
	 * time, so every head must already be laid out. Which step runnable runs after 200 ms depends
	 * on whether there are one, two, or three or more wishes, since only three heads exist.
	 */
	public final void startWishIntro() {
		introPending = true;
		animating = true;
		refreshTopWishes();
		if (UserSession.getInstance().hasWishes()) {
			List<Wish> wishes = UserSession.getInstance().getUser().getWishList();
			wishCount = wishes.size();
			ImageHeadView firstHead = headOne;
			ImageHeadView secondHead = headTwo;
			ImageHeadView thirdHead = headThree;
			// Unused heads stay INVISIBLE, so they keep their layout space and the positions of
			// the others stay stable.
			firstHead.setVisibility(wishCount > 0 ? View.VISIBLE : View.INVISIBLE);
			secondHead.setVisibility(wishCount >= 2 ? View.VISIBLE : View.INVISIBLE);
			thirdHead.setVisibility(wishCount >= 3 ? View.VISIBLE : View.INVISIBLE);
			// Top slots hide while the heads fly; heads beyond the wish count keep whatever wish
			// they held before.
			for (int i = 0; i < 3; i++) {
				topHeads[i].setVisibility(View.INVISIBLE);
				if (wishes.size() > i) {
					headViews[i].setWish(wishes.get(i), 1);
				}
			}
			// 第一个动画动画由大变小
			ScaleAnimation headShrinkAnim = new ScaleAnimation(1, 0.5f, 1, 0.5f, -1, 1, -1, 1);
			// All three sets share this one shrink instance and so its 500 ms timing.
			headShrinkAnim.setDuration(500);
			int[] fromPointOne = new int[2];
			int[] fromPointTwo = new int[2];
			int[] fromPointThree = new int[2];
			firstHead.getLocationOnScreen(fromPointOne);
			secondHead.getLocationOnScreen(fromPointTwo);
			thirdHead.getLocationOnScreen(fromPointThree);
			int[] toPointOne = new int[2];
			int[] toPointTwo = new int[2];
			int[] toPointThree = new int[2];
			topHeads[0].getLocationOnScreen(toPointOne);
			topHeads[1].getLocationOnScreen(toPointTwo);
			topHeads[2].getLocationOnScreen(toPointThree);

			// Each translate covers the offset from head i to top slot i. A head at (100, 800)
			// aimed at a slot at (300, 40) moves by (200, -760), and fill-after keeps the head
			// where it lands.
			Animation[] toAnims = { new TranslateAnimation(0, toPointOne[0] - fromPointOne[0], 0, toPointOne[1]
					- fromPointOne[1]), new TranslateAnimation(0, toPointTwo[0] - fromPointTwo[0], 0, toPointTwo[1]
					- fromPointTwo[1]), new TranslateAnimation(0, toPointThree[0] - fromPointThree[0], 0,
					toPointThree[1] - fromPointThree[1]), };
			for (int i = 0; i < toAnims.length; i++) {
				toAnims[i].setDuration(travelDuration);
				toAnims[i].setFillAfter(true);
			}

			// Rebuilt on each call. Index i belongs to headViews[i], and the play helpers below
			// read it.
			wishAnimations = new ArrayList<AnimationSet>();
			for (int i = 0; i < 3; i++) {
				AnimationSet set = new AnimationSet(true);
				set.addAnimation(headShrinkAnim);
				set.addAnimation(toAnims[i]);
				wishAnimations.add(set);
			}
			// Counts above three still post ThirdStepRunnable, and a count of zero posts nothing.
			if (wishCount == 1) {
				handler.postDelayed(new FirstStepRunnable(this), 200);
			} else if (wishCount == 2) {
				handler.postDelayed(new SecondStepRunnable(this), 200);
			} else if (wishCount > 2) {
				handler.postDelayed(new ThirdStepRunnable(this), 200);
			}
		} else {
			// With no wishes there is nothing to animate, so the walk page is shown.
			pager.setCurrentItem(1);
		}
	}

	/**
	 * Resets the walk activity paging counter and returns the stored value, 1, so the call can sit
	 * inside an expression.
	 */
	static int resetWalkActivityPageIndex(NearbyFragment fragment) {
		fragment.walkActivityPageIndex = 1;
		return 1;
	}

	/**
	 * Clears introPending and returns the stored false.
	 */
	static boolean clearIntroPending(NearbyFragment fragment) {
		fragment.introPending = false;
		return false;
	}

	/**
	 * Hides the scan overlay and stops both dot pulses, which exist only after showScan has run.
	 */
	static void hideScan(NearbyFragment fragment) {
		fragment.scanLayout.setVisibility(View.GONE);
		fragment.pulseInAnim.cancel();
		fragment.pulseOutAnim.cancel();
	}

	/**
	 * Stores the given filter, or a new default one, as secondaryFilter. The bundle holds only the
	 * relation and associate fields, plus isSave, type and wish ids. Unlike setSecondaryFilter, it
	 * starts no reload and saves nothing to the session.
	 */
	static Bundle buildSecondaryFilterBundle(NearbyFragment fragment, NearbyFilter filter, String type,
			boolean isSave) {
		Bundle bundle = new Bundle();
		fragment.secondaryFilter = filter == null ? new NearbyFilter() : filter;
		bundle.putString("friend", fragment.secondaryFilter.getRelationType().getValue());
		bundle.putString("isSave", isSave ? "1" : "0");
		bundle.putString("relate", fragment.secondaryFilter.getAssociateType().getValue());
		bundle.putString("type", type);
		fragment.putWishIds(bundle);
		return bundle;
	}

	/**
	 * Starts head 0's set and attaches FirstAnimationListener; startWishIntro must already have
	 * built wishAnimations.
	 */
	static void playFirstHeadAnim(NearbyFragment fragment) {
		fragment.headViews[0].startAnimation(fragment.wishAnimations.get(0));
		fragment.wishAnimations.get(0).setAnimationListener(new FirstAnimationListener(fragment));
	}

	/**
	 * Same as playFirstHeadAnim for head 1 with SecondAnimationListener.
	 */
	static void playSecondHeadAnim(NearbyFragment fragment) {
		fragment.headViews[1].startAnimation(fragment.wishAnimations.get(1));
		fragment.wishAnimations.get(1).setAnimationListener(new SecondAnimationListener(fragment));
	}

	/**
	 * Same for head 2 with ThirdAnimationListener; the set exists even when fewer than three
	 * wishes are set.
	 */
	static void playThirdHeadAnim(NearbyFragment fragment) {
		fragment.headViews[2].startAnimation(fragment.wishAnimations.get(2));
		fragment.wishAnimations.get(2).setAnimationListener(new ThirdAnimationListener(fragment));
	}

	/**
	 * Clears animating and returns the stored false.
	 */
	static boolean clearAnimating(NearbyFragment fragment) {
		fragment.animating = false;
		return false;
	}

	/**
	 * Posts a ResetPagerRunnable on the fragment's handler 500 ms later.
	 */
	static void postDelayedStep(NearbyFragment fragment) {
		fragment.handler.postDelayed(new ResetPagerRunnable(fragment), 500);
	}

	/**
	 * 显示扫描界面：列出当前意向并播放两个圆点的缩放动画
	 */
	static void showScan(NearbyFragment fragment, boolean isPerson) {
		fragment.scanLayout.setVisibility(View.VISIBLE);
		fragment.scanImage.setBackgroundResource(isPerson ? R.drawable.img_scan_person_bg
				: R.drawable.img_scan_activity_bg);
		StringBuffer buffer = new StringBuffer();
		// The caption lists each wish's verb separated by single spaces, so two ids give "verbA
		// verbB". Every id must be present in WishCache for getVerb to be reached.
		String[] wishIds = UserSession.getInstance().getUser().getWishIds();
		for (int i = 0; i < wishIds.length; i++) {
			Wish wish = WishCache.getInstance().getWish(wishIds[i]);
			if (i > 0) {
				buffer.append(" ");
			}
			buffer.append(wish.getVerb());
		}
		fragment.scanText.setText(buffer.toString());
		// Both pulses are created once and reused: 500 ms each way, repeating forever in reverse.
		// pulseInAnim grows from half size around the dot's right middle and pulseOutAnim shrinks
		// around its left middle, so the two dots beat against each other.
		if (fragment.pulseInAnim == null) {
			fragment.pulseInAnim = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 0.5f);
			fragment.pulseInAnim.setDuration(500);
			fragment.pulseInAnim.setRepeatCount(Animation.INFINITE);
			fragment.pulseInAnim.setRepeatMode(Animation.REVERSE);
			fragment.pulseInAnim.setInterpolator(new AccelerateInterpolator());
		}
		if (fragment.pulseOutAnim == null) {
			fragment.pulseOutAnim = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0.5f);
			fragment.pulseOutAnim.setDuration(500);
			fragment.pulseOutAnim.setRepeatCount(Animation.INFINITE);
			fragment.pulseOutAnim.setRepeatMode(Animation.REVERSE);
			fragment.pulseOutAnim.setInterpolator(new DecelerateInterpolator());
		}
		fragment.dotOne.startAnimation(fragment.pulseInAnim);
		fragment.dotTwo.startAnimation(fragment.pulseOutAnim);
	}

	/**
	 * 初始化“附近”页面的人和活动列表
	 */
	static void initWalkPage(NearbyFragment fragment) {
		// Builds the walk page lazily with the same rules as the wish page in onCreateView. The
		// header order and row offsets must match, because flipPage and onItemClick treat both
		// pages alike.
		fragment.loadLayout = fragment.walkPage.findViewById(R.id.load_layout);
		TextView walkPersonEmptyView = (TextView) fragment.walkPage.findViewById(R.id.person_empty_view);
		fragment.walkPersonLayout = fragment.walkPage.findViewById(R.id.nearby_person_layout);
		fragment.walkPersonList = (PullListView) fragment.walkPage.findViewById(R.id.nearby_person_view);
		fragment.walkPersonList.setRefreshListener(fragment);
		fragment.walkPersonList.setLoadListener(fragment);
		fragment.walkPersonList.setMode(PullMode.BOTH);
		fragment.walkPersonList.setOnItemClickListener(fragment);
		fragment.walkPersonList.setEmptyHintView(walkPersonEmptyView);
		fragment.walkUsers = UserDbOperator.getInstance().getUsersByType(UserType.NEARBY_WALK);
		fragment.walkPersonAdapter = new UserListAdapter(fragment.context, fragment.walkUsers);

		fragment.walkActivityLayout = fragment.walkPage.findViewById(R.id.nearby_activity_layout);
		TextView walkActivityEmptyView = (TextView) fragment.walkPage.findViewById(R.id.activity_empty_view);
		fragment.walkActivityList = (PullListView) fragment.walkPage.findViewById(R.id.nearby_activity_view);
		fragment.walkActivityList.setRefreshListener(fragment);
		fragment.walkActivityList.setLoadListener(fragment);
		fragment.walkActivityList.setMode(PullMode.BOTH);
		fragment.walkActivityList.setOnItemClickListener(fragment);
		fragment.walkActivityList.setEmptyHintView(walkActivityEmptyView);
		fragment.walkActivityList.setHeaderDividersEnabled(false);
		fragment.walkForums = ForumDBOperator.getInstance().getForums(ForumType.NEARBY_WALK);
		fragment.walkActivityAdapter = new NearbyActivityAdapter(fragment.context, fragment.walkForums, 0);

		// Visibility follows the current flipped value, so a page built after a flip shows the
		// same side as the wish page.
		fragment.walkPersonLayout.setVisibility(fragment.flipped ? View.VISIBLE : View.GONE);
		fragment.walkActivityLayout.setVisibility(fragment.flipped ? View.GONE : View.VISIBLE);

		fragment.walkActivityEmptyHeader = new SectionHeadView(fragment.context, 0, "附近的活动", "没有找到活动");
		fragment.walkPersonEmptyHeader = new SectionHeadView(fragment.context, 1, "附近的人", "没有找到小伙伴");
		fragment.walkPersonLabel = new TitleHeaderView(fragment.context, "附近的人");
		fragment.walkActivityLabel = new TitleHeaderView(fragment.context, "附近的活动");

		fragment.walkActivityList.addHeaderView(fragment.walkPersonEmptyHeader);
		fragment.walkActivityList.addHeaderView(fragment.walkActivityLabel);
		fragment.walkPersonList.addHeaderView(fragment.walkActivityEmptyHeader);
		fragment.walkPersonList.addHeaderView(fragment.walkPersonLabel);
		fragment.walkPersonList.setAdapter(fragment.walkPersonAdapter);
		fragment.walkActivityList.setAdapter(fragment.walkActivityAdapter);
		fragment.walkActivityEmptyHeader.setForums(fragment.walkForums);
		fragment.walkPersonEmptyHeader.setUsers(fragment.walkUsers);

		fragment.walkPersonList.setOnScrollListener(fragment);
		fragment.walkActivityList.setOnScrollListener(fragment);
		// The loading layout is hidden only after both walk lists are wired.
		fragment.loadLayout.setVisibility(View.GONE);
	}

	/**
	 * Clears wishNeedsRefresh and returns the stored false.
	 */
	static boolean clearWishNeedsRefresh(NearbyFragment fragment) {
		fragment.wishNeedsRefresh = false;
		return false;
	}

	/**
	 * Resets the wish person paging counter to 1 and returns it.
	 */
	static int resetWishPersonPageIndex(NearbyFragment fragment) {
		fragment.wishPersonPageIndex = 1;
		return 1;
	}

	/**
	 * Resets the walk person paging counter to 1 and returns it.
	 */
	static int resetWalkPersonPageIndex(NearbyFragment fragment) {
		fragment.walkPersonPageIndex = 1;
		return 1;
	}

	/**
	 * Resets the wish activity paging counter to 1 and returns it.
	 */
	static int resetWishActivityPageIndex(NearbyFragment fragment) {
		fragment.wishActivityPageIndex = 1;
		return 1;
	}

	/**
	 * Holds one AnimationSet per head; startWishIntro fills it, and it is null until the first
	 * run.
	 */
	List<AnimationSet> wishAnimations;
}
