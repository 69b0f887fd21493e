package com.renvelix.sdk;

import android.view.View;
import android.webkit.WebView;

import com.renvelix.sdk.log.ApiClient;

class RewardWebCloseListener implements View.OnClickListener {
	final /* synthetic */ ADManager this$0;
	final WebView val$adWebView;

	RewardWebCloseListener(ADManager adManager, WebView webView) {
		this.this$0 = adManager;
		this.val$adWebView = webView;
	}

	public void onClick(View view) {
		this.val$adWebView.setVisibility(View.GONE);
		ApiClient.requestGiftNum(this.this$0.userId, new RewardGiftCallback(this));
	}
}
