/*
 * Runs an HTML5 game in a full-screen WebView and connects it to a video ad SDK. The page calls
 * the methods exposed as $App. Those calls run on the WebView's bridge thread, so they post
 * Messages to messageHandler. On the main thread, the handler then plays a rewarded (X_INSPIRE) or
 * full-screen (X_FULLVIDEO) video, opens an external page, or shows the float ball. The ad
 * listeners update shared flags (rewardReady, fullScreenReady, pendingPlay, needRewardRequest,
 * needFullRequest, adPlaying) and report the outcome to the page through playvideosuccess.
 * initViews must run first, because it reads the Intent extras that initWebView, loadGameUrl and
 * initAdSdk depend on.
 */
package com.tellatix.videoad.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tellatix.videoad.Entitys.AdWdGmInfo;
import com.tellatix.videoad.Entitys.BallInfo;
import com.tellatix.videoad.Entitys.H5TIPWebInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.Views.DraggableAdView;
import com.tellatix.videoad.YtFullRewardVideoListener;
import com.tellatix.videoad.YtInteractiveListener;
import com.tellatix.videoad.YtRewardVideoListener;
import com.tellatix.videoad.YtRewardedVideoAd;
import com.tellatix.videoad.YtSdkItListener;
import com.tellatix.videoad.util.AdLogger;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.ApiJsonParser;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.mylibrary.R;

/**
 * Implements three callbacks: View clicks for the refresh and close buttons,
 * DraggableAdView.ClickCallback (arriving as onClick2) for the float ball, and YtSdkItListener for
 * the SDK's initialization result.
 */
public class AdWending_H5Game_User_Item_Activity extends Activity implements View.OnClickListener, DraggableAdView.ClickCallback, YtSdkItListener {

    LinearLayout webRefreshView,webCloseView,gameOverView;
    WebView webView;
    ProgressBar progressBar;
    ImageView iconView,ballTouchView;
    YtRewardedVideoAd rewardedVideoAd;
    /**
     * Null until a message with what 3 arrives carrying code 0; onClick2 and interactiveListener
     * both read it.
     */
    BallInfo.DataBean ballData;


    String url,developerId,itemSpaceId,requestAdId,requestFullAdId,parameters;
    /**
     * Both default to 0 when the launching Intent lacks the extra.
     */
    int mediumId,userId;

