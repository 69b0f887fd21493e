/*
 * Click handler that hides the reward web view and requests the user's gift count;
 * RewardGiftCallback passes the reply to the manager.
 */
package com.renvelix.sdk;

import android.view.View;
import android.webkit.WebView;

import com.renvelix.sdk.log.ApiClient;

class RewardWebCloseListener implements View.OnClickListener {
	final ADManager manager;
	final WebView adWebView;

	RewardWebCloseListener(ADManager manager, WebView webView) {
		this.manager = manager;
		this.adWebView = webView;
	}

	public void onClick(View view) {
		// GONE also takes the view out of layout, so it no longer uses any space.
		this.adWebView.setVisibility(View.GONE);
		// The request uses manager.userId as it stands at click time.
		ApiClient.requestGiftNum(this.manager.userId, new RewardGiftCallback(this));
	}
}
