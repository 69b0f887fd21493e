/*
 * Keeps every link the WebView follows inside that same view by loading it there and returning
 * true, so the system never hands it to another app.
 */
package com.renvelix.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InlineWebViewClient extends WebViewClient {
	final ADManager manager;

	InlineWebViewClient(ADManager manager) {
		this.manager = manager;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