    DraggableAdView floatBall;
    /**
     * The Handler(Callback) constructor binds to the looper of the thread that builds the
     * activity, the main thread, so every case below may touch views and the SDK. The what codes
     * are 1 from displayAD, 2 from openNewWebView and 3 from the getball reply. The 5 sent by
     * gamestart matches no case and passes through untouched.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        AdLogger.logInfo(msg.obj.toString());
                        AdWdGmInfo info = ApiJsonParser.parseAdWdGm(msg.obj.toString());
                        String subtype = info.getSubtype();
                        // Runs for every ad request, even one that is then ignored because a video
                        // is already playing.
                        rewardedVideoAd.setGameInfo(info.getGameusername(),info.getGameid()+"");
                        // While a video is on screen, a new page request is dropped entirely, and
                        // the page gets no playvideosuccess for it.
                        if (!adPlaying) {
                            // Any subtype other than the two known values keeps the previous
                            // isInspire, which starts true. A null subtype throws and ends in the
                            // catch below.
                            if (subtype.equals("X_INSPIRE")) {
                                isInspire = true;
                                AdLogger.logInfo("H5游戏 X_INSPIRE");
                            } else if (subtype.equals("X_FULLVIDEO")) {
                                isInspire = false;
                                AdLogger.logInfo("H5游戏 X_FULLVIDEO");
                            }
                            // If an ad is already loaded, it plays now. Otherwise pendingPlay is
                            // set, so the matching load-success listener plays the ad once loading
                            // finishes.
                            if (isInspire) {
                                if (rewardReady) {
                                    AdLogger.logInfo("H5游戏 playAd");
                                    pendingPlay = false;
                                    rewardReady = false;
                                    rewardedVideoAd.playAd(requestAdId);
                                } else {
                                    AdLogger.logInfo("H5游戏 adsRequest");
                                    pendingPlay = true;
                                    rewardReady = false;
                                    // needRewardRequest is false while a load is in flight (after
                                    // onVideoAdItSuccess or onVideoAdClose), so no duplicate
                                    // request is sent. Trace: the page asks before the first load
                                    // ends, so rewardReady is false and pendingPlay becomes true,
                                    // and no request is made; later onVideoAdLoadSuccess sees
                                    // pendingPlay and isInspire and calls playAd.
                                    if (needRewardRequest) {
                                        needRewardRequest = false;
                                        rewardedVideoAd.adsRequest(requestAdId);
                                    }
                                }
                            } else {
                                // Same pattern as the rewarded branch, using the full-screen
                                // flags, so that a full-screen load can never satisfy a rewarded
                                // request or the reverse.
                                if (fullScreenReady) {
                                    AdLogger.logInfo("H5游戏 playFullScreenAd");
                                    pendingPlay = false;
                                    fullScreenReady = false;
                                    rewardedVideoAd.playFullScreenAd(requestFullAdId);
                                } else {
                                    AdLogger.logInfo("H5游戏 adsFullScreenRequest");
                                    pendingPlay = true;
                                    fullScreenReady = false;
                                    if (needFullRequest) {
                                        needFullRequest = false;
                                        rewardedVideoAd.adsFullScreenRequest(requestFullAdId);
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        // Opens the URL from the JSON in whichever app handles ACTION_VIEW. Unlike
                        // openExternalUri, nothing checks that a handler exists, so an unhandled
                        // URL throws into the catch below.
                        H5TIPWebInfo tipWebInfo = ApiJsonParser.parseH5TipWeb(msg.obj.toString());
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(tipWebInfo.getUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                        break;
                    case 3:
                        // Code 0 makes the ball visible and loads its image at the width and
                        // height from the reply; any other code hides it.
                        BallInfo ballInfo = ApiJsonParser.parseBall(msg.obj.toString());
                        if (ballInfo.getCode() == 0) {
                            ballData = ballInfo.getData();
                            ballTouchView.setVisibility(View.VISIBLE);
                            HttpUtils.getImageBitmap(ballData.getUrl(), ballTouchView, ballData.getWidth(),ballData.getHeight());
                        }else {
                            ballTouchView.setVisibility(View.GONE);
                        }
                        break;
                }
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            Window window = getWindow();
            // requestWindowFeature has to come before setContentView. One try covers the whole
            // method, so if any step throws, initViews never runs.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.adwending_activity_adwending_h5_game_item);
            initViews();
        }catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * String extras that are missing stay null. The game URL starts loading in initWebView before
     * initAdSdk creates rewardedVideoAd. This is harmless because page calls only queue Messages,
     * and those are handled on the main thread after this method returns.
     */
    private void initViews(){
        try {
            Intent intent = getIntent();
            url = intent.getStringExtra("url");
            developerId = intent.getStringExtra("developerid");
            itemSpaceId = intent.getStringExtra("itemspaceid");
            userId = intent.getIntExtra("userid",0);
            mediumId = intent.getIntExtra("mediumid",0);
            requestAdId = intent.getStringExtra("requestAdid");
            requestFullAdId = intent.getStringExtra("requestFullAdid");
            parameters = intent.getStringExtra("parameters");
            isHorizontal = intent.getIntExtra("isheng",0);

            progressBar = findViewById(R.id.progressBar);
            webRefreshView = findViewById(R.id.webRefresh);
            webCloseView = findViewById(R.id.webClose);
            ballTouchView = findViewById(R.id.ballTouchView);
            iconView = findViewById(R.id.icon);
            gameOverView = findViewById(R.id.gameOver_Lin);
            // Wraps ballTouchView so that it can be dragged; taps come back through onClick2.
            floatBall = new DraggableAdView(AdWending_H5Game_User_Item_Activity.this,ballTouchView);
            floatBall.setClickListener(AdWending_H5Game_User_Item_Activity.this);
            webRefreshView.setOnClickListener(this);
            webCloseView.setOnClickListener(this);
            AdLogger.logInfo("H5游戏 setWebView");
            initWebView();
            AdLogger.logInfo("H5游戏 初始化广告SDK");
            initAdSdk();
            AdLogger.logInfo("H5游戏 HttpUtils---  ball");
            // The trailing 3 is the what code that case 3 in messageHandler handles.
            HttpUtils.getball(ApiConfig.baseUrl + ApiConfig.getBallPath, itemSpaceId, messageHandler, 3);
        }catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    @SuppressLint("JavascriptInterface")
    private void initWebView(){

        try {
            webView = findViewById(R.id.webview);
            // Exposes this activity to the page as window.$App. Only methods marked
            // @JavascriptInterface can be called from script.
            webView.addJavascriptInterface(this,"$App");
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            //WebView可执行js与javaBean交互
            webSettings.setJavaScriptEnabled(true);
            //使用默认缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            //WebView设置本地缓存，默认关闭
            webSettings.setAppCacheEnabled(true);
            //WebView数据库相关缓存，默认不启用
            webSettings.setDatabaseEnabled(true);
            //WebViewDom Storage相关缓存，默认不启用
            webSettings.setDomStorageEnabled(true);
            //先阻止再恢复网络图片加载
            webSettings.setBlockNetworkImage(true);
            webSettings.setBlockNetworkImage(false);
            webView.setWebViewClient(new WebViewClient() {

                // In the framework's default implementation, this overload hands the request's URL
                // to the String overload below, so both paths share one rule.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean isOpen = false;
                    try {
                        if(url == null) return false;

                        if(!url.startsWith("http") && !url.startsWith("https")){
                            Uri uri = Uri.parse(url);
                            openExternalUri(AdWending_H5Game_User_Item_Activity.this,uri);
                            isOpen = true;
                        }else if(!Uri.parse(url).getAuthority().equals(Uri.parse(AdWending_H5Game_User_Item_Activity.this.url).getAuthority())){
                            //a page from another server than the game's opens in the browser, away from $App
                            openExternalUri(AdWending_H5Game_User_Item_Activity.this,Uri.parse(url));
                            isOpen = true;
                        }else{
                            //系统低于8.0时由本WebView自行加载
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                                if(webView != null){
                                    //加载页面
                                    webView.loadUrl(url);
                                }
                                // Below Android 8.0 the page is loaded manually, and true prevents
                                // a second load. On 8.0 and later, isOpen stays false, so the
                                // WebView loads the same-host URL itself.
                                isOpen = true;
                            }

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        // Any exception, such as a URL whose authority is null, cancels the
                        // navigation instead of letting it proceed.
                        isOpen = true;
                    }

                    return isOpen;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }
            });

            // The bar is shown again on every tick and hidden only at 100, so a reload from
            // webRefresh shows it once more.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                    }
                    // Runs even when the try block failed, so the default progress handling is
                    // never skipped.
                    super.onProgressChanged(view, newProgress);
                }
            });

            // Called last so that the first navigation already goes through the clients set above.
            loadGameUrl();

        }catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Serves both the first load and the refresh button, so a refresh always returns to the launch
     * URL rather than the current page. A missing parameters extra is null and appears in the URL
     * as the text null.
     */
    private void loadGameUrl() {
        try {
            if (webView != null) {
                webView.loadUrl(url+parameters+"&deviceId="+DeviceUtil.getImei()+"&model="+DeviceUtil.getDeviceModel());
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Returns true only when some activity resolves the Intent and startActivity does not throw.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it too.
     */
    public boolean openExternalUri(Context context, Uri uri){
        boolean isOpen = false;
        if(context != null && uri != null){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Checking for a handler first means an unknown scheme is skipped quietly, with
                // false returned, instead of throwing ActivityNotFoundException.
                if(context.getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY) != null){
                    context.startActivity(intent);
                    isOpen = true;
                }
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        return isOpen;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back tells the page to quit and closes the screen. Unlike the close button, it never
        // calls setResult. super.onKeyDown still runs afterwards.
        if(event.KEYCODE_BACK == keyCode){
            try {
                notifyGameOut();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void gamestart() {
        try {
            messageHandler.sendEmptyMessage(5);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    @JavascriptInterface
    public void gameover(){
    }
    /**
     * adMessage is the JSON that case 1 parses. Posting moves the work from the bridge thread to
     * the main thread, where the SDK and views are used.
     */
    @JavascriptInterface
    public void displayAD(String adMessage){
        try {
            Message message = messageHandler.obtainMessage(1, adMessage);
            messageHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    @JavascriptInterface
    public void openNewWebView(String params){
        try {
            Message message = messageHandler.obtainMessage(2, params);
            messageHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    @JavascriptInterface
    public void closeWebView(String params){
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    //--------------------------------- 广告 ------------------------------------

    boolean rewardCompleted = false,needRewardRequest = false,needFullRequest = false;//激励视频是否播放完成,激励视频是否需要重新请求
    private int isHorizontal = 0;
    /**
     * The ready flags become true only in the load-success callbacks and are cleared as soon as a
     * play is issued, so each loaded ad is played at most once.
     */
    boolean fullScreenReady = false,rewardReady = false,hasResult = false;//全屏视频是否准备，激励视频是否准备
    /**
     * pendingPlay records a page request that arrived before its ad was loaded. Only the
     * load-success callback whose type matches isInspire may consume it.
     */
    private boolean isInspire = true,pendingPlay;//激励，全屏
    /**
     * True from PlayStart until Close of either video kind; during that time case 1 ignores
     * requests.
     */
    boolean adPlaying = false;//激励，全屏是否播放中
    //广告激励初始化
    private void initAdSdk(){
        try {
            rewardedVideoAd = new YtRewardedVideoAd(AdWending_H5Game_User_Item_Activity.this, developerId, itemSpaceId);
            YtRewardedVideoAd.setLog(AdLogger.DEBUG);
            //设置H5游戏媒体id
            rewardedVideoAd.setH5Game(mediumId);
            //激励 视频 回调
            rewardedVideoAd.setOnYtRewardInitListener(rewardListener);
            //全屏 视频 回调
            rewardedVideoAd.setOnYtFullRewardVideoListener(fullRewardListener);
            //广告初始化  回调
            rewardedVideoAd.setYtSdkItListener(this);
        }catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    //可点击互动回调
    @Override
    public void onClick2() {
        try {
            if (ballData.getBalladid().equals("")) {
                Intent intent = new Intent();
                intent.setClass(AdWending_H5Game_User_Item_Activity.this, AdWending_WebViewActivity.class);
                intent.putExtra("url", ballData.getBallurl());
                startActivity(intent);
            }else {
                if (rewardedVideoAd != null) {
                    //互动 视频 回调
                    rewardedVideoAd.setYtInteractiveListener(interactiveListener);
                    rewardedVideoAd.adsInteractiveRequest(ballData.getBalladid());
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }
    //广告初始化成功  回调
    @Override
    public void onVideoAdItSuccess() {
        try {
            AdLogger.logInfo("H5游戏 广告初始化成功");

            AdLogger.logInfo("H5游戏 adsRequest");
            rewardedVideoAd.adsRequest(requestAdId);
            AdLogger.logInfo("H5游戏 adsFullScreenRequest");
            rewardedVideoAd.adsFullScreenRequest(requestFullAdId);

        }catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    //广告初始化失败  回调
    @Override
    public void onVideoAdItFailure() {
        AdLogger.logInfo("H5游戏 广告初始化失败");
    }
    //激励 视频 回调
    private YtRewardVideoListener rewardListener = new YtRewardVideoListener() {

        //视频加载成功，可以播放
        @Override
        public void onVideoAdLoadSuccess(String ytUnitid) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdLoadSuccess");
                rewardReady = true;
                needRewardRequest = true;
                AdLogger.logInfo("H5游戏 激励视频加载成功");
                if (pendingPlay && isInspire) {
                    pendingPlay = false;
                    rewardedVideoAd.playAd(requestAdId);
                }
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        //视频预加载成功
        @Override
        public void onVideoAdPreLoadSuccess(String ytUnitid) {
            AdLogger.logInfo("H5游戏 onVideoAdPreLoadSuccess");
        }

        //视频预加载失败
        @Override
        public void onVideoAdPreLoadFail(String ytUnitid) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdPreLoadFail");
                rewardReady = false;
                needRewardRequest = true;
                sendPlayResult("false");
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        //视频开始播放
        @Override
        public void onVideoAdPlayStart(String ytUnitid) {
            try {
                adPlaying = true;
                AdLogger.logInfo("H5游戏 onVideoAdPlayStart");
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        //视频播放结束
        @Override
        public void onVideoAdPlayEnd(String ytUnitid) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdPlayEnd");
                rewardReady = false;
                needRewardRequest = true;
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        //视频点击
        @Override
        public void onVideoAdClick(String ytUnitid) {
            AdLogger.logInfo("H5游戏 onVideoAdClick");
        }

        //激励视频完整播放完成
        @Override
        public void onVideoAdCp(String ytUnitid) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdCp");
                rewardCompleted = true;
                sendPlayResult("true");
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        //视频关闭
        @Override
        public void onVideoAdClose(String ytUnitid) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdClose");
                AdLogger.logInfo("H5游戏 onVideoAdClose isCp:"+rewardCompleted);
                if (!rewardCompleted) {
                    sendPlayResult("false");
                }
                rewardCompleted = false;
                adPlaying = false;
                rewardReady = false;
                needRewardRequest = false;
                AdLogger.logInfo("H5游戏 onVideoAdClose adsRequest");
                rewardedVideoAd.adsRequest(requestAdId);
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }
    };
    //全屏 视频 回调
    private YtFullRewardVideoListener fullRewardListener = new YtFullRewardVideoListener() {
        //视频预加载成功
        @Override
        public void onFullVideoAdPreLoadSuccess(String ytUnitid) {
            AdLogger.logInfo("H5游戏 onFullVideoAdPreLoadSuccess");
        }

        //视频预加载失败
        @Override
        public void onFullVideoAdPreLoadFail(String ytUnitid) {
            try {
                AdLogger.logInfo("H5游戏 onFullVideoAdPreLoadFail");
                fullScreenReady = false;
                needFullRequest = true;
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        //视频加载成功，可以播放
        @Override
        public void onFullVideoAdLoadSuccess(String ytUnitid) {
            try {
                AdLogger.logInfo("H5游戏 onFullVideoAdLoadSuccess");
                fullScreenReady = true;
                needFullRequest = true;
                AdLogger.logInfo("H5游戏 全屏视频加载成功");
                if (pendingPlay && !isInspire) {
                    pendingPlay = false;
                    rewardedVideoAd.playFullScreenAd(requestFullAdId);
                }
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        // Blocks new page requests until onFullVideoAdClose.
        @Override
        public void onFullVideoAdPlayStart(String ytUnitid) {
            try {
                adPlaying = true;
                AdLogger.logInfo("H5游戏 onFullVideoAdPlayStart");
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        //视频播放结束
        @Override
        public void onFullVideoAdPlayEnd(String ytUnitid) {
            try {
                AdLogger.logInfo("H5游戏 onFullVideoAdPlayEnd");
                fullScreenReady = false;
                needFullRequest = true;
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        //视频点击
        @Override
        public void onFullVideoAdClick(String ytUnitid) {
            AdLogger.logInfo("H5游戏 onFullVideoAdClick");
        }

        //视频完全关闭
        @Override
        public void onFullVideoAdClose(String ytUnitid) {
            try {
                AdLogger.logInfo("H5游戏 onFullVideoAdClose");
                adPlaying = false;
                fullScreenReady = false;
                needFullRequest = false;
                AdLogger.logInfo("H5游戏 onFullVideoAdClose adsFullScreenRequest");
                rewardedVideoAd.adsFullScreenRequest(requestFullAdId);
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }
    };
    //互动 视频 回调
    private YtInteractiveListener interactiveListener = new YtInteractiveListener() {
        @Override
        public void onInteractivePathGetSuccess(String s) {
            try {
                rewardedVideoAd.playInteractiveRequest(ballData.getBalladid());
            }catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onInteractivePathGetFail(String s) {

        }
    };
    /*发送视频播放结果*/
    private void sendPlayResult(String result){
        try {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
                if(webView != null){
                    webView.evaluateJavascript("javascript:playvideosuccess(\"" + result + "\")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String subReturn) {
                            handleResult(subReturn);
                        }

                        public void handleResult(String result){
                            //可以根据返回的数据进行下一步处理
                        }
                    });
                }

            }else{
                webView.loadUrl("javascript:playvideosuccess(\"" + result + "\")");
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    /*通知游戏退出*/
    private void notifyGameOut(){
        try {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
                if(webView != null){
                    webView.evaluateJavascript("javascript:gameOut()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String subReturn) {
                            handleResult(subReturn);
                        }

                        public void handleResult(String result){
                            //可以根据返回的数据进行下一步处理
                        }
                    });
                }

            }else{
                webView.loadUrl("javascript:gameOut()");
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (R.id.webRefresh == v.getId()) {
                loadGameUrl();
            } else if (R.id.webClose == v.getId()) {
                if (hasResult) {
                    setResult(100);
                }
                notifyGameOut();
                finish();
            }
        }catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if(webView != null){
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup)webView.getParent()).removeView(webView);

                webView.destroy();
                webView = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

        super.onDestroy();
    }
}
