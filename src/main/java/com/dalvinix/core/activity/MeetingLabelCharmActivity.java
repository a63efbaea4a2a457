/*
 * Lets the user pick and add descriptive tags for a wish in a grid. onCreate reads a wish id and a
 * space-separated list of already chosen tags, then fills the adapter from the cached wish. It
 * marks the chosen tags that the wish already has and adds the rest as new tags. showAddTagDialog
 * opens an input dialog whose text changes update a remaining-character hint. setDialogShowing
 * flips a dialog's private showing flag by reflection.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dialog.DialogBuilder;
import com.dalvinix.core.R;
import com.dalvinix.core.adapter.LabelAdapter;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.DisallowTouchGradview;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议-活动标签魅力
 * 
 */
public class MeetingLabelCharmActivity extends BaseActivity implements
		TextWatcher {
	private String wishId;

	private String tags;

	private DisallowTouchGradview tagGridView;

	LabelAdapter tagAdapter;

	EditText contentInput;

	TextView hintText;

	private ActionBar actionBar;

	// Sets the dialog's private "mShowing" flag so a button click can keep it open
	static void setDialogShowing(DialogInterface dialog, boolean showing) {
		// The field is looked up on the superclass of the dialog's runtime class. If it is missing
		// or cannot be set, the exception is only printed and the dialog is left as it was.
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, showing);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showAddTagDialog(MeetingLabelCharmActivity activity) {
		Context context = activity.context;
		View view = LayoutInflater.from(activity).inflate(
				R.layout.meeting_content_edit_layout, null);
		// Each call inflates a new view and replaces contentInput and hintText, so these fields
		// point at the newest dialog's widgets. The activity itself is the TextWatcher that
		// updates the hint.
		activity.contentInput = (EditText) view
				.findViewById(R.id.meeting_content_input);
		activity.contentInput.addTextChangedListener(activity);
		activity.hintText = (TextView) view.findViewById(R.id.input_hint);
		new DialogBuilder(context).setMessage((CharSequence) null)
				.setCancelable(true).setTitle("添加标签").setView(view)
				.setPositiveButton("确认",
						new MeetingLabelCharmAddListener(activity))
				.setNegativeButton("取消",
						new MeetingLabelCharmDismissListener(activity)).show();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(getString(R.string.meeting_charm_lable_description));
		actionBar.setLeftText(R.string.btn_return);
		actionBar.setRightText(getString(R.string.btn_complete));
		actionBar.setLeftClickListener(new MeetingLabelCharmCloseListener(this));
		actionBar.setRightClickListener(new MeetingLabelCharmSaveListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_label_charm_layout);
		context = this;
		wishId = getIntent().getStringExtra("wish_id");
		tags = getIntent().getStringExtra("tags");
		tagGridView = (DisallowTouchGradview) findViewById(R.id.label_gridView);
		tagGridView
				.setOnItemClickListener(new MeetingLabelCharmItemClickListener(
						this));
		if (tagAdapter == null) {
			tagAdapter = new LabelAdapter(this);
			Wish wish = WishCache.getInstance().getWish(wishId);
			tagAdapter.setTags(wish);
			tagGridView.setAdapter(tagAdapter);
		} else {
			Wish wish = WishCache.getInstance().getWish(wishId);
			tagAdapter.setTags(wish);
			tagAdapter.notifyDataSetChanged();
		}

		if (!TextUtils.isEmpty(tags)) {
			// Chosen tags are split on spaces, but the wish's tags are split on commas. With tags
			// "a x" and wish tags "a,b,c", "a" matches index 0 and toggles grid position 1, one
			// past its index. "x" is not among the wish tags, so it is added.
			String[] seledtedTags = tags.split(" ");
			String[] wishTags = WishCache.getInstance().getWish(wishId)
					.getTags().split(",");
			// added holds a copy of the wish's own tags and is used only to decide which chosen
			// tags are new.
			List<String> added = new ArrayList<String>();
			for (int i = 0; i < wishTags.length; i++) {
				added.add(wishTags[i]);
			}
			// Every equal wish tag is toggled, so a tag listed twice in the wish is toggled twice.
			for (int i = 0; i < seledtedTags.length; i++) {
				for (int j = 0; j < wishTags.length; j++) {
					if (seledtedTags[i].equals(wishTags[j])) {
						tagAdapter.toggleTag(j + 1);
					}
				}
			}
			for (int i = 0; i < seledtedTags.length; i++) {
				if (!added.contains(seledtedTags[i])) {
					tagAdapter.addTag(seledtedTags[i]);
				}
			}
		}
		// The action bar is set up after the adapter holds its tags.
		initViews();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Shows how many of 6 characters remain: 4 typed gives "2", and 8 typed gives "-2".
		hintText.setText(6 - s.length() + "");
	}
}
