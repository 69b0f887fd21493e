/*
 * Plays a video ad from the path passed in the launching intent, then replaces it with a web page
 * once playback completes. A background thread posts a tick to uiHandler every 500 ms, and the
 * main thread uses each tick to show the seconds left. The volatile flag timerActive separates the
 * two phases: while it is true, back presses are swallowed and closing sends no close notice.
 * After onCompletion clears it, the thread stops, the first page navigation is reported as a
 * click, and closing is reported. Downloads started from the page run through DownloadTask, which
 * reports the saved path back to uiHandler so the previous file can be deleted.
 */
package com.tellatix.videoad.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.util.DownloadTask;
import com.tellatix.videoad.util.ErrorCodeMapper;
import com.tellatix.videoad.ad.AdCallbackBase;
import com.tellatix.videoad.mylibrary.R;

import java.io.File;

/**
 * Acts as its own listener for the player's prepared, completion and error events and for button
 * clicks; initViews registers all of them.
 */
public class AdWending_TestVideoActivity extends AdWending_BaseActivity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnPreparedListener,View.OnClickListener {
    RelativeLayout webLayout;
    ImageView muteButton,closeButton;
    //倒计时
    TextView timeText;
    /**
     * Countdown length in seconds; initViews sets it to a fixed 10 rather than reading it from the
     * video.
     */
    double videoDuration;
    //视频
    VideoView videoView;
    RelativeLayout videoLayout;
    MediaController mediaController;
    /**
     * Assigned only in onPrepared, so it stays null until the video first prepares; onResume and
     * the mute branch of onClick check for that.
     */
    MediaPlayer mediaPlayer;
    //app推广
    WebView webView;
    /**
     * Read from the "loadPath" intent extra and parsed as a URI, so a missing extra makes
     * Uri.parse throw inside initViews' try block.
     */
    String loadPath;//视频地址
    String adId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // The layout must be set before initViews, because every findViewById there looks up a
            // view in this layout.
            setContentView(R.layout.adwending_activity_videoplay);

