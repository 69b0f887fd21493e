/*
 * Keeps navigation inside the WebView by loading each requested URL into the same view and
 * returning true so the system does not handle it.
 */
package com.renvelix.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
    final ADManager adManager;

    AdWebViewClient(ADManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
