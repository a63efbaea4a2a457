/*
 * Filter screen for the nearby friend-circle list. The user picks a relation (all, follow or
 * friendster) and may toggle the associated filter, and OK returns the NearbyFilter as JSON with
 * result code 1. onCreate wires the views and attaches the listeners, then restores state from the
 * optional "bundle" extra. Its "filter" JSON seeds the filter, and its "type" value decides
 * whether the associated section shows. The info view opens a help dialog whose text depends on
 * whether the session is bound.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.android.dialog.DialogBuilder;
import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.AssociateType;
import com.dalvinix.core.model.NearbyFilter;
import com.dalvinix.core.model.RelationType;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.Switch;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选 ， 好友圈
 *
 */
public class NearbyForumFilterActivity extends BaseActivity implements View.OnClickListener {

	private ActionBar actionBar;
	private View infoView;

	private RadioButton allRadio;
	private RadioButton followRadio;
	RadioButton friendsterRadio;

	private View associatedLayout;// 关联筛选的布局
	private Switch associatedSwitch;
	private Button okButton;

	/**
	 * Each relation radio carries its RelationType as a tag, and all of them share one
	 * NearbyForumRelationListener.
	 */
	List<RadioButton> radioButtons = new ArrayList<RadioButton>();

	List<RadioButton> timeRadioButtons = new ArrayList<RadioButton>();

	/**
	 * Stays a default NearbyFilter when the intent has no "bundle" extra, and in that case no
	 * relation radio is checked. A bundle without "filter" JSON also gets a fresh default filter.
	 */
	NearbyFilter filter = new NearbyFilter();

	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle("筛选");
		actionBar.setLeftClickListener(new ForumFilterCloseListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		// Pairs with the push_up_in entry set in onCreate, so every path that calls finish slides
		// the screen down.
		overridePendingTransition(R.anim.stay, R.anim.push_down_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_up_in, R.anim.stay);
		setContentView(R.layout.nearby_forum_filter_layout);

		infoView = (View)findViewById(R.id.info);
		allRadio = (RadioButton) findViewById(R.id.check_user_all);
		allRadio.setTag(RelationType.NO_LIMIT);
		radioButtons.add(allRadio);
		followRadio = (RadioButton) findViewById(R.id.check_follow);
		followRadio.setTag(RelationType.FOLLOW);
		radioButtons.add(followRadio);
		friendsterRadio = (RadioButton) findViewById(R.id.check_friendster);
		friendsterRadio.setTag(RelationType.FRIENDSTER);
		radioButtons.add(friendsterRadio);

		associatedLayout = (View)findViewById(R.id.associated_filter_layout);
		associatedSwitch = (Switch) findViewById(R.id.associated_switch);
		okButton = (Button) findViewById(R.id.ok_button);

		initViews();

		NearbyForumRelationListener relationListener= new NearbyForumRelationListener(this);
		// 批量设置选中监听器
		for (int i = 0; i < radioButtons.size(); i++) {
			radioButtons.get(i).setOnCheckedChangeListener(relationListener);
		}
		NearbyForumTimeListener timeListener =new NearbyForumTimeListener(this);
		// 批量设置选中监听器
		for (int i = 0; i < timeRadioButtons.size(); i++) {
			timeRadioButtons.get(i).setOnCheckedChangeListener(timeListener);
		}

		infoView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// 关联筛选开关的监听器
		associatedSwitch
				.setOnCheckedChangeListener(new AssociateSwitchListener(
						this));

		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			String json = bundle.getString("filter");
			String associate = bundle.getString("type");// 是否有关联筛选
			if (json == null) {
				filter = new NearbyFilter();
			} else {
				filter = Utils.parse(json, NearbyFilter.class);
			}
			//先获取当前的关系类型
			if (filter.getRelationType() == RelationType.FOLLOW) {// 关注列表
				followRadio.setChecked(true);
			} else if (filter.getRelationType() == RelationType.FRIENDSTER) {// 好友列表
				friendsterRadio.setChecked(true);
			} else {
				// Any relation other than FOLLOW or FRIENDSTER, null included, falls back to the
				// all option.
				allRadio.setChecked(true);
			}

			// Only "0" hides the associated section; any other value, a missing one included,
			// shows it.
			if ("0".equals(associate)) {
				associatedLayout.setVisibility(View.GONE);
			} else {
				associatedLayout.setVisibility(View.VISIBLE);
			}

			// The switch is synced only for "1": OFF leaves it unchecked and any other associate
			// type checks it. A missing "type" therefore shows the section without syncing the
			// switch.
			if ("1".equals(associate)) {
				associatedSwitch
						.setChecked(filter.getAssociateType() == AssociateType.OFF ? false
								: true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Serializes the current filter into the "filter" extra and returns result code 1 before
		// closing.
		case R.id.ok_button:
			intent = new Intent();
			intent.putExtra("filter", Utils.json(filter));
			setResult(1, intent);
			finish();
			break;

		case R.id.info:
			// A bound session gets a plain help dialog; otherwise showUnbindInfoDialog offers a
			// confirm action.
			if (UserSession.getInstance().isBound()) {
				new DialogBuilder(context).setTitle("帮助")
						.setMessage(R.string.nearby_filter_circle_friend_bind_info)
						.setPositiveButton("确定", null).show();
			} else {
				showUnbindInfoDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 如果未认证 ， 显示未认证的提示框
	 */
	final void showUnbindInfoDialog() {
		// The confirm button runs ForumFilterUnbindListener, and the cancel button only dismisses
		// the dialog.
		new DialogBuilder(context).setTitle("帮助")
				.setMessage(R.string.nearby_filter_circle_friend_unbind_info)
				.setPositiveButton("确定", new ForumFilterUnbindListener(NearbyForumFilterActivity.this))
				.setNegativeButton("取消", null).show();
	}

}
