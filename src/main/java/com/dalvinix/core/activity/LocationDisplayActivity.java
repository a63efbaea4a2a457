/*
 * Shows one point on a Baidu map at zoom 17, with a marker and an info window over it. The point
 * comes from a ChatMapMessage in the "message" extra when that is non-empty. Otherwise it comes
 * from the gps string of the Forum in the "forum" extra, falling back to the session location with
 * a toast when the forum or its gps is missing. The window reads "位置" for chat messages, or the
 * forum's gathering place and distance. The map view follows the activity's pause, resume and
 * destroy.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.im.ChatMapMessage;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;

/**
 * Chat显示位置
 */
public class LocationDisplayActivity extends BaseActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    private ChatMapMessage chatMessage;
    private ActionBar actionBar;
    private Forum forum;
    /**
     * Set only when the "message" extra is non-empty. It decides both where the point comes from
     * and what the info window says.
     */
    private boolean fromChat;

    @Override
    protected final void initViews() {
        this.actionBar = (ActionBar) findViewById(R.id.action_bar);
        this.actionBar.setLeftClickListener(new LocationDisplayCloseListener(this));
        this.actionBar.setTitle("位置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_location_layout);

        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();

        String chatJson = getIntent().getStringExtra("message");
        String forumJson = getIntent().getStringExtra("forum");
        if (!TextUtils.isEmpty(chatJson)) {
            fromChat = true;
            chatMessage = Utils.parse(chatJson, ChatMapMessage.class);
        } else {
            forum = Utils.parse(forumJson, Forum.class);
        }
        
        double latitude;
        double longitude;
        if (!fromChat) {
            String location;
            // A null forum or an empty gps string both fall back to the user's own location, and
            // the user is told so.
            if (forum == null || (forum != null && Tool.isEmpty(forum.getGps()))) {
                location = UserSession.getInstance().getLocation();
                ToastUtils.show(this.context, "没有获取到活动的位置。当前显示的是您所在的位置。");
            } else {
                location = forum.getGps();
            }
            // Stored as "longitude,latitude"; any other shape falls back to the map's current
            // centre.
            String[] split = location.split(",");
            if (split.length == 2) {
                latitude = Double.parseDouble(split[1]);
                longitude = Double.parseDouble(split[0]);
            } else {
                latitude = baiduMap.getMapStatus().target.latitude;
                longitude = baiduMap.getMapStatus().target.longitude;
            }
        } else {
            // A chat message carries the coordinates directly, so no string parsing is needed.
            latitude = chatMessage.getLatitude();
            longitude = chatMessage.getLongitude();
        }

        LatLng ll = new LatLng(latitude, longitude);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 17f);
        baiduMap.setMapStatus(msu);

        // The marker and the info window below sit on the same point.
        MarkerOptions options = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location));
        baiduMap.addOverlay(options);

        StringBuffer sb = new StringBuffer();
        Button button = new Button(this.context);
        button.setBackgroundResource(R.drawable.ic_mapview_overlay);
        if (fromChat) {
            sb.append("位置");

        } else {
            // An exception here, such as from a null gathering place, drops to the plain "位置"
            // label.
            try {
                String address = forum.getGatherPlace();
                int maxLen = 15;
                // A 20-character place keeps its first 15 characters plus "...", and 15 or fewer
                // stay whole.
                if (address.length() > maxLen) {
                    address = address.substring(0, maxLen) + "...";
                }
                sb.append("活动地点:\n" + address + "\n距离：" + forum.getDistance());
            } catch (Exception e) {
                sb.append("位置");
            }

        }
        button.setText(sb);
        LatLng llInfo = new LatLng(latitude, longitude);
        InfoWindow.OnInfoWindowClickListener listener = new LocationDisplayInfoWindowListener(this);

        InfoWindow mInfoWindow = new InfoWindow(button, llInfo, listener);
        baiduMap.showInfoWindow(mInfoWindow);
        // Hides every direct ImageView or ZoomControls child of the map view.
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // Cleared after destroy so the released map view isn't held by the activity.
        mapView = null;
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
        super.onResume();
    }
}
