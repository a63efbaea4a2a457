/*
 * Hides the web chat screen's progress bar once the page reports 100 percent loading progress.
 * Lower values leave the bar as it is, and nothing here shows it again.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChatChromeClient extends WebChromeClient {
	final WebChatActivity activity;

	WebChatChromeClient(WebChatActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
    	super.onProgressChanged(view, newProgress);
    	if (newProgress == 100) {
        	activity.progressBar.setVisibility(View.GONE);
    	}
    }
}
