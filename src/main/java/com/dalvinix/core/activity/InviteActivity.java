/*
 * Edits and sends an invitation text. The starting text comes from ParamsData under
 * "invite_content_default" when present; otherwise LoadInviteContentTask loads it while online, or
 * a no-network toast is shown. A counter shows how many of 100 characters remain. inviteBySms
 * opens one SENDTO composer per comma-separated number, and sendInvite posts the invitation
 * through SendInviteTask only while connected. Back, send and text-change listeners are attached
 * at the end of onCreate.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ParamsData;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.ActionBar;

/**
 * 邀请页面
 */
public class InviteActivity extends BaseActivity {
	EditText messageText;
	/* 菜单标题 */
	private ActionBar titleBar;
	TextView surplusText;
	CharSequence content;
	
	Intent intent;

	/**
	 * 逐个号码发送邀请短信
	 */
	void inviteBySms(String phones, String body) {
		// Example: phones "111,222" starts two SENDTO activities, "smsto:111" and "smsto:222",
		// each with the same body under "sms_body".
		for (int i = 0; i < phones.split(",").length; i++) {
			LogUtils.e("Log", "inviteSms  " + body);
			Uri uri = Uri.parse("smsto:" + phones.split(",")[i].replace(",", ""));
			Intent smsIntent = new Intent("android.intent.action.SENDTO", uri);
			smsIntent.putExtra("sms_body", body);
			startActivity(smsIntent);
		}
	}

	/**
	 * 通过网络发送邀请
	 */
	void sendInvite(String type, String ids, String body) {
		if (DeviceInfoUtils.isConnect(context)) {
			executeHttpTask(new HttpAsyncTask(context, new SendInviteTask(this, type, ids, body)));
		} else {
			ToastUtils.show(context, getString(R.string.net_none));
		}
	}
	
	@Override
	protected final void initViews() {

		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_weibo_layout);
		intent = getIntent();
        
		// push_up_in on entry pairs with push_down_out when the back key closes the screen.
		overridePendingTransition(R.anim.push_up_in, R.anim.stay);
		
		messageText = (EditText) findViewById(R.id.message_text);
		titleBar = (ActionBar) findViewById(R.id.invite_weibo_title_bar);
		surplusText = (TextView) findViewById(R.id.surplus_text);
		
		titleBar.setTitle(context.getResources().getString(R.string.invite_people_text));
		titleBar.setRightText(R.string.plug_invitation_title);
		
		if (ParamsData.getData("invite_content_default") != null) {
			String content = (String) ParamsData.getData("invite_content_default");
			messageText.setText(content);
			if (content.length() < 100) {
				// Example: 40 characters of default text leave 60; 100 or more show 0.
				int surplusWord = 100 - content.length();
				surplusText.setText("剩余" + surplusWord + "字");
			}else {
				surplusText.setText("剩余" + 0 + "字");
			}
			
		}else {
			if(DeviceInfoUtils.isConnect(context)){
				executeHttpTask(new HttpAsyncTask(context, new LoadInviteContentTask(this)));
			}else {
				ToastUtils.show(context, getString(R.string.net_none));
			}
		}
		
		// 返回
		titleBar.setLeftClickListener(new InviteBackClickListener(this));
		
		//发送按钮
		titleBar.setRightClickListener(new InviteSendClickListener(this));
		
		//文字输入框
		messageText.addTextChangedListener(new InviteTextWatcher(this));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key finishes with the push-down animation, and the event is still passed on to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.stay, R.anim.push_down_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