            initViews();

        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    private void initViews() {
        try{
            timeText = findViewById(R.id.endTime);
            videoView = findViewById(R.id.videoView);
            webView = findViewById(R.id.webview);
            webLayout = findViewById(R.id.webLin);
            closeButton = findViewById(R.id.close);

            videoLayout = findViewById(R.id.videoRel);
            muteButton = findViewById(R.id.jinying);
            // Selected means sound on; onClick flips this state together with the player volume,
            // so the two must be changed as a pair.
            muteButton.setSelected(true);

            Intent intent = getIntent();
            loadPath = intent.getStringExtra("loadPath");
            adId = intent.getStringExtra("adid");

            mediaController = new MediaController(this);
            videoView.setVideoURI(Uri.parse(loadPath));
            videoView.setMediaController(mediaController);
            // The controller is attached but hidden, so the viewer gets no seek or pause controls.
            mediaController.setVisibility(View.GONE);

            //点击事件
            closeButton.setOnClickListener(this);
            muteButton.setOnClickListener(this);

            //监听
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);

            videoDuration = 10;

            // 有声广告播放开始
            if (AdCallbackBase.sharedCallback != null) {
                // Sent as soon as the views are wired, before the player has reported that it is
                // prepared.
                AdCallbackBase.sharedCallback.notifyVideoPlayStart(adId);
            }
            //倒计时
            timerActive = true;
            startTimer();

            //cp相关链接
            initWebView();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Volatile because the main thread writes it (onCompletion, onDestroy) while the timer thread
     * reads it on every pass.
     */
    volatile boolean timerActive = true;
    /**
     * Ticks every 500 ms until onCompletion or onDestroy clears timerActive. UI work is posted through uiHandler
     * because this thread cannot touch views.
     */
    private void startTimer() {
        try{
            //开启线程,每500毫秒发送一次更新时间的消息
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        while (timerActive)
                        {
                            // The message carries no data; the handler reads the current position
                            // itself when it runs.
                            uiHandler.sendEmptyMessage(MSG_UPDATE_TIME);
                            Thread.sleep(500);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                    }

                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // the player paused in onPause plays on (a surface that was destroyed starts it once prepared again)
        if (mediaPlayer != null && timerActive) {
            // videoView is started rather than mediaPlayer, so the view can restart playback
            // itself if its surface was recreated.
            videoView.start();
        }
    }
    //播放停止存储时间
    int seekPosition = -1;
    @Override
    protected void onPause() {
        super.onPause();
        try{
            if(videoView.isPlaying()){
                mediaPlayer.pause();
                // The position is taken after pausing, so it matches the frame where playback
                // stopped.
                seekPosition = mediaPlayer.getCurrentPosition();
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    final private int MSG_URL_READY = 10; // 视频下载成功，可以删除之前的视频文件了
    /**
     * No case in uiHandler's switch handles this code, so status messages from DownloadTask have
     * no effect here.
     */
    final private int MSG_DOWNLOAD_STATUS = 11; //下载状态，进度

    final private int MSG_UPDATE_TIME = 1;//更新时间
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. Both the timer thread and DownloadTask deliver through it.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //观察消息,当消息为1设置剩余时间文字,为10通知回调处理下载地址
            try{
                switch (msg.what) {
                    case MSG_UPDATE_TIME:
                        // Integer division is done first: at 3500 ms the position gives 3, and 10
                        // − 3 is shown as "7". Past 10 s the text goes negative, because only
                        // completion stops the ticks.
                        timeText.setText(""+(int)(videoDuration -videoView.getCurrentPosition() /1000));
                        break;
                    case MSG_URL_READY:
                        String previousUrl = currentUrl;
                        // currentUrl is updated before the checks, so the newest path is kept even
                        // when nothing is deleted.
                        currentUrl = (String) msg.obj;
                        // An empty path means there is nothing to delete; the same path is the new file.
                        if (previousUrl.isEmpty() || previousUrl.equals(currentUrl)) {
                            return false;
                        }
                        if (AdCallbackBase.sharedCallback != null) {
                            AdCallbackBase.sharedCallback.deleteVideoFile(previousUrl);
                        }
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }

            return false;
        }
    });
    //当前播放视频链接
    String currentUrl="";
    /**
     * Tracks the player volume: false means full volume (1f), true means 0f.
     */
    boolean muted = false;
    /**
     * Reset here so a single click is reported per page; shouldOverrideUrlLoading clears it after
     * the first navigation that follows completion.
     */
    boolean firstLoad = true;
    private void initWebView() {

        try{
            firstLoad = true;

            // 启用JavaScript
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            // 禁止访问文件系统，包括加载本地文件
            webSettings.setAllowFileAccess(false);

            // 设置自适应屏幕，两者合用
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //自适应屏幕
            webSettings.setSupportZoom(true); //缩放至屏幕的大小
            // 缩放操作
            webSettings.setBuiltInZoomControls(true); //原网页基础上缩放
            webSettings.setUseWideViewPort(true); //与下面的合用
            webSettings.setLoadWithOverviewMode(true);

            // App cache, database and DOM storage let the page keep state between its own loads.
            webSettings.setAppCacheEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);

            // Loaded immediately, during playback, so the page is likely to be ready when
            // onCompletion makes webLayout visible.
            webView.loadUrl("https://mobile.yangkeduo.com/duo_coupon_landing.html?goods_id=57090982245&pid=YOUR_PID&cpsSign=YOUR_CPS_SIGN&duoduo_type=2");

            // 设置Web视图
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    try{
                        //第一次跳走后才算用户点击
                        // (once: the page shows only after the video, so a redirect while it loads is no click)
                        if(firstLoad && !timerActive){
                            firstLoad = false;
                            if (AdCallbackBase.sharedCallback != null) {
                                AdCallbackBase.sharedCallback.notifyVideoClick(adId);
                            }
                        }

                        // 改写shouldOverrideUrlLoading，用于拦截处理非http|https开头的URL
                        if (url == null) {
                            return false;
                        }

                        if (!(url.startsWith("http") || url.startsWith("https"))) {
                            try {
                                // 唤起 APP
                                openExternal(AdWending_TestVideoActivity.this, Uri.parse(url));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return true;
                        }

                        // Below Android 8.0 the URL is loaded explicitly in this WebView and the
                        // original navigation is cancelled by returning true.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // Android 8.0以下
                            if (webView != null) {
                                webView.loadUrl(url); // 使用webView加载该url
                            }
                            return true;
                        }

                        // Android 8.0及以上交给WebView自行处理
                        return false;
                    }catch (Exception e){
                        e.printStackTrace();
                        // Returning true cancels the navigation, so an exception here leaves the
                        // page where it was.
                        return true;
                    }

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Defers to WebViewClient's default handling, which cancels loads that hit
                    // certificate errors.
                    super.onReceivedSslError(view, handler, error);
                }
                //加载错误的时候隐藏
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    //出错后的界面
                    try{
                        // Hides the whole WebView on a load error; webLayout itself stays visible
                        // after completion.
                        view.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                    }

                }

            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });

            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    try{
                        // File is used only to take the last path segment as the file name:
                        // ".../files/app.apk" saves as "app.apk" under ApiConfig.videoCacheDir.
                        File urlFile = new File(url);
                        // The task reports back through uiHandler: MSG_URL_READY carries the
                        // finished path as msg.obj, which the handler stores in currentUrl.
                        DownloadTask downloadTask = new DownloadTask(url,
                                ApiConfig.videoCacheDir,urlFile.getName(), 4, uiHandler, MSG_URL_READY,
                                MSG_DOWNLOAD_STATUS);
                        downloadTask.start();

                    }catch (Exception e){
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                    }

                }
            });

        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * 使用系统程序打开外部链接.
     *
     * @param context the context
     * @param uri     the uri
     */
    public boolean openExternal(Context context, Uri uri) {
        // Stays false unless an activity was actually started, including when context or uri is
        // null.
        boolean handled = false;
        if (null != context && null != uri) {
            try {
                // 使用系统默认的打开方式
                Intent launchBrowser = new Intent("android.intent.action.VIEW", uri);
                launchBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector leaves resolution to the intent's action, data
                // and BROWSABLE category alone.
                launchBrowser.setComponent(null);
                launchBrowser.setSelector(null);
                // NEW_TASK lets the launch work even when the given context is not an activity.
                launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // 检查可以打开相应url的app，增加唤起状态
                if (context.getPackageManager().resolveActivity(launchBrowser,
                        PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(launchBrowser);
                    handled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return handled;
    }

    //播放期间拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try{
                //播放期间不能退出
                if(timerActive){
                    return true;
                }
                // 有声广告关闭
                if (AdCallbackBase.sharedCallback != null) {
                    AdCallbackBase.sharedCallback.notifyVideoClose(adId);
                }
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }

        }
        // After completion, the close notice is sent first, then default handling runs, which
        // normally finishes the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        try{
            int viewId = v.getId();
            if (viewId == R.id.jinying) {

                //播放器没有初始化好,有可能点击的情况
                if(mediaPlayer!=null){
                    //静音
                    if(muted){
                        muted = false;
                        muteButton.setSelected(true);
                        mediaPlayer.setVolume(1f,1f);
                    }
                    else{
                        muted = true;
                        muteButton.setSelected(false);
                        mediaPlayer.setVolume(0f,0f);
                    }
                }

            } else if (viewId == R.id.close) {
                // Closing is only reported after the video finished; a close during playback
                // finishes the activity without a notice.
                if(!timerActive){
                    // 视频关闭
                    if (AdCallbackBase.sharedCallback != null) {
                        AdCallbackBase.sharedCallback.notifyVideoClose(adId);
                    }
                }
                // Runs in both cases, so the button always closes the screen.
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try{
            //视频准备好后从保存的位置开始播放
            mediaPlayer = mp;
            // Resumes from the position onPause stored; before any pause seekPosition is still -1.
            mediaPlayer.seekTo(seekPosition);
            mediaPlayer.start();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    boolean adNotFinished = true;
    @Override
    public void onCompletion(MediaPlayer mp) {
        try{
            // 有声广告播放结束
            if (AdCallbackBase.sharedCallback != null) {
                // The end and cp notices are sent before the layouts swap and before timerActive
                // is cleared.
                AdCallbackBase.sharedCallback.notifyVideoPlayEnd(adId);
            }

            if (AdCallbackBase.sharedCallback != null) {
                AdCallbackBase.sharedCallback.notifyVideoCp(adId);
            }

            videoLayout.setVisibility(View.GONE);
            webLayout.setVisibility(View.VISIBLE);

            // Clearing the flag stops the timer thread after its current sleep. It also lets the
            // back key and close button report closing, and lets the next page navigation count as
            // a click.
            timerActive = false;
            adNotFinished =false;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //错误提示
        int defaultErrorCode = 610002;
        // Uses the fixed code 610002; the player's what and extra values are not used.
        String errMsg = ErrorCodeMapper.mapErrorCode(defaultErrorCode) + "激励视频播放出错";
        // The message with what = 0 goes to handler, which this class does not declare, so it is
        // inherited from AdWending_BaseActivity.
        handler.sendMessage(handler.obtainMessage(0, errMsg));
        // Returning false reports the error as not handled by this listener, leaving it to the
        // player's own error handling.
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ends the timer thread of a video closed before its end
        timerActive = false;
    }
}
