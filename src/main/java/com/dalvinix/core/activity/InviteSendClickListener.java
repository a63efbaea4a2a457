/*
 * Sends the invite chosen by the intent's from extra. A value of 1 sends a fixed download text by
 * SMS to the num extra. Values 3 and 4 send the typed message through tencent or sina to the name
 * extra. Any other value does nothing.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class InviteSendClickListener implements android.view.View.OnClickListener {
	final InviteActivity activity;

	InviteSendClickListener(InviteActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String s = activity.messageText.getText().toString();
		switch (activity.intent.getIntExtra("from", 0)) {
		case 1:
			activity.inviteBySms(activity.intent.getStringExtra("num"),
					"亲爱的小伙伴，最近我发现一个app很好玩，快来下载吧……http://download.app.example/Tpl/Index/codeUrl.html");
			break;

		default:
			break;

		case 3:
			activity.sendInvite(s, "tencent",
					activity.intent.getStringExtra("name"));
			break;

		case 4:
			activity.sendInvite(s, "sina",
					activity.intent.getStringExtra("name"));
			break;
		}
	}
}
