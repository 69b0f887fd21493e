/*
 * Shows a web page full screen for the URL passed as the "url" extra, under a title bar whose
 * close area finishes the activity. onCreate inflates the layout, and initViews binds the views,
 * reads the URL and calls setupWebView, which sets the settings and clients before loading the
 * page. The WebViewClient keeps http links inside the view or hands other schemes to other apps,
 * and copies the page title into the bar, while the WebChromeClient drives the progress bar. Back
 * steps through the WebView history before it closes the activity.
 */
package com.tellatix.videoad.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.Views.DWebView;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.mylibrary.R;

public class AdWending_WebViewActivity extends Activity {
    WebView webView;
    ProgressBar progressBar;
    TextView titleText;
    RelativeLayout closeContainer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Errors from inflating the layout or from initViews are logged and leave the activity
        // open.
        try {
             setContentView(R.layout.adwending_activity_webview);
            initViews();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }
    /**
     * Null when the intent has no "url" extra.
     */
    String pageUrl;
    private void initViews() {
        try {
            webView = findViewById(R.id.webview);
            progressBar = findViewById(R.id.progressBar);
            titleText = findViewById(R.id.title_con_name);
            closeContainer = findViewById(R.id.title_Close);
            // The close area finishes at once, without walking back through the page history.
            closeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Intent webIntent = this.getIntent();
            pageUrl = webIntent.getStringExtra("url");
            setupWebView();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    private void setupWebView() {
        try {
            // Debugging of WebView content is turned on only when the app is built debuggable.
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                DWebView.setWebContentsDebuggingEnabled(true);
            }
            WebSettings settings = webView.getSettings();
            //允许JavaScript自动打开窗口
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            ////设置WebView是否使用JavaScript脚本
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            //设置图片资源
            settings.setBlockNetworkImage(true);
            // The net result of the two calls is that network images are not blocked.
            settings.setBlockNetworkImage(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean handled = false;
                    try {
                        if (url != null) {
                            if (url.startsWith("http") || url.startsWith("https")) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    if (webView != null) {
                                        webView.loadUrl(url);
                                    }
                                    handled = true;
                                }
                            } else {
                                openExternalUri(AdWending_WebViewActivity.this, Uri.parse(url));
                                handled = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handled = true;
                    }
                    return handled;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        String title = view.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            titleText.setText(title);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                    }
                }
            });
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            webView.loadUrl(pageUrl);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    /**
     * Returns true only when an app resolved for ACTION_VIEW on the URI and was started; null
     * arguments, no matching handler or an exception give false.
     */
    public boolean openExternalUri(Context context, Uri uri) {
        boolean result = false;
        if (null == context || null == uri) {
            return result;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (webView.canGoBack()) {
                    webView.goBack();//返回上一页面
                    return true;
                } else {
                    finish();
                }
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
