/*
 * Runs an H5 game inside a WebView, lets the page's script call this activity as "$App", and plays
 * rewarded or full-screen video ads when the game asks for them. Script calls arrive on a WebView
 * background thread, so each bridge method only posts a message to messageHandler; its what codes
 * 1 to 5 handle an ad request, an outside link, the floating ball, game over and game start on the
 * main thread. The handler and the SDK listener callbacks share a set of flags (ready, request
 * needed, pendingPlay, inspireMode, adPlaying) that decide whether an ad plays now, waits for a
 * load, or is ignored. The call order is onCreate, then initViews, then initWebView (which starts
 * the page load), then initAdSdk; ads are first requested only when the SDK reports its init
 * succeeded. Ad results and the exit go back to the page through the script functions
 * playvideosuccess and gameOut.
 */
package com.tellatix.videoad.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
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
import android.webkit.SslErrorHandler;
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
import android.widget.RelativeLayout;

import com.tellatix.videoad.Db.AdWending_DBManager;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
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

import java.util.List;

/**
 * H5 游戏页面：加载游戏，并按游戏的请求展示激励视频或全屏视频广告
 */
public class AdWending_H5Game_List_Item_Activity extends Activity implements View.OnClickListener, DraggableAdView.ClickCallback, YtSdkItListener {

    WebView webView;
    LinearLayout refreshLayout;
    LinearLayout closeLayout;
    ProgressBar progressBar;
    /**
     * The game being played; taken from saved state first and from the intent otherwise, and
     * replaced by nextGameItem when the player picks the next game.
     */
    AdWdGameItemInfo gameItem;
    /**
     * Set only by a message 3 whose code is 0; onClick2 and interactiveListener read it when the
     * ball is tapped.
     */
    BallInfo.DataBean ballData;


    /**
     * Address of the wrapper page; loadGameUrl appends the game's query to it, and link handling
     * treats its host as in-app.
     */
    String url;

    //广告sdk需要
    String developerId;
    /**
     * Also sent to the page as appid and used as the key for the floating ball request.
     */
    String itemSpaceId;
    int mediumId;
    String token;
    int isGameUser;
    String requestAdId;
    String requestFullAdId;
    int userId;
    /**
     * One SDK object serves rewarded, full-screen and interactive ads; the listeners below turn
     * its callbacks into flag changes.
     */
    YtRewardedVideoAd rewardedVideoAd;

    ImageView gameIconView;
    /**
     * Loaded from the database once, on the first game over, and reused afterwards.
     */
    List<AdWdGameItemInfo> gameItemList;

    //是否CP激励视频
    boolean isCp = false;
    //激励视频是否可以请求
    boolean adRequestNeeded = false;
    //全屏视频是否可以请求
    boolean fullScreenRequestNeeded = false;
    //全屏广告是否已经准备好
    boolean fullScreenReady = false;
    //激励广告是否已经准备好
    boolean adReady = false;
    //游戏是否已经被使用了。
    boolean gameUsed = false;
    /**
     * Floating ball image; shown only when the ball response has code 0.
     */
    ImageView ballTouchView;


    /**
     * Makes the ball draggable and sends taps to onClick2 through the ClickCallback interface.
     */
    DraggableAdView ballHelper;


    /**
     * Obtained on the first game start rather than at creation.
     */
    AdWending_DBManager dbManager;

    RelativeLayout nextLayout;
    RelativeLayout restartLayout;
    LinearLayout gameOverLayout;
    /**
     * Filled by pickNextGameItem; may equal gameItem when no different game could be drawn.
     */
    AdWdGameItemInfo nextGameItem;

