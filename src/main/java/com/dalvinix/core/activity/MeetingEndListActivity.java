/*
 * Shows a pull-to-refresh list of forums that starts with rows from the local ForumDBOperator
 * cache and then asks the network for fresh data. Pulling down calls onRefresh and pulling up
 * calls onPullStateChanged, because both listeners are this activity. Each one starts an
 * HttpAsyncTask wrapping a helper task given this activity when a network is available. Otherwise
 * it posts a helper runnable on the list view 2000 ms later. The helpers are handed `this`, so
 * they can reach the package-private listView, adapter, page and forums fields.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.NearbyActivityAdapter;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.OnLoadListener;
import com.dalvinix.core.view.PullListCallback;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.PullMode;

import java.util.ArrayList;
import java.util.List;

public class MeetingEndListActivity extends BaseActivity implements PullListCallback,OnLoadListener {

    PullListView listView;
    NearbyActivityAdapter adapter;
    int page = 1;
    /**
     * The adapter is built over this exact list object, so keep the same instance rather than
     * reassigning it.
     */
    List<Forum> forums = new ArrayList<Forum>();
    private ActionBar actionBar;
    private TextView emptyView;

    @Override
    public final void onRefresh(PullListView view) {
    	// With no connection, no request is made; instead a runnable is queued on the list view's
    	// message queue 2000 ms later.
    	if(DeviceInfoUtils.isConnect(context)) {
    		executeHttpTask(new HttpAsyncTask(context,new MeetingEndListRefreshTask(this)));
    	}else {
    		listView.postDelayed(new MeetingEndListNoNetRunnable(this), 2000);
    	}
    }

    @Override
    public final void onPullStateChanged(PullListView refreshView) {
    	// The load-more counterpart of onRefresh, reached through setLoadListener, with the same
    	// connected/offline split and delay.
    	if(DeviceInfoUtils.isConnect(context)) {
    		executeHttpTask(new HttpAsyncTask(context,new MeetingEndListLoadMoreTask(this)));
    	}else {
    		listView.postDelayed(new MeetingEndListLoadNoNetRunnable(this), 2000);
    	}
    }

    /**
     * Runs after setContentView, since it looks up the action bar by id; the left button is wired
     * to a helper click listener given this activity.
     */
    @Override
    protected final void initViews() {
		this.actionBar = (ActionBar) findViewById(R.id.meeting_list_bar);
		actionBar.setTitle(context.getString(R.string.tv_end_activity));
		actionBar.setRightVisible(false);
		actionBar.setLeftClickListener(new MeetingEndListFinishClick(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the enter animation in onCreate, so the screen slides in from the bottom and
        // back out to it.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay);
        setContentView(R.layout.meeting_list_layout);
        listView = (PullListView)findViewById(R.id.list_view);
        // BOTH enables pulling at the top and the bottom, which reach onRefresh and
        // onPullStateChanged through the listeners set below.
        listView.setMode(PullMode.BOTH);
		emptyView = (TextView) findViewById(R.id.empty_view);
		emptyView.setText("暂时还没有已结束的活动记录");
		listView.setEmptyView(emptyView);
        // Cached rows are added before the adapter is created, so they show before any request
        // returns.
        forums.addAll(ForumDBOperator.getInstance().getJoinForums(true));
        adapter = new NearbyActivityAdapter(context, forums, 1);
        listView.setAdapter(adapter);
        initViews();
        listView.setOnItemClickListener(new MeetingEndListItemClick(this));
        listView.setRefreshListener(this);
        listView.setLoadListener(this);
        listView.setOnScrollListener(new MeetingEndListScrollListener(this));
        // An empty list is hidden behind its empty view and can't be pulled, so the first page is
        // asked for here.
        onRefresh(listView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
