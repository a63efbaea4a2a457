/*
 * Keeps web chat navigation inside the WebView. When a page finishes loading, it shows the message
 * editor and passes the current user's uid, escaped name and small avatar value to the page's
 * getUserInfo function. A load error hides the editor again.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.Tool;

final class WebChatViewClient extends WebViewClient {
	final WebChatActivity activity;

	WebChatViewClient(WebChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Each URL is loaded in this same view; returning true tells the WebView the load has
		// already been handled.
		view.loadUrl(url);
        return true;
    }
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.editorLayout.setVisibility(View.VISIBLE);
		User user = UserSession.getInstance().getCurrentUser();
        // The uid and avatar value are inserted unchanged. A null name makes escapeJs return null,
        // which string concatenation writes as the text null.
        activity.webView.loadUrl("javascript: getUserInfo('"+ user.getUid() +"', '"+ escapeJs(user.getName()) +"', '"+ Tool.getSmallAvatar(user.getUid(), user.getAvatartime()) +"')");
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.editorLayout.setVisibility(View.GONE);
	}

	// Keeps quotes, backslashes and line breaks from ending the JavaScript string literal
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
}
