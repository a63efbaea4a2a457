/*
 * Wish selection screen with a list fragment of root wishes. onCreate collects the ids of wishes
 * already held, either from the comma-separated wishIds extra in addWish mode or from the current
 * user when no mode is given. It then reads the meeting and wishPid extras. wishPid,
 * selectedIndex, meetingMode and selectedWishes are static, so every instance and the nested
 * TitlesFragment share them. In a two-pane layout, TitlesFragment shows a WishDetailFragment for
 * the chosen position and records that position in wishPid.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.SortWish;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

/***
 * 许愿选择页面
 */
public class WishSelectActivity extends BaseActivity {
	private ActionBar actionBar;
	// 当前选中的愿望PID
	static int wishPid;
	/**
	 * Set by TitlesFragment to the list size after its extra first item is added.
	 */
	private static int selectedIndex;
	// 显示开会的上个界面
	static boolean meetingMode = false;
	/**
	 * Cleared whenever back is pressed.
	 */
	static List<SortWish> selectedWishes = new ArrayList<SortWish>();
	private EditText searchEdit;
	private List<String> wishIds = null;

	public static int getSelectedIndex() {
		return selectedIndex;
	}

	public static void setSelectedIndex(int selectedIndex) {
		WishSelectActivity.selectedIndex = selectedIndex;
	}

	public static int getWishPid() {
		return wishPid;
	}

	public static void setWishPid(int wishPid) {
		WishSelectActivity.wishPid = wishPid;
	}

	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(getString(R.string.wish_select_title));
		actionBar.setLeftClickListener(new FinishClickListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom);
	}

	@Override
	public void onBackPressed() {
		// finish applies its own slide-out transition. In meeting mode a push-down transition is
		// requested after it.
		finish();
		selectedWishes.clear();
		if (meetingMode) {
			overridePendingTransition(R.anim.stay, R.anim.push_down_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay);
		setContentView(R.layout.wish_select_layout_support);
		wishIds = new ArrayList<String>();
		String mode = getIntent().getStringExtra("mode");
		if (!TextUtils.isEmpty(mode)) {

			// Any other non-empty mode leaves wishIds empty.
			if (mode.equals("addWish")) {
				String wishStrs = getIntent().getStringExtra("wishIds");
				if (null != wishStrs && wishStrs.length() > 0) {
					// split drops trailing empty strings, so "3,7" and "3,7," both give ids 3 and
					// 7.
					String[] array = wishStrs.split(",");
					for (String id : array) {
						wishIds.add(id);
					}
				}

			}

		} else {
			List<Wish> wishList = UserSession.getInstance().getCurrentUser().getWishList();
			if (null != wishList) {
				for (Wish wish : wishList) {
					wishIds.add(wish.getId());
				}

			}
		}
		meetingMode = getIntent().getBooleanExtra("meeting", false);
		// Defaults to 0 when the extra is absent. It is the position first shown in two-pane mode.
		wishPid = getIntent().getIntExtra("wishPid", 0);
		if (meetingMode) {
			overridePendingTransition(R.anim.push_up_in, R.anim.stay);
		}

		searchEdit = (EditText) findViewById(R.id.search_wish);
		searchEdit.setOnClickListener(new WishSearchClickListener(WishSelectActivity.this));
		initViews();
	}

	@Override
	protected void onDestroy() {
		overridePendingTransition(R.anim.stay, R.anim.push_down_out);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public static class TitlesFragment extends ListFragment {
		boolean twoPane;
		Context context;
		static List<Wish> wishes;
		static ListView listView;

		public static List<Wish> getWishes() {
			return wishes;
		}

		/**
		 * Relies on listView being set in onActivityCreated. Calling earlier finds it null.
		 */
		public static void checkItem(int position) {
			listView.setItemChecked(position, true);// 选中项
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			context = getActivity();
			wishes = WishCache.getInstance().getRootWishes();
			// 在愿望列表第一项插入一项
			Wish wish = new Wish();
			wish.setId("2147483647");// 直接设置ID为最大值
			wish.setPid("0");
			// The extra item goes to index 0 of the list returned by WishCache, shifting each root
			// wish down one position.
			wishes.add(0, wish);
			// With 10 root wishes this stores 11, the size after the insert.
			WishSelectActivity.setSelectedIndex(wishes.size());
			Context context = this.context;

			setListAdapter(new TitlesAdapter(this));

			listView = getListView();
			listView.setDividerHeight(0);
			listView.setBackgroundResource(R.color.nearby_item_rLay_info_bg);
			// Check to see if we have a frame in which to embed the details
			// fragment directly in the containing UI.
			View detailsFrame = getActivity().findViewById(R.id.wish_details);
			// Two-pane only when the detail frame exists and is visible. In single-pane mode
			// showDetails does nothing.
			twoPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;

			if (twoPane) {
				// In two-pane mode, list items should be given the
				// 'activated' state when touched.
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				// Shows the position stored in wishPid. Since index then equals wishPid, a new
				// fragment is made only if none is attached yet.
				showDetails(getWishPid());
			}
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			showDetails(position);
		}

		private void showDetails(int index) {
			if (twoPane) {
				// Check what fragment is currently shown, replace if needed.
				getListView().setItemChecked(index, true);
				WishDetailFragment details = (WishDetailFragment) getFragmentManager().findFragmentById(
						R.id.wish_details);
				// The fragment is replaced when none exists or the position differs from wishPid,
				// which is then updated. Tapping the shown item again keeps the current fragment.
				if (details == null || WishSelectActivity.getWishPid() != index) {
					// Make new fragment to show this selection.
					details = new WishDetailFragment();
					WishSelectActivity.setWishPid(index);
					// Execute a transaction, replacing any existing
					// fragment
					// with this one inside the frame.
					getFragmentManager().beginTransaction().replace(R.id.wish_details, details)
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
				}

			}
		}

	}

}
