/*
 * Lists places near the device that match a keyword from the launching intent, and pages through
 * Baidu nearby place-search results in a pull-to-load list. onCreate builds the place search,
 * three parallel lists for titles, subtitles and coordinates, and a Baidu location client that
 * uses GPS and bd09ll coordinates. The location listener, search result listener and handler are
 * created as fields with this activity passed in, so they are ready before onCreate runs. Pulling
 * the list footer runs loadNextPage 50 ms later, which reads keyword, latLng, currentPage and
 * totalPages from the activity.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dalvinix.core.R;
import com.dalvinix.core.adapter.AddressAdapter;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.PullListCallback;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.PullMode;

import java.util.ArrayList;

/** 选择地点 **/
public class MeetingSiteActivity extends BaseActivity implements View.OnClickListener, PullListCallback {

	private ActionBar actionBar;
	private LocationClient locationClient;

	PoiSearch poiSearch;
	LatLng latLng;

	AddressAdapter addressAdapter;
	ArrayList<String> addressTitles;
	ArrayList<String> addressSubtitles;
	ArrayList<LatLng> addressLatLngs;
	PullListView addressList;
	RelativeLayout progressLayout;
	
	String keyword;
	int totalPages, currentPage;

	// 还有下一页时继续搜索附近地点
	static void loadNextPage(MeetingSiteActivity activity) {
		// Stops before the last page; pages are 0-based, so with totalPages 3 only page numbers 0
		// to 2 exist.
		if (activity.currentPage < activity.totalPages - 1) {
			// Each further page searches within 50000 m of latLng, for example currentPage 1 asks
			// for pageNum 2. The results come back through the listener registered in onCreate,
			// not through this call.
			activity.poiSearch.searchNearby(new PoiNearbySearchOption().keyword(activity.keyword).location(activity.latLng).radius(50000)
					.pageNum(activity.currentPage + 1));
		}
	}

	@Override
	public final void onPullStateChanged(PullListView pullView) {
		// Runs the next-page search on the handler 50 ms later, not inside the pull callback.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadNextPage(MeetingSiteActivity.this);
			}
		}, 50L);
	}

	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setLeftClickListener(new ActionBar.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// keyword is read from the intent before onCreate calls initViews, so the title can use
		// it. A missing extra shows as "null" inside the quotes.
		actionBar.setTitle("\"" + keyword + "\" 相关地点");
		actionBar.setRightVisible(true);
		// The second call takes effect, so the right button ends up hidden.
		actionBar.setRightVisible(false);
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_site_layout);
		context = this;

		poiSearch = PoiSearch.newInstance();

		addressTitles = new ArrayList<String>();
		addressSubtitles = new ArrayList<String>();
		addressLatLngs = new ArrayList<LatLng>();
		
		// This must run before initViews, which builds the title from keyword.
		keyword = getIntent().getStringExtra("search_key");
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption clientOption = new LocationClientOption();
		clientOption.setOpenGps(true);
		clientOption.setCoorType("bd09ll");
		locationClient.setLocOption(clientOption);
		// The client is started here, and onResume asks it for a fresh fix each time the activity
		// comes back.
		locationClient.start();
		
		addressList = (PullListView) findViewById(R.id.address_list);
		addressList.setMode(PullMode.ONLY_FOOTER);
		progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);

		initViews();

		// poiListener is set by a field initialiser, so it already exists when it is registered
		// here.
		poiSearch.setOnGetPoiSearchResultListener(poiListener);
		addressAdapter = new AddressAdapter(context, true);
		addressList.setLoadListener(this);
		// The chosen place goes back to MeetingLocationActivity, which asked with request code 2.
		addressList.setOnItemClickListener(new MeetingSiteItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Stopping the location client and destroying the search are wrapped in a try block, so a
		// failure is printed and super.onDestroy still runs.
		try {
			if (locationClient != null) 
				locationClient.stop();
			poiSearch.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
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
		super.onPause();
	}

	@Override
	protected void onResume() {
		// locationClient is created in onCreate, which always runs before onResume.
		locationClient.requestLocation();
		super.onResume();
	}
	
	/**
	 * These field initialisers run before onCreate, so each helper gets this activity before any
	 * view exists.
	 */
	private OnGetPoiSearchResultListener poiListener = new MeetingSitePoiResultListener(this);
	Handler handler = new MeetingSiteSearchHandler(this);
	private MeetingSiteLocationListener locationListener = new MeetingSiteLocationListener(this);
}
