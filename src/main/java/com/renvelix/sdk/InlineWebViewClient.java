package com.renvelix.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InlineWebViewClient extends WebViewClient {
	final /* synthetic */ ADManager this$0;

	InlineWebViewClient(ADManager adManager) {
		this.this$0 = adManager;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
