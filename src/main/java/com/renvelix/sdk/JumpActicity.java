/*
 * Shows a full-screen WebView that loads the "url" extra, or the "image" extra when no url is
 * given, with JavaScript and wide-viewport layout turned on. Page navigation is handled by
 * JumpWebViewClient and file downloads by JumpDownloadListener, and the listener reads and writes
 * this activity's cookie and downloading fields. Cache, history, form data and SSL choices are
 * cleared both before loading and when the activity is destroyed.
 */
package com.renvelix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class JumpActicity extends Activity {

    private WebView webView;

    private String url;

    /**
     * Package-private so that JumpDownloadListener can hand it to DownloadTask as a Cookie header.
     * Nothing in this class assigns it.
     */
    String cookie;
    /**
     * Set to true by the first download request and never reset here. After that, later requests
     * in the same activity only show the toast.
     */
    boolean downloading = false;

    @Override
    protected void onCreate(Bundle icicle) {
        // requestWindowFeature must run before any content is set, otherwise Android throws, so it
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);

        String url = getIntent().getStringExtra("url");
        String image = getIntent().getStringExtra("image");
        webView = new WebView(this);
        // If both extras are missing, url stays null and loadUrl receives null.
        this.url = url == null ? image : url;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // clearCache(true) also removes disk-cached files, so every launch fetches the page
        // afresh.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearSslPreferences();
        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebViewClient(new JumpWebViewClient(this));
        webView.setDownloadListener(new JumpDownloadListener(this));
        webView.loadUrl(this.url);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(webView, layoutParams);
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared and then destroyed last, because it must not be used after
        // destroy.
        super.onDestroy();
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearSslPreferences();
        webView.destroy();
    }

}
