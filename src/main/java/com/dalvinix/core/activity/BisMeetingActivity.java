/*
 * Lists forums from ForumDBOperator newest first in a pull list that supports both refresh and
 * load-more. loadForums rebuilds the shared forums list, sorts it with ForumTimeComparator and
 * clears CONVENE messages in MessageDBOperator. The adapter holds that same list, so callers only
 * need notifyDataSetChanged afterward. When connected, the pull callbacks start HTTP tasks through
 * executeHttpTask; onResume reloads only while unread CONVENE messages remain.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.NearbyActivityAdapter;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.OnLoadListener;
import com.dalvinix.core.view.PullListCallback;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.PullMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BisMeetingActivity extends BaseActivity implements PullListCallback, OnLoadListener {
	NearbyActivityAdapter adapter;
    PullListView listView;
    private TextView emptyView;
    int pageIndex = 1;
    List<Forum> forums = new ArrayList<Forum>();
	private ActionBar actionBar;

	private void loadForums() {
		// The list is cleared and refilled, not replaced, because the adapter was built on this
		// same instance.
		forums.clear();
		forums.addAll(ForumDBOperator.getInstance().getFriendsterForums());
		Collections.sort(forums, new ForumTimeComparator(this));
		MessageDBOperator.getInstance().clearType(MessageContentType.CONVENE);
	}
	
	@Override
	public final void onRefresh(PullListView view) {
		// Without a network, the pull is stopped after 2000 ms with a no-network hint.
		if (DeviceInfoUtils.isConnect(this.context)) {
			executeHttpTask(new HttpAsyncTask(this.context, new ForumListTask(this)));
		} else {
			listView.postDelayed(new NoNetRunnable(this), 2000L);
		}		
	}
	
	@Override
	public final void onPullStateChanged(PullListView view) {
		// When connected, the load-more side starts LoadForumsTask; without a network, a different
		// fallback runnable is posted after the same 2000 ms delay used by onRefresh.
		if (DeviceInfoUtils.isConnect(this.context)) {
			executeHttpTask(new HttpAsyncTask(this.context, new LoadForumsTask(this)));
		} else {
			listView.postDelayed(new NoNetFallbackRunnable(this), 2000L);
		}
	}
	
	@Override
	protected final void initViews() {
		this.actionBar = ((ActionBar) findViewById(R.id.meeting_list_bar));
		this.actionBar.setTitle(this.context.getString(R.string.message_convene));
		this.actionBar.setRightVisible(false);
		this.actionBar.setLeftClickListener(new CloseClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_list_layout);
		listView = (PullListView) findViewById(R.id.list_view);
		listView.setMode(PullMode.BOTH);
		emptyView = (TextView) findViewById(R.id.empty_view);
		emptyView.setText("暂时还没有朋友圈召集记录");
		listView.setEmptyHintView(emptyView);
		listView.startLoadMore();
		// loadForums runs before the adapter is built so stored forums show at once; onRefresh
		// then starts the network load when connected.
		loadForums();
		adapter = new NearbyActivityAdapter(context, forums, 2);
		listView.setAdapter(adapter);
		onRefresh(listView);
		// Runs after setContentView because it looks up the action bar in the inflated layout.
		initViews();
		listView.setOnItemClickListener(new ForumItemClickListener(this));
		listView.setRefreshListener((OnLoadListener) this);
		listView.setLoadListener((PullListCallback) this);		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (MessageDBOperator.getInstance().countUnread(MessageContentType.CONVENE)
				.intValue() > 0) {
			loadForums();
			adapter.notifyDataSetChanged();
		}
	}
}
