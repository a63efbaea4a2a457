/*
 * Lets the user choose a place for a wish's event on a Baidu map with a list of nearby addresses.
 * onCreate centres the map on the session's stored location and creates the POI search and
 * geocoder with their listener objects. It then loads the wish and its keywords and starts the
 * location client. Address rows live in three parallel lists of titles, subtitles and coordinates,
 * which the methods here always change together so their indexes stay aligned. The tabs, the
 * locate button and a result from MeetingSiteActivity each set the keywords or the chosen point
 * and then send message 1 to the handler. The pull-up footer pages through nearby results.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.adapter.AddressAdapter;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.ImageHeadView;
import com.dalvinix.core.view.PullListCallback;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.PullMode;

import java.util.ArrayList;

/**
 * 会议-活动位置
 * 
 */
public class MeetingLocationActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, PullListCallback {
	private EditText searchInput;

	private LocationClient locationClient;

	RelativeLayout progressLayout;

	PullListView addressList;

	private Button searchButton;

	private ImageView locateButton, clearButton;

	private ImageHeadView wishIcon;

	private LinearLayout rightTab;

	private RelativeLayout leftTab;

	MapView mapView;

	BaiduMap baiduMap;

	PoiSearch poiSearch;

	GeoCoder geoCoder;

	private TextView wishAllText;

	private Wish wish;

	/**
	 * Either point may be null. selectedLatLng is the centre that loadNextPage searches around.
	 */
	LatLng currentLatLng, selectedLatLng;

	String keyWords;

	AddressAdapter addressAdapter;

	/**
	 * Index i of addressTitles, addressSubtitles and addressLatLngs together describes one row.
	 */
	ArrayList<String> addressTitles, addressSubtitles;

	ArrayList<LatLng> addressLatLngs;

	private String wishId;

	public boolean isLoading;

	/**
	 * currentPage is zero-based and is compared with totalPages - 1 in loadNextPage.
	 */
	int currentPage, totalPages;

	/**
	 * The tab clicks set this to true, and the locate button sets it to false.
	 */
	boolean followCenter = true;

	String lastKeyword;

	Handler handler = new MeetingLocationHandler(this);

	/**
	 * Title given to rows inserted by addFirstPoi.
	 */
	public String locationLabel = "[位置]";

	private ActionBar actionBar;

	private MeetingLocationBDLocationListener locationListener = new MeetingLocationBDLocationListener(
			this);

	private OnGetPoiSearchResultListener poiListener = new MeetingLocationPoiSearchListener(
			this);

	private OnGetGeoCoderResultListener geoListener = new MeetingLocationGeoCodeListener(
			this);

	private BaiduMap.OnMapStatusChangeListener mapStatusListener = new MeetingLocationMapStatusListener(
			this);

	// Puts the given place at the top of the address list
	static void addFirstPoi(MeetingLocationActivity activity, String name,
			LatLng location) {
		// All three lists get the new entry at index 0, so the row stays aligned and existing rows
		// shift down by one.
		LogUtils.e("TAG", " first poi " + location);
		activity.addressSubtitles.add(0, name);
		activity.addressLatLngs.add(0, location);
		activity.addressTitles.add(0, activity.locationLabel);
	}

	static void loadNextPage(MeetingLocationActivity activity) {
		// With totalPages 3, pages 0 and 1 request the next page and page 2 shows the no-more
		// toast. With totalPages 0, neither branch runs. The search uses the current keywords,
		// centred on selectedLatLng with radius 50000.
		if (activity.currentPage < activity.totalPages - 1) {
			activity.poiSearch.searchNearby(new PoiNearbySearchOption()
					.keyword(activity.keyWords)
					.location(activity.selectedLatLng).radius(50000)
					.pageNum(activity.currentPage + 1));
		} else if (activity.currentPage == activity.totalPages - 1) {
			ToastUtils.show(activity.context, "没有更多了");
		}
	}

	final void clearAddresses(boolean notify) {
		addressTitles.clear();
		addressSubtitles.clear();
		addressLatLngs.clear();
		// Passing false lets the caller refresh the adapter later, after refilling the lists.
		if (notify) {
			addressAdapter.notifyDataSetChanged();
		}
	}

