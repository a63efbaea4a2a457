/*
 * Loads the default invite text through UserApi while a progress dialog shows. run keeps the whole
 * response in a field and returns only its message. after reads that field, so it depends on run
 * having finished first.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ParamsData;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class LoadInviteContentTask extends Task {
	final InviteActivity activity;
	private JSONData response;

	LoadInviteContentTask(InviteActivity activity) {
		this.activity = activity;
	}

	public final void after(String s) {
		super.after(s);
		DialogHelper.closeProgress();
		if (response.getCode().intValue() == 0) {
			// Newlines are stripped before the text is cached under invite_content_default and
			// shown. The count uses the cleaned length, so 30 characters leave 70.
			String string = response.getContent().replace("\n", "");
			ParamsData.addData("invite_content_default", string);
			activity.messageText.setText(string);
			if (string.length() < 100) {
				int len = 100 - string.length();
				activity.surplusText.setText((new StringBuilder("剩余")).append(len)
						.append("字").toString());
			} else {
				activity.surplusText.setText("剩余0字");
			}
		} else {
			ToastUtils.show(activity.context, s);
		}
	}

	public final void before() {
		super.before();
		DialogHelper.showProgress(activity.context, "加载数据中···");
	}

	public final String run(Bundle bundles[]) {
		response = UserApi.getInstance().getInviteString();
		return response.getMessage();
	}
}
