/*
 * Searches the cached wishes by name. onCreate collects the candidates, which are wishes with a
 * non-empty pid and an isNode of 0, and records the ids of the user's current wishes. filterWishes
 * rebuilds searchResults and its adapter for each query. onWishSelected either opens a meeting
 * screen, when the "meeting" extra was set, or adds the picked wish by broadcasting it and opening
 * WishChooseActivity. A wish the user already holds only produces a toast.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchWishActivity extends BaseActivity {

  SearchWishAdapter adapter;

  List<Wish> searchResults;
  List<Wish> candidateWishes;
  ListView listView;
  TextView emptyView;
  EditText searchEdit;
  private Button cancelButton;
  /**
   * Read from the "meeting" extra in onCreate; it decides which branch onWishSelected takes.
   */
  boolean meetingMode = false;

	Handler handler = new SearchWishHandler(this);
	/**
	 * Starts as the user's wish ids and grows with each wish added here, so picking the same wish
	 * again shows the already-added toast.
	 */
	List<String> wishIds=null;

	/**
	 * position indexes searchResults. The soft keyboard is closed first in every branch.
	 */
	static void onWishSelected(SearchWishActivity activity, int position) {
		Bundle bundle = new Bundle();
		Tool.closeInput(activity.context);
		if (activity.meetingMode) {
			bundle.putString("wishId", activity.searchResults.get(position).getId());
			bundle.putInt("image_mode", 1);
			Intent intent = new Intent();
			// A wish whose alias is "Others" opens MeetingContentActivity; any other opens
			// MeetingPublishActivity. Both receive wishId and image_mode 1.
			if ("Others".equals(activity.searchResults.get(position).getAlias())) {
				intent.setClass(activity.context, MeetingContentActivity.class);
			} else {
				intent.setClass(activity.context, MeetingPublishActivity.class);
			}
			// Closes any open WishSelectActivity, found by class name, before the next screen
			// starts.
			SysApplication.finishActivity(WishSelectActivity.class.getName());
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.onBackPressed();
		} else if (activity.wishIds.contains(activity.searchResults.get(position).getId())) {
			ToastUtils.show(activity.context, "已添加"
					+ activity.searchResults.get(position).getName() + "意向");
		} else {
			SysApplication.finishActivity(WishSelectActivity.class.getName());
			// The id is recorded before broadcasting, so a repeat tap is caught by the check
			// above.
			activity.wishIds.add(activity.searchResults.get(position).getId());
			bundle.putString("wish", Utils.json(activity.searchResults.get(position)));
			BroadCastUtils.sendWish(bundle, activity.context);
			SysApplication.startActivity(activity.context, WishChooseActivity.class, true);
		}
	}

	/**
	 * Works like the friend filter: a case-sensitive substring match on the wish name. A blank
	 * query only sets the empty text and leaves the list as it was.
	 */
	static void filterWishes(SearchWishActivity activity, String s) {
		if (!s.replace(" ", "").equals("")) {
			activity.searchResults = new ArrayList<Wish>();
			for (int i = 0; i < activity.candidateWishes.size(); i++) {
				if (activity.candidateWishes.get(i).getName().contains(s)) {
					activity.searchResults.add(activity.candidateWishes.get(i));
				}
			}
			if (activity.searchResults.size() != 0) {
				activity.emptyView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter = new SearchWishAdapter(activity, activity.context,
						activity.searchResults);
				activity.listView.setAdapter(activity.adapter);
				return;
			}
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}
		activity.emptyView.setText(R.string.search_result_null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_info_activity);
		meetingMode = getIntent().getBooleanExtra("meeting", false);

    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

    searchEdit = (EditText) findViewById(R.id.et_search);
    emptyView = (TextView) findViewById(R.id.search_result);
    listView = (ListView) findViewById(R.id.list_view);
    cancelButton = (Button) findViewById(R.id.cancel);

	wishIds = new ArrayList<String>();
	List<Wish> wishList = UserSession.getInstance().getUser().getWishList();
	// A user with no wish list leaves wishIds empty, so no wish counts as already added.
	if (wishList != null) {
		for (Wish wish : wishList) {
			wishIds.add(wish.getId());
		}
	}

    searchEdit.setHint(R.string.search_wish_edit_hint_describe);

    candidateWishes = new ArrayList<Wish>();
    // Candidates follow the iteration order of the cache's map.
    Iterator<Map.Entry<String, Wish>> it = WishCache.getInstance().getWishMap().entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, Wish> car = it.next();
      if (!Tool.isEmpty(car.getValue().getPid()) && car.getValue().getIsNode() == 0) {
        candidateWishes.add(car.getValue());
      }
    }

    searchEdit.addTextChangedListener(new SearchWishTextWatcher(this));
    cancelButton.setOnClickListener(new SearchWishSubmitListener(this));
    listView.setOnItemClickListener(new SearchWishItemClickListener(this));
  }

  @Override
  protected final void initViews() {
  }
}
