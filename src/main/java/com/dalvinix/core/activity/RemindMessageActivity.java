/*
 * Shows the reminder messages stored in the message database in a list, under a header with the
 * logged-in user's avatar, name and up to three wish names. Every time the screen resumes,
 * onResume reloads the list and marks reminder messages as read. A broadcast receiver for the
 * NEW_MESSAGE action is registered in onCreate and unregistered in onDestroy. A long press on a
 * row opens a popup whose only option is delete, and a separate listener object handles that
 * choice.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.OperateType;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.OperateListener;
import com.dalvinix.core.view.OperatePopup;
import com.dalvinix.core.view.UserHeadView;

import java.util.ArrayList;
import java.util.List;

public class RemindMessageActivity extends BaseActivity implements
    AdapterView.OnItemLongClickListener {

	/**
	 * Row data, indexed by list position. loadMessages replaces this reference rather than editing
	 * it, and onItemLongClick reads it by the pressed position, so it must match the rows on
	 * screen.
	 */
	List<XMessage> messages = new ArrayList<XMessage>();
	private ListView listView;
	private TextView emptyView;
	private UserHeadView userHead;
	private TextView nameView;
	private TextView modifyTimeView;
	private TextView wish1View;
	private TextView wish2View;
	private TextView wish3View;
	Context context;
	/**
	 * Built during field initialization with this activity as its argument, before onCreate runs.
	 */
	BaseAdapter adapter = new RemindMessageAdapter(this);
	private BroadcastReceiver messageReceiver = new RemindNewMessageReceiver(this);
	private List<OperateType> operateTypes;
	private OperateListener operateListener = new RemindDeleteListener(this);

	/**
	 * Swaps in a fresh query result for reminder messages, then notifies the adapter so the
	 * visible rows are redrawn.
	 */
	final void loadMessages() {
		messages = MessageDBOperator.getInstance().queryByType(
				MessageContentType.REMIND);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Static entry point that takes a raw List and passes link as true, so names are coloured by
	 * whether they match the logged-in user's wishes.
	 */
	static void showMatchedWishNames(RemindMessageActivity activity, List list,
			TextView[] tvs) {
		activity.fillWishNames(list, tvs, true);
	}

	/**
	 * Fills each view in tvs with the name of the wish at the same index, or hides it when wishs
	 * is null or too short. For example, two wishes and three views leave views 0 and 1 visible
	 * and set view 2 to GONE. The displayed name comes from a WishCache lookup by id, not from the
	 * Wish object passed in.
	 */
	final void fillWishNames(List<Wish> wishs, TextView[] tvs, boolean link) {
		for (int i = 0; i < tvs.length; i++) {
			if (wishs != null && wishs.size() > i) {
				Wish wish = wishs.get(i);
				tvs[i].setText(WishCache.getInstance().getWish(wish.getId())
						.getName());
				tvs[i].setVisibility(View.VISIBLE);

				// 匹配的愿望换颜色显示
				if (link) {
					// A wish matches when the logged-in user's own wish list contains its id. When
					// link is false, as for the header, the text colour is left unchanged.
					boolean isMatch = UserSession.getInstance().getUser()
							.containWish(wish.getId());
					tvs[i].setTextColor(getResources().getColor(
							isMatch ? R.color.match_wish_color
									: R.color.font_gray));
				}
			} else {
				tvs[i].setVisibility(View.GONE);
			}
		}
	}

  /* (non-Javadoc)
   * @see com.dalvinix.core.activity.BaseActivity#initViews()
   */
  protected final @Override void initViews() {
    ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
    actionBar.setTitle(this.getResources().getString(
        R.string.message_remind));
    actionBar.setLeftVisible(true);
    actionBar.setLeftClickListener(new RemindBackListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
		// Kept for the popup built in onItemLongClick.
		context = this;
    setContentView(R.layout.remind_message_layout);

    listView = (ListView) this.findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);

		emptyView = (TextView) this.findViewById(android.R.id.empty);
		// The list shows this view in place of rows when the adapter is empty.
		listView.setEmptyView(emptyView);

		userHead = (UserHeadView) findViewById(R.id.my_head);
		nameView = (TextView) findViewById(R.id.tv_my_name);
		modifyTimeView = (TextView) findViewById(R.id.tv_wish_modify_time);
		wish1View = (TextView) findViewById(R.id.tv_my_wish1);
		wish2View = (TextView) findViewById(R.id.tv_my_wish2);
		wish3View = (TextView) findViewById(R.id.tv_my_wish3);

		userHead.setUser(UserSession.getInstance().getUser().getUid(),
				UserSession.getInstance().getUser().getAvatartime());
		nameView.setText(UserSession.getInstance().getUser().getName());
		// The array order decides which of the user's wishes appears in which header slot.
		TextView[] tvs = new TextView[3];
		tvs[0] = wish1View;
		tvs[1] = wish2View;
		tvs[2] = wish3View;
		fillWishNames(UserSession.getInstance().getUser().getWishList(), tvs,
				false);

		// Runs after setContentView, because it looks up the action bar in the inflated layout.
		initViews();

		listView.setOnItemClickListener(new RemindItemClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.NEW_MESSAGE");
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(messageReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(messageReceiver);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The option list is built once, on the first long press, and reused for later presses.
		if (operateTypes == null) {
			operateTypes = new ArrayList<OperateType>();
			operateTypes.add(OperateType.DELETE);
		}
		OperatePopup popupMenu = OperatePopup.obtain(context, operateTypes,
				messages.get(position));
		popupMenu.setListener(operateListener);
		popupMenu.show(view, 0, 0);

		// Returning true consumes the long press, so the item click listener is not also
		// triggered.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume so the list reflects changes made while the screen was hidden.
		loadMessages();
		MessageDBOperator.getInstance()
				.markTypeRead(MessageContentType.REMIND);
	}
}