    /**
     * 使用Handler来处理JsvaScript的消息的
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        // Runs on the main thread, so view and WebView calls are allowed here even though the
        // bridge methods that post these messages are not on it.
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    //加载广告,js发来的是广告类型，区分全屏和激励广告
                    case 1:
                        AdLogger.logInfo(msg.obj.toString());
                        AdWdGmInfo gmInfo = ApiJsonParser.parseAdWdGm(msg.obj.toString());
                        String adType = gmInfo.getSubtype();
                        // Game user and id are passed to the SDK on every request, including ones
                        // dropped below while an ad is playing.
                        rewardedVideoAd.setGameInfo(gmInfo.getGameusername(), gmInfo.getGameid() + "");
                        // While an ad is on screen a new request from the page is ignored
                        // entirely; adPlaying is set by the play-start callbacks and cleared only
                        // on close.
                        if (!adPlaying) {
                            // A subtype that is neither value leaves inspireMode as it was, so the
                            // previous mode (rewarded at first) is used.
                            if (adType.equals("X_INSPIRE")) {
                                //激励视频
                                inspireMode = true;
                                AdLogger.logInfo("H5游戏 X_INSPIRE");
                            } else if (adType.equals("X_FULLVIDEO")) {
                                //全屏视频
                                inspireMode = false;
                                AdLogger.logInfo("H5游戏 X_FULLVIDEO");
                            }

                            if (inspireMode) {
                                //如果当前模式是激励模式，则加载激励广告
                                if (adReady) {
                                    AdLogger.logInfo("H5游戏 playAd");
                                    // adReady is cleared before playing, so a second request
                                    // arriving before this ad starts goes to the load branch
                                    // instead of playing the same ad twice.
                                    pendingPlay = false;
                                    adReady = false;
                                    rewardedVideoAd.playAd(requestAdId);
                                } else {
                                    AdLogger.logInfo("H5游戏 adsRequest");
                                    // pendingPlay makes the next load-success callback play the ad
                                    // as soon as it is ready.
                                    pendingPlay = true;
                                    adReady = false;
                                    // adRequestNeeded is false while a request is in flight, which
                                    // stops duplicates; e.g. the page asks before the init-time
                                    // load ends: pendingPlay becomes true, no new request is sent,
                                    // and onVideoAdLoadSuccess then plays the ad.
                                    if (adRequestNeeded) {
                                        adRequestNeeded = false;
                                        rewardedVideoAd.adsRequest(requestAdId);
                                    }

                                }
                            } else {
                                //如果当前模式是全屏模式，则加载全屏广告
                                if (fullScreenReady) {
                                    AdLogger.logInfo("H5游戏 playFullScreenAd");
                                    pendingPlay = false;
                                    fullScreenReady = false;
                                    // Same pattern as the rewarded branch, using the full-screen
                                    // flags and the full-screen ad id.
                                    rewardedVideoAd.playFullScreenAd(requestFullAdId);
                                } else {
                                    AdLogger.logInfo("H5游戏 adsFullScreenRequest");
                                    pendingPlay = true;
                                    fullScreenReady = false;
                                    if (fullScreenRequestNeeded) {
                                        fullScreenRequestNeeded = false;
                                        rewardedVideoAd.adsFullScreenRequest(requestFullAdId);
                                    }
                                }

                            }
                        }

                        break;
                    //启动另外的Web页面
                    case 2:
                        // Opens the page-supplied URL in an outside app; with no resolve check, an
                        // unhandled URL makes startActivity throw, and the catch below reports it.
                        H5TIPWebInfo h5Web = ApiJsonParser.parseH5TipWeb(msg.obj.toString());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(h5Web.getUrl()));
                        startActivity(intent);
                        break;
                    //悬浮球的信息
                    case 3:
                        BallInfo ballInfo = ApiJsonParser.parseBall(msg.obj.toString());
                        if (ballInfo.getCode() == 0) {
                            ballData = ballInfo.getData();
                            ballTouchView.setVisibility(View.VISIBLE);
                            // Width and height are multiplied by display density before loading
                            // the image, e.g. a width of 60 on a density 3.0 screen becomes 180
                            // pixels.
                            HttpUtils.getImageBitmap(ballData.getUrl(), ballTouchView, (int) (ballData.getWidth() * getResources().getDisplayMetrics().density), (int) (ballData.getHeight() * getResources().getDisplayMetrics().density));
                        } else {
                            ballTouchView.setVisibility(View.GONE);
                        }
                        break;
                    //游戏的结束
                    case 4:
                        // The game-over overlay appears only when a next game was chosen; with an
                        // empty game list nextGameItem keeps whatever it held.
                        pickNextGameItem();
                        if (nextGameItem != null) {
                            gameOverLayout.setVisibility(View.VISIBLE);
                            HttpUtils.getImageBitmap(nextGameItem.getIcon1(), gameIconView);
                        }
                        break;
                    //游戏的开局
                    case 5:
                        gameOverLayout.setVisibility(View.GONE);

                        if (dbManager == null) {
                            dbManager = AdWending_DBManager.getInstance(AdWending_H5Game_List_Item_Activity.this);

                        }

                        // addUsedGame's return value becomes gameUsed, which later decides whether
                        // closing returns result code 100.
                        gameUsed = dbManager.addUsedGame(gameItem);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Every catch in this class prints the trace and posts it to the same log
                // endpoint, so exceptions stop here instead of reaching the caller.
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
            // Returning false lets the Handler also call its own handleMessage, which this plain
            // Handler leaves empty.
            return false;
        }
    });

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            //隐藏状态栏
            Window window = this.getWindow();
            // The title feature has to be requested before setContentView, so window setup comes
            // first.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.adwending_activity_adwending_h5_game_item);
            if (savedInstanceState != null) {
                // Restores the game across recreation, so a game chosen via "next" survives;
                // initViews only falls back to the intent's game when this left gameItem null.
                gameItem = (AdWdGameItemInfo) savedInstanceState.getSerializable("ad");

            }
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Saves the current game, not the launch game, for the restore in onCreate.
            outState.putSerializable("ad", gameItem);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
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

    private void initViews() {
        try {
            Intent intent = getIntent();
            url = intent.getStringExtra("url");
            developerId = intent.getStringExtra("developerid");
            itemSpaceId = intent.getStringExtra("itemspaceid");
            // Integer extras default to 0 when the caller didn't supply them.
            userId = intent.getIntExtra("userid", 0);
            mediumId = intent.getIntExtra("mediumid", 0);
            requestAdId = intent.getStringExtra("requestAdid");
            requestFullAdId = intent.getStringExtra("requestFullAdid");
            token = intent.getStringExtra("token");
            isGameUser = intent.getIntExtra("isgameuser", 0);
            if (gameItem == null) {
                gameItem = (AdWdGameItemInfo) intent.getSerializableExtra("AdWdGameItemInfo");
            }
            progressBar = findViewById(R.id.progressBar);
            refreshLayout = findViewById(R.id.webRefresh);
            closeLayout = findViewById(R.id.webClose);
            ballTouchView = findViewById(R.id.ballTouchView);
            nextLayout = findViewById(R.id.webNext);

            gameIconView = findViewById(R.id.icon);
            restartLayout = findViewById(R.id.webReStart);
            gameOverLayout = findViewById(R.id.gameOver_Lin);

            ballHelper = new DraggableAdView(this, ballTouchView);
            ballHelper.setClickListener(this);


            refreshLayout.setOnClickListener(this);
            nextLayout.setOnClickListener(this);
            restartLayout.setOnClickListener(this);
            closeLayout.setOnClickListener(this);

            AdLogger.logInfo("H5游戏 setWebView");
            // The WebView is set up, and its page load started, before the ad SDK exists; ads are
            // requested only after the SDK's init callback.
            initWebView();

            AdLogger.logInfo("H5游戏 初始化广告SDK");
            initAdSdk();


            AdLogger.logInfo("H5游戏 HttpUtils---  ball");
            // The 3 passed here is the what code of the message the response is posted as, handled
            // by case 3.
            HttpUtils.getball(ApiConfig.baseUrl + ApiConfig.getBallPath, itemSpaceId, messageHandler, 3);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        try {
            webView = findViewById(R.id.webview);
            // Exposes this activity to page script as "$App"; only the methods annotated
            // @JavascriptInterface below are callable from the page.
            webView.addJavascriptInterface(this, "$App");
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            //设置支持javascript
            webSettings.setJavaScriptEnabled(true);
            //设置缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
            webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能

            webSettings.setBlockNetworkImage(true);
            webSettings.setBlockNetworkImage(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    // The default implementation of this overload forwards the request's URL to
                    // the String overload below, so both paths share that logic.
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean ret = false;
                    try {
                        //如果不需要其他对点击链接事件的处理返回false，点击链接由系统WebView显示；返回true，则WebView不处理，有上层应用处理。
                        if (url != null) {
                            // Non-web schemes, such as a dial or market link, are handed to an
                            // outside app and never loaded in the WebView.
                            if ((!url.startsWith("http")) && (!url.startsWith("https"))) {
                                Uri uri = Uri.parse(url);
                                openExternalUri(AdWending_H5Game_List_Item_Activity.this, uri);
                                ret = true;
                            } else if (!Uri.parse(url).getAuthority().equals(Uri.parse(AdWending_H5Game_List_Item_Activity.this.url).getAuthority())
                                    && !Uri.parse(url).getAuthority().equals(Uri.parse(gameItem.getUrl()).getAuthority())) {
                                //a page from a server other than the page's or the game's opens in the browser, away from $App
                                openExternalUri(AdWending_H5Game_List_Item_Activity.this, Uri.parse(url));
                                ret = true;
                            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                if (webView != null) {
                                    webView.loadUrl(url);
                                }
                                ret = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure here, for example a link whose authority is null, returns
                        // true, so the link is dropped rather than loaded.
                        ret = true;
                    }
                    return ret;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Deferring to super keeps the default behaviour, which cancels the load on a
                    // certificate error.
                    super.onReceivedSslError(view, handler, error);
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
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                    super.onReceivedHttpError(view, request, response);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                //载入进度改变而触发
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    try {
                        // The bar is made visible on each progress step and hidden again once a
                        // load reaches 100.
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

            // Loading starts only after both clients are set, so the first page already gets the
            // link rules and the progress bar.
            loadGameUrl();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }


    }

    private void loadGameUrl() {
        try {
            if (webView != null) {
                // Only the game URL is percent-encoded, so its own query stays inside one
                // parameter, e.g. a game URL with "?a=1" is sent as "...%3Fa%3D1"; the other
                // values are appended as they are, and url must not already hold a query because
                // "?" is added.
                webView.loadUrl(url + "?url=" + Uri.encode(gameItem.getUrl()) + "&gamecount=" + gameItem.getGamecount() + "&userid=" + userId + "&appid=" + itemSpaceId + "&gameid=" + gameItem.getId() + "&token=" + token + "&isgameuser=" + isGameUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Returns true only when some activity resolves the intent and it starts;
     * FLAG_ACTIVITY_NEW_TASK lets any Context start it.
     */
    public boolean openExternalUri(Context context, Uri uri) {
        boolean ret = false;
        try {
            if ((context != null) && (uri != null)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // 意思就是调用系统的各种浏览器阿，拨号阿，去打开
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PackageManager packageManager = context.getPackageManager();
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    context.startActivity(intent);
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back tells the page the player left, then finishes; unlike the close button it never
        // sets result 100.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                notifyGameOut();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }
        // All keys, back included, also go to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @JavascriptInterface
    public void gamestart() {
        try {
            // Bridge calls only post to the handler, because view and WebView work must happen on
            // the main thread.
            messageHandler.sendEmptyMessage(5);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @JavascriptInterface
    public void gameover() {
        try {
            messageHandler.sendEmptyMessage(4);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 显示广告方法
     *
     * @param ad 广告对应的Json
     */
    @JavascriptInterface
    public void displayAD(String ad) {
        try {
            // The ad JSON travels as msg.obj and is parsed by case 1 of the handler.
            messageHandler.sendMessage(messageHandler.obtainMessage(1, ad));
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @JavascriptInterface
    public void openNewWebView(String params) {
        try {
            // The params JSON is parsed in case 2 to get the URL to open outside the app.
            messageHandler.sendMessage(messageHandler.obtainMessage(2, params));
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    @JavascriptInterface
    public void closeWebView(String params) {
        try {
            // Ignores params and finishes without calling gameOut or setting a result.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Starts as true, so a first request with an unknown subtype goes down the rewarded path.
     */
    private boolean inspireMode = true;//是否是激励模式的广告
    /**
     * Shared by both ad types: whichever type finishes loading while the current mode matches it
     * plays the waiting ad.
     */
    private boolean pendingPlay;//是否有 被请求的需要播放 广告。
    boolean adPlaying = false;//广告是否正在展示

    private void initAdSdk() {
        try {
            // Listeners are attached right after construction; the SDK reports its init result
            // through onVideoAdItSuccess or onVideoAdItFailure on this activity.
            rewardedVideoAd = new YtRewardedVideoAd(this, developerId, itemSpaceId);
            YtRewardedVideoAd.setLog(AdLogger.DEBUG);
            rewardedVideoAd.setH5Game(mediumId);
            rewardedVideoAd.setOnYtRewardInitListener(rewardVideoListener);
            rewardedVideoAd.setOnYtFullRewardVideoListener(fullRewardVideoListener);
            rewardedVideoAd.setYtSdkItListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    //广告支持的监听器
    private YtRewardVideoListener rewardVideoListener = new YtRewardVideoListener() {
        /**
         * 激励视频加载成功，若有等待播放的请求则立即播放
         */
        @Override
        public void onVideoAdLoadSuccess(String s) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdLoadSuccess");
                // Ready to play and, because no request is now in flight, allowed to request again
                // later.
                adReady = true;
                adRequestNeeded = true;
                AdLogger.logInfo("H5游戏 激励视频加载成功");
                // Plays immediately only if the page asked while this ad was loading and the mode
                // is still rewarded; otherwise the ad waits for the next request.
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
        public void onVideoAdPreLoadSuccess(String s) {
            AdLogger.logInfo("H5游戏 onVideoAdPreLoadSuccess");
        }

        @Override
        public void onVideoAdPreLoadFail(String s) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdPreLoadFail");
                // The page is told "false" at once so the game does not wait; pendingPlay stays
                // set, so a later successful load still plays.
                adReady = false;
                adRequestNeeded = true;
                notifyAdPlayResult("false");
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onVideoAdPlayStart(String s) {
            try {
                // From here until the close callback, handler case 1 ignores new requests from the
                // page.
                adPlaying = true;
                AdLogger.logInfo("H5游戏 onVideoAdPlayStart");
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onVideoAdPlayEnd(String s) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdPlayEnd");
                // Marks the played ad as used; the close callback that follows issues the next
                // request.
                adReady = false;
                adRequestNeeded = true;
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onVideoAdClick(String s) {
            AdLogger.logInfo("H5游戏 onVideoAdClick");
        }

        /**
         * 激励视频完成，通知 H5 游戏广告已看完
         */
        @Override
        public void onVideoAdCp(String s) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdCp");
                // isCp records that the video was watched through, so the close callback does not
                // also send "false".
                isCp = true;
                notifyAdPlayResult("true");
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        /**
         * 广告关闭：未看完则通知 H5 游戏失败，并重新请求激励视频
         */
        @Override
        public void onVideoAdClose(String s) {
            try {
                AdLogger.logInfo("H5游戏 onVideoAdClose");
                AdLogger.logInfo("H5游戏 onVideoAdClose isCp:" + isCp);
                // A close without completion reports "false"; e.g. a full watch sends "true" from
                // onVideoAdCp and nothing here, then isCp is reset for the next ad.
                if (!isCp) {
                    notifyAdPlayResult("false");
                }
                isCp = false;
                adPlaying = false;
                adReady = false;
                // Kept false because a new request is sent just below and is now in flight; its
                // load-success or failure callback sets it true again.
                adRequestNeeded = false;
                AdLogger.logInfo("H5游戏 onVideoAdClose adsRequest");
                rewardedVideoAd.adsRequest(requestAdId);
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }
    };


    /**
     * 全屏广告的事件监听器
     */
    private YtFullRewardVideoListener fullRewardVideoListener = new YtFullRewardVideoListener() {
        /**
         * 全屏视频加载成功，若有等待播放的请求则立即播放
         */
        @Override
        public void onFullVideoAdLoadSuccess(String s) {
            try {
                AdLogger.logInfo("H5游戏 onFullVideoAdLoadSuccess");
                fullScreenReady = true;
                fullScreenRequestNeeded = true;
                AdLogger.logInfo("H5游戏 全屏视频加载成功");
                // Full-screen ads report no result to the page in this listener; only the rewarded
                // listener calls notifyAdPlayResult.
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
        public void onFullVideoAdPreLoadSuccess(String s) {
            AdLogger.logInfo("H5游戏 onFullVideoAdPreLoadSuccess");
        }

        @Override
        public void onFullVideoAdPreLoadFail(String s) {
            try {
                AdLogger.logInfo("H5游戏 onFullVideoAdPreLoadFail");
                fullScreenReady = false;
                // Unlike the rewarded failure path, the page is not told anything, and pendingPlay
                // is left as it is.
                fullScreenRequestNeeded = true;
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
                fullScreenReady = false;
                fullScreenRequestNeeded = true;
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
                fullScreenReady = false;
                // False for the same reason as the rewarded close: the request below is now in
                // flight until its load callback sets the flag back.
                fullScreenRequestNeeded = false;
                AdLogger.logInfo("H5游戏 onFullVideoAdClose adsFullScreenRequest");
                rewardedVideoAd.adsFullScreenRequest(requestFullAdId);
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }
    };

    private YtInteractiveListener interactiveListener = new YtInteractiveListener() {
        @Override
        public void onInteractivePathGetSuccess(String s) {
            try {
                // Once the SDK has the interactive ad's path, the ad named by the ball data is
                // played.
                rewardedVideoAd.playInteractiveRequest(ballData.getBalladid());
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        @Override
        public void onInteractivePathGetFail(String s) {
            //互动广告获取失败时不做处理
        }
    };

    @Override
    public void onClick2() {
        try {
            //在这里完成点击事件的处理
            if (ballData.getBalladid().equals("")) {
                Intent intentWv = new Intent();
                intentWv.setClass(this, AdWending_WebViewActivity.class);
                intentWv.putExtra("url", ballData.getBallurl());
                startActivity(intentWv);
            } else {
                if (rewardedVideoAd != null) {
                    // The listener is attached on each tap, right before the request it serves.
                    rewardedVideoAd.setYtInteractiveListener(interactiveListener);
                    //拉去互动广告
                    rewardedVideoAd.adsInteractiveRequest(ballData.getBalladid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 广告模块初始化成功，拉广告吧。
     */
    @Override
    public void onVideoAdItSuccess() {
        try {
            AdLogger.logInfo("H5游戏 广告初始化成功");
            AdLogger.logInfo("H5游戏 adsRequest");
            // Both types are preloaded at init, so the page's first request can often play at
            // once; adRequestNeeded and fullScreenRequestNeeded stay false until these loads
            // report back.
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


    /**
     * JS 游戏模块用于判断广告是否看完了。
     * 在 Android 4.4 以下则调用 loadUrl()方法
     *
     * @param str
     */
    private void notifyAdPlayResult(String str) {
        // Calls the page's playvideosuccess with "true" or "false"; on Android 4.4 and up
        // evaluateJavascript is used and the returned value is ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //判断Android版本是否不低于4.4
                if (webView != null) {
                    webView.evaluateJavascript("javascript:playvideosuccess(\"" + str + "\")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            consumeResult(value);
                        }

                        public void consumeResult(String value) {

                        }
                    });
                }
            } else {
                // Before 4.4, a javascript: URL passed to loadUrl runs the same call.
                webView.loadUrl("javascript:playvideosuccess(\"" + str + "\")");
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Calls the page's gameOut before the activity finishes, using the same version split as
     * notifyAdPlayResult.
     */
    private void notifyGameOut() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //判断Android版本是否不低于4.4
                if (webView != null) {
                    webView.evaluateJavascript("javascript:gameOut()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            consumeResult(value);
                        }

                        public void consumeResult(String value) {

                        }
                    });
                }
            } else {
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
            // Refresh and restart both reload the current game with a freshly built query, which
            // also resends gamecount and token.
            if (R.id.webRefresh == v.getId()) {
                loadGameUrl();
            } else if (R.id.webClose == v.getId()) {
                //游戏已开始过则返回结果码100
                if (gameUsed) {
                    // Result code 100 is set only when addUsedGame reported the game as used on
                    // its start.
                    setResult(100);
                }
                notifyGameOut();
                finish();
            } else if (R.id.webNext == v.getId()) {
                // Switches to the game drawn at game over and reloads; saved state then keeps this
                // game if the activity is recreated.
                gameItem = nextGameItem;
                loadGameUrl();
                gameOverLayout.setVisibility(View.GONE);

            } else if (R.id.webReStart == v.getId()) {
                loadGameUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Draws up to four random games looking for one with a name different from the current game;
     * e.g. if the list holds only the current game, all four draws match and nextGameItem becomes
     * the current game, so "next" replays it.
     */
    private void pickNextGameItem() {
        try {
            if (gameItemList == null) {
                // Reads from the dbManager created at game start, since message 4 follows message
                // 5.
                gameItemList = dbManager.queryAdWdGameItemInfos("");
            }

            boolean needPick = true;
            int i = 0;
            // With an empty list the loop is skipped and nextGameItem is left unchanged.
            if (gameItemList.size() > 0) {
                while (needPick) {
                    i++;
                    //随机选取一个与当前不同的游戏
                    int random = DeviceUtil.randomInt(0, gameItemList.size() - 1);
                    AdWdGameItemInfo itemInfo = gameItemList.get(random);

                    if (itemInfo != null) {
                        //找到了当前不相同的广告数据
                        if (!itemInfo.getName().equals(gameItem.getName())) {
                            nextGameItem = itemInfo;
                            needPick = false;
                        }
                    }

                    if (i == 4 && needPick) {
                        needPick = false;
                        nextGameItem = gameItem;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }


    @Override
    protected void onDestroy() {
        try {
            if (webView != null) {
                // The page is blanked and history cleared before the view is detached and
                // destroyed; webView is then nulled so later null checks skip it.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();

                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

        super.onDestroy();
    }

}
