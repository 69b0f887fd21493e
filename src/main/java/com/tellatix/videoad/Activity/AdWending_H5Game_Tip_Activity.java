/*
 * Runs an HTML5 game inside a DWebView and connects it to rewarded and full-screen video ads from
 * a YtRewardedVideoAd, plus a draggable floating "ball" image. The page calls displayAD,
 * openNewWebView and closeWebView through the JavaScript bridge. The first two only post a message
 * to messageHandler, so the ad and intent work runs on the main thread, and the ball configuration
 * returns through that same handler. Ad state is shared by the handler and the SDK listener
 * callbacks through the ready, pending, waiting and playing flags. Outcomes go back to the page as
 * an "adresult" JSON object. Ads are requested only after onVideoAdItSuccess reports that the SDK
 * has started.
 */
package com.tellatix.videoad.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tellatix.videoad.Entitys.BallInfo;
import com.tellatix.videoad.Entitys.H5TIPInfo;
import com.tellatix.videoad.Entitys.H5TIPWebInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.OnReturnValue;
import com.tellatix.videoad.Views.DWebView;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own drag-click callback for the ball and as the SDK start listener, so onClick2,
 * onVideoAdItSuccess and onVideoAdItFailure are all called on this instance.
 */
public class AdWending_H5Game_Tip_Activity extends Activity implements DraggableAdView.ClickCallback,YtSdkItListener {
    DWebView webView;
    /**
     * Stays null until a ball response with code 0 arrives, so a tap on the ball before then
     * throws inside onClick2 and is only logged.
     */
    BallInfo.DataBean ballData;
    DraggableAdView ballTouchHelper;
    ImageView ballTouchView;
    YtRewardedVideoAd rewardedVideoAd;

    /**
     * Game page address from the intent; its authority decides which navigations stay in the
     * WebView, and the device id parameters are appended to it before loading.
     */
    String url;
    String developerId;
    String itemSpaceId;
    /**
     * Ad id used for the rewarded flow; requestFullAdId is the separate id for the full-screen
     * flow.
     */
    String requestAdId;
    String requestFullAdId;
    int mediumId;
    ProgressBar progressBar;
    /**
     * Set when onVideoAdCp has already answered the page, so the following close does not send a
     * second adresult.
     */
    boolean isCp = false;
    /**
     * True once the last rewarded load has finished, whether it succeeded, failed or ended
     * playback; the handler starts a new request only while it is true and clears it first, so at
     * most one load is in flight.
     */
    boolean adsRequestPending = false;
    boolean fullScreenRequestPending = false;
    /**
     * Full-screen counterpart of rewardAdReady; it is cleared whenever that ad is played or
     * closed.
     */
    boolean fullScreenAdReady = false;
    boolean rewardAdReady = false;
    /**
     * Chooses how the back key behaves; defaults to true, which hands the key to the page.
     */
    boolean backState = true;
    /**
     * Taken from the latest displayAD payload and echoed in adresult; before the first request it
     * is null and is sent as the text "null".
     */
    String gameName;
    /**
     * Set when the game asked for an ad that was not loaded yet; the next matching load success
     * plays the ad at once and clears the flag.
     */
    private boolean waitingForAd;


