/*
 * Lets the user choose a meeting time and returns it with result code 14, either as a named time
 * from a list built for the wish passed in or as a custom date. WishCache gives the time names as
 * one comma-separated string, which is split into timeList and shown in the list. Tapping a row
 * after the first returns that row's name as "time". A date from the picker is returned at once as
 * a millisecond string, and the right action bar button returns the stored milliseconds with
 * "mode" true once a date has been set.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dialog.DateTimePickerDialog;
import com.dalvinix.core.R;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.view.ActionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** 修改时间 **/
public class MeetingTimeChangeActivity extends BaseActivity implements View.OnClickListener{
	
	private ActionBar actionBar;
	private ListView listView;
	private String wishId;
	private String timeNames;
	/**
	 * The last date chosen in the picker, in milliseconds. It starts at 0.
	 */
	long selectedMillis;
	/**
	 * dateChanged becomes true once the picker reports a date, and it enables the right button.
	 */
	boolean dateChanged, timeChosen;
	List<String> timeList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_time_layout);
		context = this;

		wishId = getIntent().getStringExtra("wish_id");
		if (!TextUtils.isEmpty(wishId)) {
			WishCache.getInstance();
			// The names are only looked up when a wish id was passed.
			timeNames = WishCache.getTimeNamesByKind(WishCache.getInstance().getWish(wishId));
		}
		
		// Each comma-separated part becomes one row in the same order, so "a,b,c" gives three
		// rows.
		String[] Times = timeNames.split(",");
		for (int i = 0; i < Times.length; i++) {
			timeList.add(Times[i]);
		}
		
		timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
		diyTimeText = (TextView) findViewById(R.id.diy_time);
		listView = (ListView) findViewById(android.R.id.list);
		
		initViews();
		timeLayout.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent();
				// The row at position 0 returns nothing and leaves the screen open.
				if (position > 0) {
					intent.putExtra("time", timeList.get(position));
					setResult(14, intent);
					finish();
				}
			}
		});
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.simple_list_item_1, timeList);
		listView.setAdapter(adapter);
	}

	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle("活动时间");
		actionBar.setRightText(getString(R.string.btn_complete));
		actionBar.setLeftClickListener(new ActionBar.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		actionBar.setRightClickListener(new ActionBar.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Does nothing until a date has been picked. "mode" true makes the caller store
				// the time as a picked date (-2).
				if (dateChanged) {
					Intent intent = new Intent();
					intent.putExtra("time", String.valueOf(selectedMillis));
					intent.putExtra("mode", true);
					setResult(14, intent);
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time_layout:
			// The dialog is built on the first tap and reused after that.
			if (dateDialog == null) {
				dateDialog = new DateTimePickerDialog(context, new DateTimePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, Calendar calendar) {
						long diy = calendar.getTimeInMillis();
						dateChanged = true;
						// Picking the same milliseconds again does nothing. A new value is stored
						// and returned without "mode", so the caller treats it as a deadline (-1)
						// unless it matches a named time.
						if (selectedMillis != diy) {
							Intent intent = new Intent();
							intent.putExtra("time", String.valueOf(selectedMillis = diy));
							setResult(14, intent);
							finish();
						}
					}
				});
			}
			dateDialog.show();
			break;
		}
	}

	// 选了整天时，时间从当天0点算起
	final void resetTimeRange() {
		// Moves selectedMillis to midnight of the same day in the default time zone, for example
		// 15:42:10.500 becomes 00:00:00.000.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(selectedMillis);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		selectedMillis = calendar.getTimeInMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private RelativeLayout timeLayout;
	
	private DateTimePickerDialog dateDialog;
	
	TextView diyTimeText;
}
