/*
 * Filter screen for nearby users. One radio set covers gender (all, female, male) and relation
 * (follow, friendster), a second set picks a TimeType, and two switches control smart matching and
 * the associated filter. onCreate collects the radios, tags each with its enum, attaches shared
 * listeners, then restores state from the optional "bundle" extra. The two switches write straight
 * into filter through onCheckedChanged, while the radios use separate listener classes. OK returns
 * the filter as JSON with result code 1, and the info view shows help that depends on whether the
 * session is bound.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.android.dialog.DialogBuilder;
import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.AssociateType;
import com.dalvinix.core.model.GenderType;
import com.dalvinix.core.model.NearbyFilter;
import com.dalvinix.core.model.RelationType;
import com.dalvinix.core.model.SmartType;
import com.dalvinix.core.model.TimeType;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.Switch;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近用户筛选
 *
 */
public class NearbyUserFilterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private ActionBar actionBar;
	private View infoView;

	RadioButton allRadio;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	private RadioButton followRadio;
	RadioButton friendsterRadio;

	private RadioButton timeNoLimitRadio;
	private RadioButton time15mRadio;
	private RadioButton time1hRadio;
	private RadioButton time3hRadio;
	private RadioButton time3dRadio;
	private View associatedLayout;// 关联筛选的布局
	private Switch smartSwitch;
	private Switch associatedSwitch;
	private Button okButton;

	/**
	 * Despite its name this list also holds the follow and friendster radios, so all five of these
	 * buttons share one UserFilterGenderListener.
	 */
	List<RadioButton> genderRadioButtons = new ArrayList<RadioButton>();

	/**
	 * Each time radio is tagged with its TimeType, and all five share one UserFilterTimeListener.
	 */
	List<RadioButton> timeRadioButtons = new ArrayList<RadioButton>();

	/**
	 * Default filter used when there is no "bundle" extra or no "filter" JSON in it. With no
	 * bundle nothing is restored and no radio is checked.
	 */
	NearbyFilter filter = new NearbyFilter();

	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle("筛选");
		actionBar.setLeftClickListener(new UserFilterCloseListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		// Reverses the push_up_in entry set in onCreate, so every path that calls finish slides
		// the screen down.
		overridePendingTransition(R.anim.stay, R.anim.push_down_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_up_in, R.anim.stay);
		setContentView(R.layout.nearby_user_filter_layout);

		infoView = (View)findViewById(R.id.info);
		allRadio = (RadioButton) findViewById(R.id.check_user_all);
		genderRadioButtons.add(allRadio);
		femaleRadio = (RadioButton) findViewById(R.id.check_female);
		femaleRadio.setTag(GenderType.FEMALE);
		genderRadioButtons.add(femaleRadio);
		maleRadio = (RadioButton) findViewById(R.id.check_male);
		maleRadio.setTag(GenderType.MALE);
		genderRadioButtons.add(maleRadio);
		followRadio = (RadioButton) findViewById(R.id.check_follow);
		followRadio.setTag(RelationType.FOLLOW);
		genderRadioButtons.add(followRadio);
		friendsterRadio = (RadioButton) findViewById(R.id.check_friendster);
		friendsterRadio.setTag(RelationType.FRIENDSTER);
		genderRadioButtons.add(friendsterRadio);

		// 以下为时间控制器按钮
		timeNoLimitRadio = (RadioButton) findViewById(R.id.check_time_nolimit);
		timeNoLimitRadio.setTag(TimeType.NO_LIMIT);
		timeRadioButtons.add(timeNoLimitRadio);
		time15mRadio = (RadioButton) findViewById(R.id.check_15m);
		time15mRadio.setTag(TimeType._15M);
		timeRadioButtons.add(time15mRadio);
		time1hRadio = (RadioButton) findViewById(R.id.check_1h);
		time1hRadio.setTag(TimeType._1H);
		timeRadioButtons.add(time1hRadio);
		time3hRadio = (RadioButton) findViewById(R.id.check_3h);
		time3hRadio.setTag(TimeType._3H);
		timeRadioButtons.add(time3hRadio);
		time3dRadio = (RadioButton) findViewById(R.id.check_3d);
		time3dRadio.setTag(TimeType._3D);
		timeRadioButtons.add(time3dRadio);

		smartSwitch = (Switch) findViewById(R.id.smart_switch);
		associatedLayout = (View)findViewById(R.id.associated_filter_layout);
		associatedSwitch = (Switch) findViewById(R.id.associated_switch);
		okButton = (Button) findViewById(R.id.ok_button);

		initViews();

		// 给性别和关系的按钮添加选中的监听器
		UserFilterGenderListener genderListener = new UserFilterGenderListener(this);
		// 批量设置选中监听器
		for (int i = 0; i < genderRadioButtons.size(); i++) {
			genderRadioButtons.get(i).setOnCheckedChangeListener(genderListener);
		}
		UserFilterTimeListener timeListener= new UserFilterTimeListener(this);
		// 批量设置选中监听器
		for (int i = 0; i < timeRadioButtons.size(); i++) {
			timeRadioButtons.get(i).setOnCheckedChangeListener(timeListener);
		}

		infoView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		smartSwitch.setOnCheckedChangeListener(this);
		associatedSwitch.setOnCheckedChangeListener(this);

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
				// Relation takes priority. A filter with FOLLOW and MALE checks only the follow
				// radio, and the gender branch is reached only when the relation is neither FOLLOW
				// nor FRIENDSTER.
				followRadio.setChecked(true);
			} else if (filter.getRelationType() == RelationType.FRIENDSTER) {// 圈友列表
				friendsterRadio.setChecked(true);
			} else {
				// 再尝试获取当前的性别类型
				// 设置性别的选中项
				if (filter.getGenderType() == GenderType.MALE) {// 选中的是男圈友
					maleRadio.setChecked(true);
				} else if (filter.getGenderType() == GenderType.FEMALE) {
					femaleRadio.setChecked(true);
				} else {
					// Any other gender, null included, selects the all option.
					allRadio.setChecked(true);
				}
			}

			// 设置时间的选中项
			if (filter.getTimeType() == TimeType._15M) {
				time15mRadio.setChecked(true);
			} else if (filter.getTimeType() == TimeType._1H) {
				time1hRadio.setChecked(true);
			} else if (filter.getTimeType() == TimeType._3H) {
				time3hRadio.setChecked(true);
			} else if (filter.getTimeType() == TimeType._3D) {
				time3dRadio.setChecked(true);
			} else {
				// Any time type not listed, null included, falls back to no limit.
				timeNoLimitRadio.setChecked(true);
			}

			// Only "0" hides the associated section; any other value, a missing one included,
			// shows it.
			if ("0".equals(associate)) {
				associatedLayout.setVisibility(View.GONE);
			} else {
				associatedLayout.setVisibility(View.VISIBLE);
			}
			// Checked for every smart type except OFF, so a filter with no smart type set shows
			// the switch on.
			smartSwitch.setChecked(!(filter.getSmartType() == SmartType.OFF));
			// Synced only when "type" is "1": OFF unchecks the switch and any other value checks
			// it.
			if ("1".equals(associate)) {
				associatedSwitch
						.setChecked(filter.getAssociateType() == AssociateType.OFF ? false
								: true);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Compares the view by identity with the two switches; the radio buttons do not reach here
		// because they have their own listeners.
		if (buttonView == smartSwitch) {
			filter.setSmartType(isChecked ? SmartType.ON : SmartType.OFF);
		} else if (buttonView == associatedSwitch) {
			filter.setAssociateType(isChecked ? AssociateType.ON : AssociateType.OFF);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Returns the current filter as the "filter" JSON extra with result code 1, then closes.
		case R.id.ok_button:
			intent = new Intent();
			intent.putExtra("filter", Utils.json(filter));
			setResult(1, intent);
			finish();
			break;

		case R.id.info:
			// Bound sessions get a plain help dialog. Unbound ones go to showUnbindInfoDialog,
			// whose confirm button runs UserFilterUnbindListener.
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
		new DialogBuilder(context).setTitle("帮助")
				.setMessage(R.string.nearby_filter_circle_friend_unbind_info)
				.setPositiveButton("确定", new UserFilterUnbindListener(this)).setNegativeButton("取消", null)
				.show();
	}
}
