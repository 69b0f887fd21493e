/*
 * Hosts an H5 game page in a WebView and lets the page's scripts ask for video ads, open browser
 * links or close the screen through methods exposed to JavaScript under the name $App. Those
 * script calls arrive off the main thread, so displayAD and openNewWebView only post a message to
 * handler, which parses the JSON and acts on the main thread; handler also receives the floating
 * ball config that initViews fetches. The YtRewardedVideoAd built in initAdSdk preloads one reward
 * ad and one full-screen ad once the SDK reports a successful init. The two listeners keep the
 * shared loaded, pending and playing flags in step, and reward outcomes go back to the page
 * through sendPlayResult.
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.ApiJsonParser;
import com.tellatix.videoad.util.AdLogger;
import com.tellatix.videoad.util.DeviceUtil;

public class AdWending_H5Game_Adwd_Activity extends Activity implements DraggableAdView.ClickCallback, YtSdkItListener {

    /**
     * Game page address from the intent; it is the base of the URL loaded in initWebView and the
     * reference authority that shouldOverrideUrlLoading compares links against.
     */
    String url;
    String developerId;
    String itemSpaceId;
    String requestAdId;
    String requestFullAdId;
    boolean backState;

    WebView webView;
    RelativeLayout gameLayout;
    ProgressBar progressBar;
    /**
     * Created in initAdSdk; handler, onClick2 and all ad listeners call it, so they rely on
     * initAdSdk having succeeded.
     */
    YtRewardedVideoAd rewardedVideoAd;

    /**
     * Wraps ballTouchView so the floating ball can be dragged, and reports taps to onClick2
     * through the ClickCallback this Activity implements.
     */
    DraggableAdView ballTouchHelper;
    ImageView ballTouchView;
    /**
     * Stays null until a ball response with code 0 arrives; onClick2 and interactiveListener read
     * it.
     */
    BallInfo.DataBean ballData;
    /**
     * Set when the page asks for an ad that is not loaded yet; the matching load-success listener
     * clears it and plays at once, but only if inspireMode still selects that ad kind.
     */
    private boolean pendingPlay;
    /**
     * Built during field initialisation on the main thread, so every message below is handled on
     * that thread. Message codes: 1 is an ad request from the page, 2 opens a link in the browser,
     * 3 is the ball config from HttpUtils.getball.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1: {
                        AdLogger.logInfo(msg.obj.toString());
                        // The subtype picks reward or full-screen mode; a null subtype makes the
                        // equals calls below throw, and the catch at the end logs it.
                        AdWdGmInfo adMessage = ApiJsonParser.parseAdWdGm(msg.obj.toString());
                        String type = adMessage.getSubtype();
                        // Passes the game user name and the game id, converted to text, to the SDK
                        // before anything is played.
                        rewardedVideoAd.setGameInfo(adMessage.getGameusername(), adMessage.getGameid() + "");

                        // While an ad is on screen (play-start callbacks set adPlaying, close
                        // callbacks clear it) page requests are dropped entirely, so a second
                        // request neither plays nor queues.
                        if (!adPlaying) {
                            // Any other subtype leaves inspireMode as it was, initially true, so
                            // an unknown subtype repeats the previous mode.
                            if (type.equals("X_INSPIRE")) {
                                inspireMode = true;
                                AdLogger.logInfo("H5游戏 X_INSPIRE");
                            } else if (type.equals("X_FULLVIDEO")) {
                                inspireMode = false;
                                AdLogger.logInfo("H5游戏 X_FULLVIDEO");
                            }

                            if (inspireMode) {
                                // Clearing rewardAdLoaded here keeps the same loaded ad from being
                                // played for a second request; onVideoAdClose later requests the
                                // next one.
                                if (rewardAdLoaded) {
                                    AdLogger.logInfo("H5游戏 playAd");
                                    pendingPlay = false;
                                    rewardAdLoaded = false;
                                    rewardedVideoAd.playAd(requestAdId);
                                } else {
                                    AdLogger.logInfo("H5游戏 adsRequest");
                                    // adsRequestPending is true only after a load success, preload
                                    // failure or play end, i.e. when no request from this class is
                                    // outstanding. For example, after onVideoAdClose has fired a
                                    // request the flag is false, so a page request that comes
                                    // before the load only sets pendingPlay and waits for
                                    // onVideoAdLoadSuccess instead of requesting twice.
                                    pendingPlay = true;
                                    rewardAdLoaded = false;
                                    if (adsRequestPending) {
                                        adsRequestPending = false;
                                        rewardedVideoAd.adsRequest(requestAdId);
                                    }
                                }
                            } else {
                                // Same scheme as the reward branch, using the full-screen flags
                                // and ad id.
                                if (fullAdLoaded) {
                                    AdLogger.logInfo("H5游戏 playFullScreenAd");
                                    pendingPlay = false;
                                    fullAdLoaded = false;
                                    rewardedVideoAd.playFullScreenAd(requestFullAdId);
                                } else {
                                    AdLogger.logInfo("H5游戏 adsFullScreenRequest");
                                    pendingPlay = true;
                                    fullAdLoaded = false;
                                    if (fullAdRequestPending) {
                                        fullAdRequestPending = false;
                                        rewardedVideoAd.adsFullScreenRequest(requestFullAdId);
                                    }
                                }

                            }

                        }

                        break;
                    }
                    case 2: {
                        // Opens the page-supplied URL in a browsable VIEW activity; unlike
                        // openDeepLink there is no resolveActivity check, so with no handler
                        // startActivity throws and the catch below reports it.
                        H5TIPWebInfo h5TIPWebInfo = ApiJsonParser.parseH5TipWeb(msg.obj.toString());

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri uri = Uri.parse(h5TIPWebInfo.getUrl());
                        intent.setData(uri);
                        startActivity(intent);
                        break;
                    }
                    case 3: {

                        BallInfo ballInfo = ApiJsonParser.parseBall(msg.obj.toString());
                        // Code 0 shows the ball and loads its image at the given width and height;
                        // any other code hides it, leaving ballData unchanged.
                        if (ballInfo.getCode() == 0) {

                            ballData = ballInfo.getData();
                            ballTouchView.setVisibility(View.VISIBLE);
                            HttpUtils.getImageBitmap(ballData.getUrl(), ballTouchView, ballData.getWidth(), ballData.getHeight());

                        } else {
                            ballTouchView.setVisibility(View.GONE);
                        }
                        break;
                    }

                }
            } catch (Exception e) {
                // Every failure in the three cases is printed and posted to the phone log
                // endpoint; nothing is rethrown, so the page gets no answer for a failed request.
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
            // Returning false lets Handler fall through to its own handleMessage, which this class
            // does not override.
            return false;
        }
    });
    /**
     * Read from the intent with default 0 and handed to the SDK through setH5Game.
     */
    int mediumId;
    /**
     * Set by onVideoAdCp and read in onVideoAdClose to decide whether the page still needs a
     * "false" result.
     */
    boolean rewardCompleted = false;
    boolean adsRequestPending = false;
    boolean fullAdRequestPending = false;
    private int counter = 0;
    boolean fullAdLoaded = false;
    boolean rewardAdLoaded = false;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Window features must be requested before any content view is set, hence before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        try {
            // initViews looks up views inside this layout, so it has to run after setContentView.
            setContentView(com.tellatix.videoad.mylibrary.R.layout.adwending_activity_adwending_h5_game);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * True from an ad's play-start callback until its close callback; handler ignores page ad
     * requests while it is set.
     */
    boolean adPlaying = false;

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent before destroying it; a missing parent throws and
        // is caught, so super.onDestroy still runs.
        try {
            if (webView != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        super.onDestroy();
    }

    private void initViews() {
        try {
            Intent intent = getIntent();
            // String extras missing from the intent come back null; mediumid defaults to 0 and
            // backState to true.
            url = intent.getStringExtra("url");
            developerId = intent.getStringExtra("developerid");
            itemSpaceId = intent.getStringExtra("itemspaceid");
            mediumId = intent.getIntExtra("mediumid", 0);
            requestAdId = intent.getStringExtra("requestAdid");
            requestFullAdId = intent.getStringExtra("requestFullAdid");
            backState = intent.getBooleanExtra("backState", true);

            gameLayout = findViewById(com.tellatix.videoad.mylibrary.R.id.game_Rel);
            progressBar = findViewById(com.tellatix.videoad.mylibrary.R.id.progressBar);
            ballTouchView = findViewById(com.tellatix.videoad.mylibrary.R.id.ballTouchView);

            // This Activity receives the ball's taps through onClick2.
            ballTouchHelper = new DraggableAdView(this, ballTouchView);

            ballTouchHelper.setClickListener(this);

            AdLogger.logInfo("H5游戏 setWebView");
            // The page starts loading here, before the SDK exists, but its script calls only take
            // effect when handler runs on the main thread after onCreate returns, by which time
            // initAdSdk has run.
            initWebView();


            AdLogger.logInfo("H5游戏 初始化广告SDK");
            initAdSdk();

            AdLogger.logInfo("H5游戏 HttpUtils---  ball");
            // The response is posted to handler with code 3 and handled there.
            HttpUtils.getball(ApiConfig.baseUrl + ApiConfig.getBallPath, itemSpaceId, handler, 3);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }


    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        try {
            webView = this.findViewById(com.tellatix.videoad.mylibrary.R.id.webview);
            // Exposes this Activity to page scripts as $App; only the methods annotated as
            // JavascriptInterface (displayAD, openNewWebView, closeWebView) can be called.
            webView.addJavascriptInterface(this, "$App");

            final WebSettings mSetting = webView.getSettings();
            mSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            mSetting.setJavaScriptEnabled(true);
            mSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            mSetting.setAppCacheEnabled(true);
            mSetting.setDatabaseEnabled(true);
            mSetting.setDomStorageEnabled(true);
            // The second call overrides the first, so network images end up not blocked.
            mSetting.setBlockNetworkImage(true);
            mSetting.setBlockNetworkImage(false);
            webView.setWebViewClient(new WebViewClient() {

                // Returns true when the link is dealt with here and false to let the WebView load
                // it. A link on the game's own host loads in the WebView, directly on API 26 and
                // later and by loadUrl before that; a link on another host or with a non-http
                // scheme goes to openDeepLink; an exception marks the link handled, so it is
                // dropped.
                public boolean shouldOverrideUrlLoading(WebView v, String url) {
                    boolean handled = false;
                    try {
                        if (url != null) {
                            if (url.startsWith("http") || url.startsWith("https")) {
                                // a page from another server than the game's opens in the browser, away from $App
                                if (!Uri.parse(url).getAuthority().equals(Uri.parse(AdWending_H5Game_Adwd_Activity.this.url).getAuthority())) {
                                    // The result of openDeepLink is ignored, so a link no app can
                                    // open is still marked handled and nothing loads.
                                    openDeepLink(AdWending_H5Game_Adwd_Activity.this, Uri.parse(url));
                                    handled = true;
                                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    // On Android O and later the WebView loads http(s) links itself
                                    if (webView != null) {
                                        webView.loadUrl(url);
                                    }
                                    handled = true;
                                }
                            } else {

                                openDeepLink(AdWending_H5Game_Adwd_Activity.this, Uri.parse(url));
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
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {


                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                        super.onProgressChanged(view, newProgress);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                    }
                }
            });

            // Appends appid (the item space id), the Android id and the device model as query
            // parameters after a "?".
            webView.loadUrl(url + "?appid=" + itemSpaceId + "&deviceId=" + DeviceUtil.getAndroidId() + "&model=" + DeviceUtil.getDeviceModel());
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Returns true only when an activity that can take the link under the default category is
     * found and started; null inputs, no matching activity or a thrown exception give false.
     * NEW_TASK lets it start from any Context.
     */
    public boolean openDeepLink(Context context, Uri deepLink) {
        boolean result = false;
        if (context == null || deepLink == null) {
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, deepLink);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return result;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回按钮

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Back first walks the WebView history; with none left it finishes and then still
                // passes the key to super.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @android.webkit.JavascriptInterface
    public void displayAD(String adMessage) {

        try {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = adMessage;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }


    @android.webkit.JavascriptInterface
    public void openNewWebView(String params) {
        try {

            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = params;
            handler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }


    @android.webkit.JavascriptInterface
    public void closeWebView(String str) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }


    /**
     * True selects reward ads, false full-screen ads; handler sets it from each request's subtype
     * and the load-success listeners check it before playing a pending request.
     */
    private boolean inspireMode = true;

    private void initAdSdk() {
        try {
            // This Activity is the init listener, so onVideoAdItSuccess or onVideoAdItFailure
            // follows.
            rewardedVideoAd = new YtRewardedVideoAd(this, developerId, itemSpaceId);
            YtRewardedVideoAd.setLog(AdLogger.DEBUG);
            rewardedVideoAd.setH5Game(mediumId);
            rewardedVideoAd.setOnYtRewardInitListener(rewardListener);
            rewardedVideoAd.setOnYtFullRewardVideoListener(fullRewardListener);
            rewardedVideoAd.setYtSdkItListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void onClick2() {
        try {
            if (ballData.getBalladid().equals("")) {
                Intent intent = new Intent();
                intent.setClass(AdWending_H5Game_Adwd_Activity.this, AdWending_WebViewActivity.class);
                intent.putExtra("url", ballData.getBallurl());
                startActivity(intent);
            } else {
                if (rewardedVideoAd != null) {
                    rewardedVideoAd.setYtInteractiveListener(interactiveListener);
                    rewardedVideoAd.adsInteractiveRequest(ballData.getBalladid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void onVideoAdItSuccess() {
        try {
            AdLogger.logInfo("H5游戏 广告初始化成功");
            AdLogger.logInfo("H5游戏 adsRequest");
            rewardedVideoAd.adsRequest(requestAdId);


            AdLogger.logInfo("H5游戏 adsFullScreenRequest");
            rewardedVideoAd.adsFullScreenRequest(requestFullAdId);

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    @Override
    public void onVideoAdItFailure() {
        AdLogger.logInfo("H5游戏 广告初始化失败");
    }

    private YtInteractiveListener interactiveListener = new YtInteractiveListener() {
        @Override
        public void onInteractivePathGetSuccess(String s) {
            try {

                // Plays the interactive ad for the same ball ad id that was requested in onClick2.
                rewardedVideoAd.playInteractiveRequest(ballData.getBalladid());

            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onInteractivePathGetFail(String s) {
        }
    };

    // 激励
    private YtRewardVideoListener rewardListener = new YtRewardVideoListener() {
        @Override
        public void onVideoAdLoadSuccess(String pathid) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdLoadSuccess");
                rewardAdLoaded = true;
                adsRequestPending = true;

                AdLogger.logInfo("H5游戏 激励视频加载成功");
                if (pendingPlay && inspireMode) {
                    pendingPlay = false;
                    rewardedVideoAd.playAd(requestAdId);
                }

            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onVideoAdPreLoadSuccess(String pathid) {
            AdLogger.logInfo("H5游戏 onVideoAdPreLoadSuccess");
        }

        @Override
        public void onVideoAdPreLoadFail(String pathid) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdPreLoadFail");
                rewardAdLoaded = false;
                adsRequestPending = true;

                sendPlayResult("false");
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onVideoAdPlayStart(String pathid) {
            try {
                adPlaying = true;
                AdLogger.logInfo("H5游戏 onVideoAdPlayStart");
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onVideoAdPlayEnd(String pathid) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdPlayEnd");
                rewardAdLoaded = false;
                adsRequestPending = true;

            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onVideoAdClick(String pathid) {
            AdLogger.logInfo("H5游戏 onVideoAdClick");
        }

        @Override
        public void onVideoAdCp(String pathid) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdCp");
                rewardCompleted = true;
                sendPlayResult("true");
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }


        @Override
        public void onVideoAdClose(String pathid) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdClose");
                AdLogger.logInfo("H5游戏 onVideoAdClose isCp:" + rewardCompleted);
                if (!rewardCompleted) {
                    sendPlayResult("false");
                }
                rewardCompleted = false;

                adPlaying = false;
                rewardAdLoaded = false;
                adsRequestPending = false;
                AdLogger.logInfo("H5游戏 onVideoAdClose adsRequest");
                rewardedVideoAd.adsRequest(requestAdId);
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }
    };
    // 全屏
    private YtFullRewardVideoListener fullRewardListener = new YtFullRewardVideoListener() {

        @Override
        public void onFullVideoAdLoadSuccess(String s) {
            try {
                AdLogger.logInfo("H5游戏 onFullVideoAdLoadSuccess");
                fullAdLoaded = true;
                fullAdRequestPending = true;

                AdLogger.logInfo("H5游戏 全屏视频加载成功");
                if (pendingPlay && !inspireMode) {
                    pendingPlay = false;
                    rewardedVideoAd.playFullScreenAd(requestFullAdId);
                }

            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onFullVideoAdPreLoadSuccess(String adId) {
            AdLogger.logInfo("H5游戏 onFullVideoAdPreLoadSuccess");
        }

        @Override
        public void onFullVideoAdPreLoadFail(String s) {
            try {
                AdLogger.logInfo("H5游戏 onFullVideoAdPreLoadFail");
                fullAdLoaded = false;
                fullAdRequestPending = true;
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onFullVideoAdPlayStart(String s) {
            try {
                adPlaying = true;
                AdLogger.logInfo("H5游戏 onFullVideoAdPlayStart");
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onFullVideoAdPlayEnd(String s) {
            try {
                AdLogger.logInfo("H5游戏 onFullVideoAdPlayEnd");
                fullAdLoaded = false;
                fullAdRequestPending = true;

            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onFullVideoAdClick(String s) {
            AdLogger.logInfo("H5游戏 onFullVideoAdClick");
        }

        @Override
        public void onFullVideoAdClose(String s) {
            try {
                AdLogger.logInfo("H5游戏 onFullVideoAdClose");

                adPlaying = false;
                fullAdLoaded = false;
                fullAdRequestPending = false;
                AdLogger.logInfo("H5游戏 onFullVideoAdClose adsFullScreenRequest");
                rewardedVideoAd.adsFullScreenRequest(requestFullAdId);

            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

    };


    /**
     * 向JS传递参数值
     */
    private void sendPlayResult(String param) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:playvideosuccess(\"" + param + "\")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        onResultReceived(value);
                    }

                    public void onResultReceived(String value) {

                    }
                });
            } else {
                webView.loadUrl("javascript:playvideosuccess(\"" + param + "\")");
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

}
