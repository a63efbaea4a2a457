/*
 * Edits one text field of the user's info and hands the typed value back to the screen that opened
 * it. onCreate reads a "params" bundle: its "param" entry picks the title, hint and input shape,
 * and its "info" entry pre-fills the input. The right action-bar button trims the text, checks it
 * when editing a nick, and then calls returnResult. The left button finishes without attaching any
 * data.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.RegexVerify;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.ActionBar;

public class EditInfoActivity extends BaseActivity implements android.view.View.OnClickListener {
	private ActionBar actionBar;
	private EditText inputView;
	
	private String title;
	
	/**
	 * Starts as empty so the type checks in onCreate and onClick match no type when the intent
	 * carries no params bundle.
	 */
	private String paramType = "";
	
	private String info;

	private void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("param", info);
		// Result code 0; the trimmed text travels under the key "param".
		setResult(0, intent);
		finish();
	}

	@Override
	protected final void initViews() {
		actionBar.setRightText(R.string.btn_complete);
		actionBar.setLeftText(R.string.btn_return);
		actionBar.setTitle(title);
	}

	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.left_layout_back:
			finish();
			break;
		case R.id.right_layout_view:
			info = inputView.getText().toString().trim();
			if (paramType.equals("nick")) {
				// A nick is rejected when RegexVerify.checkString returns true or the text is
				// exactly "0"; the toast leaves the screen open so the user can retry.
				if (RegexVerify.checkString(info) || info.equals("0")) {
					ToastUtils.show(context, "您输入的昵称不合法！");
				} else {
					returnResult();
				}
			} else {
				returnResult();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_edit_layout);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		inputView = (EditText) findViewById(R.id.et_info);
		Intent intent = getIntent();
		Bundle  bundle = intent.getBundleExtra("params");
		if (bundle != null) {
			paramType = bundle.getString("param");
			info = bundle.getString("info");
			// A sign gets a taller input with text anchored at the top, giving room for several
			// lines.
			if (paramType.equals("sign")) {
				title = getString(R.string.edit_info_sign);
				inputView.setMinHeight((int) context.getResources().getDimension(R.dimen.suggest_lay_height));
				inputView.setGravity(Gravity.TOP);
			} else if (paramType.equals("school")) {
				title = getString(R.string.edit_info_school);
			} else if (paramType.equals("nick")) {
				title = getString(R.string.edit_info_nick);
			} else if (paramType.equals("gatherSite")) {
				title = getString(R.string.meeting_address);
			}
		}
		if (info != null) {
			inputView.setText(info);
		}
		// Hints are set apart from titles; a nick gets no hint.
		if (paramType.equals("sign")) {
			inputView.setHint(R.string.hint_edit_info_sign);
		} else if (paramType.equals("school")) {
			inputView.setHint(R.string.hint_edit_info_school);
		} else if (paramType.equals("gatherSite")){
			inputView.setHint(R.string.hint_edit_info_gather_site);
		}
		initViews();
		actionBar.setLeftClickListener(this);
		actionBar.setRightClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		inputView.setText("");
	}
}
