/*
 * Saves the share image off the main thread behind a progress dialog, then shares it through
 * WeChatShare with a mode chosen by the clicked view.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;
import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.social.WeChatShare;
import com.dalvinix.core.utils.DialogHelper;

final class ShareTask extends AsyncTask<Void, Void, Boolean> {
	final FeelShareActivity shareActivity;
	final View shareView;

	ShareTask(FeelShareActivity shareActivity, View view) {
		super();
		this.shareActivity = shareActivity;
		this.shareView = view;
	}

	@Override
	protected final Boolean doInBackground(Void... params) {
		this.shareActivity.saveShareImage();
		// The returned value is never read; onPostExecute ignores result.
		return null;
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		DialogHelper.closeProgress();

		WeChatShare wechatShare = new WeChatShare(this.shareActivity.context);
		// R.id.winxin shares with mode 1 and R.id.timeline with mode 2; any other view saves the
		// image but shares nothing.
		switch (this.shareView.getId()) {
		case R.id.winxin:
			wechatShare.shareImage(1);
			break;
		case R.id.timeline:
			wechatShare.shareImage(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.showProgress(this.shareActivity.context, "操作中……");
	}
}