	private void hideMapOverlays() {
		int count = mapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mapView.getChildAt(i);
			// These children are hidden with INVISIBLE, so they keep their layout space.
			if (child instanceof ImageView || child instanceof ZoomControls)
				child.setVisibility(View.INVISIBLE);
		}
	}

	// 没有找到地点时隐藏加载进度和列表
	final void showEmptyView(boolean empty) {
		if (empty) {
			// When results exist, the progress layout is left as it is.
			progressLayout.setVisibility(View.GONE);
		}
		addressList.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	public final void updateAddressList() {
		// The adapter gets titles and subtitles only; coordinates stay in addressLatLngs at the
		// same index. The adapter is reattached to the list on each call.
		addressAdapter.setData(addressTitles, addressSubtitles);
		addressList.setAdapter(addressAdapter);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public final void onPullStateChanged(PullListView listView) {
		// The refresh runs 50 ms later on the handler rather than inside the pull callback.
		handler.postDelayed(new MeetingLocationRefreshRunnable(this), 50);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setLeftClickListener(new MeetingLocationCloseListener(this));
		actionBar.setTitle("活动地点");
		actionBar.setRightLayoutEnabled(true);
		actionBar.setRightVisible(true);
		actionBar.setRightText(R.string.btn_complete);
		actionBar.setRightClickListener(new MeetingLocationConfirmListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with code 2 and non-null data are handled; anything else leaves the list
		// untouched.
		if (data != null && resultCode == 2) {
			clearAddresses(false);
			addressAdapter.notifyDataSetChanged();
			// The typed search text becomes the keywords for the next search.
			keyWords = searchInput.getText().toString();

			String poiJson = data.getStringExtra("adress_poi");
			LatLng location = Utils.parse(poiJson, LatLng.class);
			// If parsing yields null, selectedLatLng becomes null and the map does not move, but
			// message 1 is still sent.
			selectedLatLng = location;
			if (location != null) {
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLng(location);
				baiduMap.setMapStatus(mapStatusUpdate);
			}
			handler.sendEmptyMessage(1);

			wishAllText.setTextColor(getResources().getColor(R.color.white));
			rightTab.setBackgroundResource(R.drawable.location_serach_mode_right_bg);
			leftTab.setBackgroundDrawable(null);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear:
			searchInput.setText("");
			break;
		case R.id.tv_tab_left:
			followCenter = true;
			clearAddresses(false);

			// The left tab searches with the wish's own keywords.
			keyWords = wish.getKeyWords();
			handler.sendEmptyMessage(1);

			wishAllText
					.setTextColor(getResources()
							.getColor(R.drawable.font_meeting_location_text_bg));
			rightTab.setBackgroundDrawable(null);
			leftTab.setBackgroundResource(R.drawable.location_serach_mode_left_bg);
			break;
		case R.id.tv_tab_right:
			followCenter = true;
			clearAddresses(false);
			WishCache.getInstance();
			// The right tab searches with the keywords of the cached wish whose id is this wish's
			// pid.
			Wish mWish = WishCache.findWishById(wish.getPid());
			keyWords = mWish.getKeyWords();
			handler.sendEmptyMessage(1);

			wishAllText.setTextColor(getResources().getColor(R.color.white));
			rightTab.setBackgroundResource(R.drawable.location_serach_mode_right_bg);
			leftTab.setBackgroundDrawable(null);
			break;
		case R.id.iv_current_location:
			// Jumping to the device location turns off centre following and checks the first row.
			// It animates the map only once a location is known.
			selectedLatLng = currentLatLng;
			followCenter = false;
			handler.sendEmptyMessage(1);
			addressAdapter.setCheckedPosition(0);
			if (selectedLatLng != null) {
				MapStatusUpdate mapStatus = MapStatusUpdateFactory
						.newLatLng(selectedLatLng);
				baiduMap.animateMapStatus(mapStatus);
			}
			break;
		case R.id.btn_search:
			// The typed text is passed as search_key, and the site screen is started with request
			// code 2.
			Bundle bundle = new Bundle();
			bundle.putString("search_key", searchInput.getText().toString());
			SysApplication.startActivityForResult(context, MeetingSiteActivity.class,
					2, bundle, null);

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_location_layout);
		context = this;
		// The three row lists are created before any listener that can fill them is registered.
		addressTitles = new ArrayList<String>();
		addressSubtitles = new ArrayList<String>();
		addressLatLngs = new ArrayList<LatLng>();
		wishId = getIntent().getStringExtra("wish_id");
		wishIcon = (ImageHeadView) findViewById(R.id.meeting_wish_icon_layout);
		progressLayout = (RelativeLayout) findViewById(R.id.progress);

		leftTab = (RelativeLayout) findViewById(R.id.tv_tab_left);
		rightTab = (LinearLayout) findViewById(R.id.tv_tab_right);

		searchInput = (EditText) findViewById(R.id.et_search);
		searchButton = (Button) findViewById(R.id.btn_search);
		locateButton = (ImageView) findViewById(R.id.iv_current_location);
		clearButton = (ImageView) findViewById(R.id.btn_clear);
		addressList = (PullListView) findViewById(R.id.address_list);
		wishAllText = (TextView) findViewById(R.id.wish_all);

		addressList.setMode(PullMode.ONLY_FOOTER);
		addressList.setItemCount(1);
		ImageView coordinateImage = (ImageView) findViewById(R.id.iv_coordinate);
		ImageView locationImage = (ImageView) findViewById(R.id.iv_location);
		ViewGroup.LayoutParams layoutParams = coordinateImage.getLayoutParams();
		// The coordinate marker is made half as tall as the location icon: an 80 px icon gives a
		// 40 px marker.
		layoutParams.height = locationImage.getDrawable().getIntrinsicHeight() / 2;
		coordinateImage.setLayoutParams(layoutParams);
		mapView = (MapView) findViewById(R.id.mapView);
		baiduMap = mapView.getMap();

		String locationValue = UserSession.getInstance().getLocation();
		LatLng preLocation = baiduMap.getMapStatus().target;
		LatLng hereLatLan = null;
		// The stored location is read as "longitude,latitude", so "116.4,39.9" becomes
		// LatLng(39.9, 116.4). Any other number of parts falls back to the map's current target.
		// In both cases the map is then set to zoom 17.
		String[] preLoc = locationValue.split(",");
		if (preLoc.length == 2) {
			hereLatLan = new LatLng(Double.parseDouble(preLoc[1]),
					Double.parseDouble(preLoc[0]));
		} else {
			hereLatLan = preLocation;
		}
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLngZoom(hereLatLan, 17);
		baiduMap.setMapStatus(mapStatusUpdate);

		baiduMap.setMyLocationEnabled(true);
		hideMapOverlays();

		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(geoListener);

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(poiListener);

		initViews();
		leftTab.setBackgroundResource(R.drawable.location_serach_mode_left_bg);
		searchButton.setOnClickListener(this);
		searchInput.addTextChangedListener(this);
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		addressList.setLoadListener(this);
		locateButton.setOnClickListener(this);
		addressAdapter = new AddressAdapter(context, false);
		// wish is loaded only for a non-empty wish id, and its keywords become the first search
		// keywords.
		if (!TextUtils.isEmpty(wishId)) {
			wish = WishCache.getInstance().getWish(wishId);
		}
		keyWords = wish.getKeyWords();
		wishIcon.setWish(wish, 2);
		addressList
				.setOnItemClickListener(new MeetingLocationItemClickListener(
						this));
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		// The client reports bd09ll coordinates with GPS enabled. It is started last, after its
		// listener is registered.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onDestroy() {
		// The shutdown steps share one try block, so an exception in one skips the remaining
		// steps, including super.onDestroy().
		try {
			if (locationClient != null) {
				locationClient.stop();
			}
			mapView.onDestroy();
			poiSearch.destroy();
			geoCoder.destroy();
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		// The MapView's pause and resume are forwarded before the activity's own handling.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The search button is enabled only while the box has text.
		if (TextUtils.isEmpty(s)) {
			searchButton.setEnabled(false);
		} else {
			searchButton.setEnabled(true);
		}
	}

}
