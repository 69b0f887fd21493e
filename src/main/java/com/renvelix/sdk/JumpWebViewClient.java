/*
 * Keeps navigation inside the WebView. After each page finishes, it stores that page's cookies in
 * the activity's cookie field, overwriting the previous value.
 */
package com.renvelix.sdk;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps JumpActicity's links in its own WebView and hands the page's cookie to the activity, which
 * passes it on to the download that the page starts.
 */
class JumpWebViewClient extends WebViewClient {
    final JumpActicity activity;

    JumpWebViewClient(JumpActicity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // CookieManager.getCookie returns null when the URL has no cookies, so cookie can turn
        // null after a later page finishes.
        activity.cookie = CookieManager.getInstance().getCookie(url);
    }
}
