/*
 * Lets the user pick a spot on a Baidu map. onCreate centres the map at zoom 17 on the session's
 * stored location, starts a GPS location client in bd09ll coordinates and creates a reverse
 * geocoder. It then hands the activity to listener objects for location fixes, geocode results and
 * map movement, which share its package-private fields such as handler, geoCoder and address. The
 * listeners are registered only after the client and geocoder exist. onResume requests a fresh
 * fix, and onDestroy stops the client, map and geocoder.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.view.ActionBar;

/**
 * Chat选择位置
 */

public class LocationChooseActivity extends BaseActivity {

    MapView mapView;
    BaiduMap baiduMap;
    private ActionBar actionBar;
    ImageView locationIcon;
    GeoCoder geoCoder;
    String address;
    private LocationClient locationClient;
    Handler handler = new LocationAnimHandler(this);
    private OnGetGeoCoderResultListener geoCoderListener = new ReverseGeoCodeListener(this);

    public BDLocationListener locationListener = new MyLocationListener(this);

    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new LocationChooseMapStatusListener(this);

    @Override
    protected final void initViews() {
        this.actionBar = (ActionBar) findViewById(R.id.action_bar);
        this.actionBar.setLeftClickListener(new LocationChooseCloseListener(this));
        this.actionBar.setTitle("位置");
        this.actionBar.setRightLayoutEnabled(true);
        this.actionBar.setRightVisible(true);
        this.actionBar.setRightText(R.string.message_send);
        this.actionBar.setRightClickListener(new LocationChooseLocateListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_location_layout);

        locationIcon = (ImageView) findViewById(R.id.iv_location);
        ImageView imageView = (ImageView) findViewById(R.id.iv_coordinate);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Runs before layout, so the pin's height is read from its picture.
        params.height = locationIcon.getDrawable().getIntrinsicHeight() / 2;
        // The view is half the pin picture's height, e.g. a 96 px picture gives a 48 px view.
        imageView.setLayoutParams(params);
        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        String location = UserSession.getInstance().getLocation();
        // Read as "longitude,latitude", so for "x,y" the latitude is y. Any other number of parts
        // keeps the map's current target.
        String[] split = location.split(",");
        LatLng ll = baiduMap.getMapStatus().target;
        if (split.length == 2) {
            ll = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
        }
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 17f);
        baiduMap.setMapStatus(msu);
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this.context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's latitude/longitude system, so fixes can go onto this map without
        // conversion.
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.start();
        geoCoder = GeoCoder.newInstance();
        // Hides every direct ImageView or ZoomControls child of the map view.
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        initViews();

        // Each listener is attached after the objects it uses were created above.
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        locationClient.registerLocationListener(locationListener);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and the map and geocoder are released before the base class tears
        // down.
        locationClient.stop();
        mapView.onDestroy();
        geoCoder.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        // A new fix is asked for on every resume, and its result goes to locationListener.
        locationClient.requestLocation();
        super.onResume();
    }
}
