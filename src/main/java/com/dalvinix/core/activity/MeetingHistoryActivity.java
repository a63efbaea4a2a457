/*
 * Lists the forum history of the user whose uid arrives in the intent extras. When UserSession
 * reports that uid as the signed-in user, the list starts from all joined forums in the local
 * cache; otherwise it starts empty. The title is chosen the same way. Pull down and pull up start
 * HttpAsyncTask requests when connected; offline they post helper runnables on a main-thread
 * Handler, 800 ms for refresh and 500 ms for load-more. The helpers are handed `this` to reach the
 * package-private fields.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.adapter.NearbyActivityAdapter;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.OnLoadListener;
import com.dalvinix.core.view.PullListCallback;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.PullMode;

import java.util.ArrayList;
import java.util.List;

public class MeetingHistoryActivity extends BaseActivity implements PullListCallback, OnLoadListener {
    PullListView listView;
    NearbyActivityAdapter adapter;
    int page = 1;
    /**
     * Stays at its default only when the intent has no extras; when extras exist, getString
     * replaces it even if the "uid" key is absent.
     */
    String uid = "0";
    ForumList forumList = null;
	private ActionBar actionBar;
	/**
	 * Created with the activity on the main thread, so runnables posted here run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Replaced by the cached list in onCreate before the adapter is built, so the adapter holds
	 * whichever list is current at that point.
	 */
	List<Forum> forums = new ArrayList<Forum>();
	private TextView emptyView;

    @Override
    public final  void onRefresh(PullListView view) {
    	if(DeviceInfoUtils.isConnect(context)) {
    		executeHttpTask(new HttpAsyncTask(context, new MeetingHistoryRefreshTask(this)));
    	}else {
    		// Refresh and load-more use different offline delays, 800 ms here and 500 ms below.
    		handler.postDelayed(new MeetingHistoryNoNetRunnable(this), 800);
    	}
    }

    @Override
    public final void onPullStateChanged(PullListView refreshView) {
    	if(DeviceInfoUtils.isConnect(context)) {
    		executeHttpTask(new HttpAsyncTask(context, new MeetingHistoryLoadMoreTask(this)));
    	}else {
    		handler.postDelayed(new MeetingHistoryLoadNoNetRunnable(this), 500);
    	}
    }

    @Override
    protected final void initViews() {
		actionBar.setLeftText(R.string.btn_return);
		if(!UserSession.getInstance().isSelf(uid)) {
			actionBar.setTitle(getString(R.string.tv_ta_history));
		}else {
			actionBar.setTitle(getString(R.string.tv_my_history));
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_history_layout);
        Intent intent = getIntent();
        // The uid must be read before the isSelf check below and before initViews picks the title.
        if(intent.getExtras() != null) {
        	uid = intent.getExtras().getString("uid");
        }
        if(UserSession.getInstance().isSelf(uid)) {
        	forums = ForumDBOperator.getInstance().getAllJoinedForums();
        }
        listView = (PullListView)findViewById(R.id.refresh_lv_history_meet);
        actionBar = (ActionBar)findViewById(R.id.actionBar);
        listView.setMode(PullMode.BOTH); 
		emptyView = (TextView) findViewById(R.id.empty_view);
		emptyView.setText(R.string.hint_no_history);
		listView.setEmptyView(emptyView);
		adapter = new NearbyActivityAdapter(context, forums, 1);
        listView.setAdapter(adapter);
        listView.registerLayoutListener();
        initViews();
        listView.setRefreshListener(this);
        listView.setLoadListener(this);
        actionBar.setLeftClickListener(new MeetingHistoryFinishClick(this));
        listView.setOnItemClickListener(new MeetingHistoryItemClick(this));
        // An empty list is hidden behind its empty view and can't be pulled, so the first page is
        // asked for here.
        onRefresh(listView);
    }

}