    /**
     * The no-title feature is requested before super.onCreate and setContentView, because Android
     * rejects window features after the content has been added. A layout or init failure is logged
     * and reported, not rethrown.
     */
    @Override
    @SuppressLint({"JavascriptInterface"})
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.adwending_activity_tip_h5_game);
            initView();

        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }


    }

    /**
     * Tells the page it is in the foreground by calling its "notification" handler with
     * "DidBecomeActive"; the reply is ignored. webView can be null if initWebView failed.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            if (webView!=null)
            {
                webView.callHandler("notification", new String[]{"DidBecomeActive"}, new OnReturnValue<Object>()
                {
                    @Override
                    public void onValue(Object obj)
                    {

                    }
                });
            }
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }


    }

    /**
     * Mirror of onResume: the page gets "WillResignActive" before the activity leaves the
     * foreground.
     */
    @Override
    protected void onPause()
    {

        super.onPause();
        try
        {
            if (webView!=null)
            {
                webView.callHandler("notification", new String[]{"WillResignActive"}, new OnReturnValue<Object>()
                {
                    @Override
                    public void onValue(Object obj)
                    {

                    }
                });
            }
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * Pending handler messages are dropped first, so a late ball response or bridge call cannot
     * reach views being torn down. The WebView is detached from its parent before destroy, and
     * super.onDestroy runs last, even after a failure.
     */
    @Override
    protected void onDestroy()
    {
        try
        {
            messageHandler.removeCallbacksAndMessages(null);
            if (webView != null)
            {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        super.onDestroy();
    }

    /**
     * Missing extras come back as null strings, mediumId falls back to 0 and backState to true.
     * The ball view and WebView are set up before the ad SDK and the ball request, because their
     * callbacks use those views.
     */
    private void initView()
    {
        try
        {
            Intent intent = getIntent();
            url = intent.getStringExtra("url");
            developerId = intent.getStringExtra("developerid");
            itemSpaceId = intent.getStringExtra("itemspaceid");
            mediumId = intent.getIntExtra("mediumid", 0);
            requestAdId = intent.getStringExtra("requestAdid");
            requestFullAdId = intent.getStringExtra("requestFullAdid");

            backState = intent.getBooleanExtra("backState", true);


            progressBar = findViewById(R.id.progressBar);
            ballTouchView = findViewById(R.id.ballTouchView);
            ballTouchHelper = new DraggableAdView(this, ballTouchView);
            ballTouchHelper.setClickListener(this);

            AdLogger.logInfo("H5游戏 setWebView");
            initWebView();

            AdLogger.logInfo("H5游戏 初始化广告SDK");
            initRewardAd();

            AdLogger.logInfo("H5游戏 HttpUtils---  ball");
            // The 3 pairs with case 3 of messageHandler, which parses the ball response and shows
            // or hides ballTouchView.
            HttpUtils.getball(ApiConfig.baseUrl + ApiConfig.getBallPath, itemSpaceId, messageHandler, 3);

        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }


    }

    private void initWebView()
    {
        try
        {
            webView = findViewById(R.id.webview);
            webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            webView.addJavascriptObject(this, null);

            WebSettings webSettings = webView.getSettings();
            // 支持javascript
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setBlockNetworkImage(true);
            webSettings.setBlockNetworkImage(false); // 所有图片显示出来

            webView.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    // Returning true means this code handled the URL and the WebView must not load
                    // it.
                    boolean isOverrideUrl = false;

                    if (url != null)
                    {
                        try
                        {
                            // A URL with no http prefix, for example "tel:123", is handed to
                            // openUri and consumed, even when no app can open it.
                            if (!url.startsWith("http") && !url.startsWith("https"))
                            {
                                openUri(AdWending_H5Game_Tip_Activity.this, Uri.parse(url));
                                isOverrideUrl = true;
                            }
                            // a page from another server than the game's opens in the browser, away from the bridge
                            else if (!Uri.parse(url).getAuthority().equals(Uri.parse(AdWending_H5Game_Tip_Activity.this.url).getAuthority()))
                            {
                                openUri(AdWending_H5Game_Tip_Activity.this, Uri.parse(url));
                                isOverrideUrl = true;
                            }
                            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                            {
                                if (webView != null)
                                    webView.loadUrl(url);
                                isOverrideUrl = true;
                            }
                        }
                        catch ( Exception e)
                        {
                            // A parse failure, such as a null authority in either URL, consumes
                            // the navigation so nothing is loaded.
                            e.printStackTrace();
                            isOverrideUrl = true;
                        }
                    }


                    return isOverrideUrl;
                }


                @Override
                public void onPageFinished(WebView webView, String s)
                {
                    super.onPageFinished(webView, s);
                }

            });

            webView.setWebChromeClient(new WebChromeClient()
            {
                // The bar is made visible on every progress tick and hidden only at 100, so each
                // new page load shows it again.
                @Override
                public void onProgressChanged(WebView view, int newProgress)
                {
                    try
                    {
                        progressBar.setVisibility(View.VISIBLE); // 显示进度条
                        progressBar.setProgress(newProgress);

                        if (newProgress == 100)
                        {
                            // 网页加载完毕，关闭进度条
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    super.onProgressChanged(view, newProgress);
                }
            });

        // The device id is joined with "&", so url is expected to carry a query already:
        // "game?id=7" becomes "game?id=7&deviceId=D&muid=D". The value from getImei is used when
        // it is non-null and non-empty; otherwise the Android id fills both parameters.
        if (DeviceUtil.getImei()!=null&&!DeviceUtil.getImei().equals(""))
        {
            webView.loadUrl(url + "&deviceId=" + DeviceUtil.getImei()+ "&muid=" + DeviceUtil.getImei());
        }
        else
        {
            webView.loadUrl(url + "&deviceId=" + DeviceUtil.getAndroidId()+ "&muid=" + DeviceUtil.getAndroidId());
        }


        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }


    /**
     * Returns true only when an activity resolves for the VIEW intent and starting it does not
     * throw; with no handler it returns false and launches nothing. Clearing component and
     * selector leaves the choice to intent resolution, and NEW_TASK allows any Context, not only
     * an Activity, to start it.
     */
    public boolean openUri(Context context, Uri uri)
    {
        boolean ret = false;
        try
        {
            if (context != null && uri != null)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                {

                    context.startActivity(intent);
                    ret = true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }



        return ret;
    }


    /**
     * With backState true, the back key goes to the page's "onBack" handler and every key, back or
     * not, returns false without calling super. With backState false, back first walks the WebView
     * history, then finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        try
        {
            if (backState)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // The page decides what back does; the reply only logs a divider.
                    webView.callHandler("onBack", null, new OnReturnValue<Object>()
                    {
                        @Override
                        public void onValue(Object retValue)
                        {
                            AdLogger.printDivider();
                        }
                    });
                }

            }
            else
            {
                // 用户按下返回键
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if (webView.canGoBack())
                    {
                        webView.goBack();
                        return true;
                    }
                    else
                    {
                        finish();
                    }

                }
                return super.onKeyDown(keyCode, event);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));

            return super.onKeyDown(keyCode, event);
        }


        // Reached only in the backState branch.
        return false;
    }



    /**
     * Bridge calls arrive on a WebView background thread, so the payload is posted as message 1
     * and parsed on the main thread in messageHandler.
     */
    @JavascriptInterface
    public void displayAD(Object obj)
    {
        try
        {
            messageHandler.sendMessage(messageHandler.obtainMessage(1, obj));
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * Posts message 2, which opens the URL from the payload in an outside browsable activity.
     */
    @JavascriptInterface
    public void openNewWebView(Object obj)
    {
        try
        {
            messageHandler.sendMessage(messageHandler.obtainMessage(2, obj));
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * Closes the game; the payload is not read.
     */
    @JavascriptInterface
    public void closeWebView(Object obj)
    {
        try
        {
            finish();
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }


    /**
     * The noad text goes through Boolean.parseBoolean, so "true" in any letter case gives true and
     * anything else, null included, gives false. For example, gameName "Snake" with "true" gives
     * {"name":"Snake","noad":true}. If a put fails, an empty object is returned.
     */
    private JSONObject buildAdResult(String noad)
    {
        JSONObject result = null;
        try
        {
            result = new JSONObject();
            result.put("name", String.valueOf(gameName));
            result.put("noad", Boolean.parseBoolean(noad));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            result = new JSONObject();
        }
        return result;
    }


    /**
     * Registers both video listeners and this activity as the start listener; the first ad loads
     * are started only from onVideoAdItSuccess.
     */
    private void initRewardAd()
    {
        try
        {
            rewardedVideoAd = new YtRewardedVideoAd(this,developerId,itemSpaceId);
            YtRewardedVideoAd.setLog(AdLogger.DEBUG);
            rewardedVideoAd.setH5Game(mediumId);
            rewardedVideoAd.setOnYtRewardInitListener(rewardVideoListener);
            rewardedVideoAd.setOnYtFullRewardVideoListener(fullRewardVideoListener);
            rewardedVideoAd.setYtSdkItListener(this);
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }


    /**
     * Installed only by onClick2. Once the interactive path is fetched, the ball's ad id is
     * played; a failure is ignored.
     */
    private YtInteractiveListener interactiveListener = new YtInteractiveListener()
    {

        @Override
        public void onInteractivePathGetSuccess(String interactivePath)
        {
            try
            {
                rewardedVideoAd.playInteractiveRequest(ballData.getBalladid());
            }
            catch ( Exception e)
            {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }

        }

        @Override
        public void onInteractivePathGetFail(String interactivePath)
        {

        }

    };

    /**
     * Keeps the last mode chosen by displayAD; a sub_type that is neither C_INSPIRE nor
     * C_FULLVIDEO leaves the previous mode in place, rewarded by default.
     */
    private boolean inspireMode = true;


    /**
     * Created at field initialisation with no explicit Looper, so it binds to the thread that
     * builds the activity, the main thread. what 1 is an ad request from the page, 2 opens an
     * outside URL, and 3 is the ball response.
     */
    private Handler messageHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            try
            {
                switch (msg.what)
                {

                    case 1:
                        // Only the first adconfig entry is read; an empty list or a missing
                        // sub_type throws and is caught below, so no ad is shown.
                        H5TIPInfo adData = ApiJsonParser.parseH5Tip(msg.obj.toString());
                        gameName = adData.getName();
                        String strSubType = adData.getAdconfig().get(0).getSub_type();

                        // While an ad is playing, a new ad request from the page is dropped and no
                        // adresult is sent for it.
                        if (!adPlaying)
                        {
                            if (strSubType.equals("C_INSPIRE"))
                            {
                                inspireMode = true;
                                AdLogger.logInfo("H5游戏 C_INSPIRE");
                            }
                            else if (strSubType.equals("C_FULLVIDEO"))
                            {
                                inspireMode = false;
                                AdLogger.logInfo("H5游戏 C_FULLVIDEO");
                            }

                            // Example: the page asks for C_INSPIRE while the first load is still
                            // running. rewardAdReady is false and adsRequestPending is still
                            // false, so only waitingForAd is set. When onVideoAdLoadSuccess fires,
                            // it sees waitingForAd in inspire mode and plays the ad.
                            if (inspireMode)
                            {
                                if (rewardAdReady)
                                {
                                    AdLogger.logInfo("H5游戏 playAd");
                                    waitingForAd = false;
                                    rewardAdReady = false;
                                    rewardedVideoAd.playAd(requestAdId);
                                }
                                else
                                {
                                    AdLogger.logInfo("H5游戏 adsRequest");
                                    waitingForAd = true;
                                    rewardAdReady = false;
                                    // A new load starts only when the previous one has finished;
                                    // otherwise the outcome of the request already running is
                                    // awaited.
                                    if (adsRequestPending)
                                    {
                                        adsRequestPending = false;
                                        rewardedVideoAd.adsRequest(requestAdId);
                                    }
                                }
                            }
                            else
                            {
                                if (fullScreenAdReady)
                                {
                                    AdLogger.logInfo("H5游戏 playFullScreenAd");
                                    waitingForAd = false;
                                    fullScreenAdReady = false;
                                    rewardedVideoAd.playFullScreenAd(requestFullAdId);
                                }
                                else
                                {
                                    AdLogger.logInfo("H5游戏 adsFullScreenRequest");
                                    waitingForAd = true;
                                    fullScreenAdReady = false;
                                    if (fullScreenRequestPending)
                                    {
                                        fullScreenRequestPending = false;
                                        rewardedVideoAd.adsFullScreenRequest(requestFullAdId);
                                    }
                                }
                            }

                        }

                        break;

                    case 2:
                        // The intent carries no resolve check, so a URL no app can open throws and
                        // ends in the catch below.
                        H5TIPWebInfo webAdData = ApiJsonParser.parseH5TipWeb(msg.obj.toString());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(webAdData.getUrl()));
                        startActivity(intent);
                        break;

                    case 3:
                        // Code 0 shows the ball; the size is given in dp and scaled by screen
                        // density, so 60 by 40 at density 3 loads as 180 by 120 pixels. Any other
                        // code hides the ball.
                        BallInfo ballInfo = ApiJsonParser.parseBall(msg.obj.toString());
                        if (ballInfo.getCode() == 0)
                        {
                            ballData = ballInfo.getData();
                            ballTouchView.setVisibility(View.VISIBLE);
                            HttpUtils.getImageBitmap(ballData.getUrl(), ballTouchView, (int) (ballData.getWidth() * getResources().getDisplayMetrics().density), (int) (ballData.getHeight() * getResources().getDisplayMetrics().density));
                        }
                        else
                        {
                            ballTouchView.setVisibility(View.GONE);
                        }
                        break;

                    default:
                        break;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }

            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });


    // 是否有广告正在播放
    boolean adPlaying = false;
    /**
     * Rewarded flow. Every load outcome sets adsRequestPending so the handler may request again.
     * The page is answered on preload failure, on onVideoAdCp and on close, and each close starts
     * the next preload.
     */
    private YtRewardVideoListener rewardVideoListener = new YtRewardVideoListener()
    {
        @Override
        public void onVideoAdLoadSuccess(String item_space_id)
        {
            try
            {
                AdLogger.logInfo("H5游戏 onVideoAdLoadSuccess");
                // The ad stays ready for the next displayAD unless the page is already waiting in
                // inspire mode, in which case it plays now. rewardAdReady stays true after that
                // play until playback ends or the ad closes.
                rewardAdReady = true;
                adsRequestPending = true;
                AdLogger.logInfo("H5游戏 激励视频加载成功");
                if (waitingForAd && inspireMode)
                {
                    waitingForAd = false;
                    rewardedVideoAd.playAd(requestAdId);
                }
            }
            catch ( Exception e)
            {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }


        }

        @Override
        public void onVideoAdPreLoadSuccess(String item_space_id)
        {
            AdLogger.logInfo("H5游戏 onVideoAdPreLoadSuccess");
        }

        @Override
        public void onVideoAdPreLoadFail(String item_space_id)
        {
            try
            {
                // The page gets noad true at once, so the game goes on without an ad.
                AdLogger.logInfo("H5游戏 onVideoAdPreLoadFail");
                rewardAdReady = false;
                adsRequestPending = true;
                // 广告加载异常时直接跳过
                webView.callHandler("adresult", new JSONObject[]{buildAdResult("true")});
            }
            catch ( Exception e)
            {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }

        }

        @Override
        public void onVideoAdPlayStart(String item_space_id)
        {
            adPlaying = true;
            AdLogger.logInfo("H5游戏 onVideoAdPlayStart");
        }

        @Override
        public void onVideoAdPlayEnd(String item_space_id)
        {
            AdLogger.logInfo("H5游戏 onVideoAdPlayEnd");
            rewardAdReady = false;
            // Playback ended; the ad is spent, and the next request may start.
            adsRequestPending = true;
        }

        @Override
        public void onVideoAdClick(String item_space_id)
        {
            AdLogger.logInfo("H5游戏 onVideoAdClick");
        }

        @Override
        public void onVideoAdCp(String item_space_id)
        {
            try
            {
                // Example: onVideoAdCp and then close sends the page one adresult with noad false;
                // a close without onVideoAdCp sends one with noad true.
                AdLogger.logInfo("H5游戏 onVideoAdCp");
                // 广告cp后不再发送adresult
                isCp = true;
                webView.callHandler("adresult", new JSONObject[]{buildAdResult("false")});
            }
            catch ( Exception e)
            {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }

        }

        @Override
        public void onVideoAdClose(String item_space_id)
        {
            try
            {
                AdLogger.logInfo("H5游戏 onVideoAdClose");
                AdLogger.logInfo("H5游戏 onVideoAdClose isCp:" + isCp);
                if (!isCp)
                {
                    webView.callHandler("adresult", new JSONObject[]{buildAdResult("true")});
                }
                // Reset after each close so the next ad starts with isCp cleared.
                isCp = false;
                adPlaying = false;
                rewardAdReady = false;
                // 广告关闭后重置
                adsRequestPending = false;
                AdLogger.logInfo("H5游戏 onVideoAdClose adsRequest");
                rewardedVideoAd.adsRequest(requestAdId);
            }
            catch ( Exception e)
            {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }

        }
    };

    /**
     * Full-screen flow. It tracks the same ready, pending and waiting state as the rewarded one
     * but never sends adresult, so the page gets no reply for a full-screen ad.
     */
    private YtFullRewardVideoListener fullRewardVideoListener = new YtFullRewardVideoListener()
    {
        @Override
        public void onFullVideoAdLoadSuccess(String item_space_id)
        {
            try
            {
                AdLogger.logInfo("H5游戏 onFullVideoAdLoadSuccess");
                // Plays at once only when the page is waiting and the current mode is full-screen;
                // otherwise the ad stays ready.
                fullScreenAdReady = true;
                fullScreenRequestPending = true;
                AdLogger.logInfo("H5游戏 全屏视频加载成功");
                if (waitingForAd && !inspireMode)
                {
                    waitingForAd = false;
                    rewardedVideoAd.playFullScreenAd(requestFullAdId);
                }
            }
            catch ( Exception e)
            {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }



        }

        @Override
        public void onFullVideoAdPreLoadSuccess(String item_space_id)
        {
            AdLogger.logInfo("H5游戏 onFullVideoAdPreLoadSuccess");
        }

        @Override
        public void onFullVideoAdPreLoadFail(String item_space_id)
        {
            try
            {
                AdLogger.logInfo("H5游戏 onFullVideoAdPreLoadFail");
                // No reply goes to the page here, and waitingForAd is left as it was; the next
                // full-screen displayAD starts a new load because the pending flag is now set.
                fullScreenAdReady = false;
                fullScreenRequestPending = true;
            }
            catch ( Exception e)
            {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }


        }

        @Override
        public void onFullVideoAdPlayStart(String item_space_id)
        {
            adPlaying = true;
            AdLogger.logInfo("H5游戏 onFullVideoAdPlayStart");
        }

        @Override
        public void onFullVideoAdPlayEnd(String item_space_id)
        {
            try
            {
                AdLogger.logInfo("H5游戏 onFullVideoAdPlayEnd");
                fullScreenAdReady = false;
                fullScreenRequestPending = true;
            }
            catch ( Exception e)
            {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }

        }

        @Override
        public void onFullVideoAdClick(String item_space_id)
        {
            AdLogger.logInfo("H5游戏 onFullVideoAdClick");
        }

        @Override
        public void onFullVideoAdClose(String item_space_id)
        {
            try
            {
                AdLogger.logInfo("H5游戏 onFullVideoAdClose");
                // After each close the next full-screen ad is preloaded; the pending flag stays
                // false until that load reports back.
                adPlaying = false;
                fullScreenAdReady = false;
                fullScreenRequestPending = false;
                AdLogger.logInfo("H5游戏 onFullVideoAdClose adsFullScreenRequest");
                rewardedVideoAd.adsFullScreenRequest(requestFullAdId);
            }
            catch ( Exception e)
            {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }

        }
    };


    /**
     * Called by DraggableAdView when the ball is tapped. An empty ball ad id opens the ball URL in
     * AdWending_WebViewActivity. Otherwise an interactive request is made, and interactiveListener
     * plays that ad once the path is fetched.
     */
    @Override
    public void onClick2()
    {
        try
        {
            if (ballData.getBalladid().equals(""))
            {
                Intent intent = new Intent();
                intent.setClass(this, AdWending_WebViewActivity.class);
                intent.putExtra("url", ballData.getBallurl());
                startActivity(intent);
            }
            else
            {
                if (rewardedVideoAd != null)
                {
                    rewardedVideoAd.setYtInteractiveListener(interactiveListener);
                    rewardedVideoAd.adsInteractiveRequest(ballData.getBalladid());
                }
            }
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * Starts the first rewarded and full-screen loads together. Both pending flags are still
     * false, so displayAD calls made during these loads wait for the results instead of requesting
     * again.
     */
    @Override
    public void onVideoAdItSuccess()
    {
        try
        {
            AdLogger.logInfo("H5游戏 广告初始化成功");
            AdLogger.logInfo("H5游戏 adsRequest");
            rewardedVideoAd.adsRequest(requestAdId);
            AdLogger.logInfo("H5游戏 adsFullScreenRequest");
            rewardedVideoAd.adsFullScreenRequest(requestFullAdId);
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }


    }

    /**
     * When the SDK fails to start, the page is told noad true so the game is not left waiting for
     * an ad.
     */
    @Override
    public void onVideoAdItFailure()
    {
        try
        {
            AdLogger.logInfo("H5游戏 广告初始化失败");
            webView.callHandler("adresult", new JSONObject[]{buildAdResult("true")});
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }
}
