/*
 * Plays a video ad from a local file, sends tracking URLs for it, counts down the remaining
 * seconds, and when it ends swaps the player for an HTML end card that can open links or start one
 * download at a time. onCreate calls initViews, which reads the intent extras, wires the VideoView
 * listeners, sends the impression trackers and starts a background thread. While adPlaying is
 * true, that thread posts a tick every 500 ms to the main-thread handler, which updates the
 * countdown and fires the playback-percentage trackers; the same handler also receives download
 * results. adPlaying gates the back key, the close callback and the tick loop, and only
 * onCompletion and onDestroy clear it. onDestroy deletes both the played video file and the last
 * downloaded file.
 */
package com.tellatix.videoad.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.tellatix.videoad.Entitys.MyPlaypercentageBean;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.util.DownloadTask;
import com.tellatix.videoad.ad.AdCallbackBase;
import com.tellatix.videoad.mylibrary.R;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Listens to its own VideoView for prepare, completion and error events, and handles clicks on the
 * mute and close buttons.
 */
public class AdWending_VideoActivity extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        View.OnClickListener {
    ImageView closeButton;
    RelativeLayout webContainer;
    WebView webView;
    TextView endTimeText;
    VideoView videoView;
    MediaController mediaController;
    RelativeLayout videoContainer;
    ImageView muteButton;
    /**
     * Must run after setContentView, since every findViewById here depends on that layout. An
     * exception, such as a missing "youDaoEntity" extra, goes up to the catch in onCreate and
     * leaves the rest of the setup undone.
     */
    private void initViews()
    {
        endTimeText = findViewById(R.id.endTime);
        videoView = findViewById(R.id.videoView);
        webView = findViewById(R.id.webview);
        webContainer = findViewById(R.id.webLin);
        closeButton = findViewById(R.id.close);
        videoContainer = findViewById(R.id.videoRel);
        muteButton = findViewById(R.id.jinying);
        // Selected means sound on; onClick flips this together with the muted flag.
        muteButton.setSelected(true);
        Intent videoIntent = this.getIntent();
        adEntity = (YouDaoEntity)getIntent().getExtras().getSerializable("youDaoEntity");
        videoPath = videoIntent.getStringExtra("loadPath");
        adId = videoIntent.getStringExtra("adid");
        ad = adEntity.getAd();
        // Must come before the tick thread starts, because the handler reads playpercentages on
        // every tick.
        buildPlaypercentages(ad.getPlaypercentage() );
        mediaController = new MediaController(this);
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setMediaController(mediaController);
        // The controller is attached but hidden, so no seek or pause controls appear during the
        // ad.
        mediaController.setVisibility(View.GONE);
        // 设置监听
         closeButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        // 显示视频
        HttpUtils.sendCallList(ad.getImptracker());
        // Whole seconds taken from the ad's duration string; the countdown subtracts from this
        // value and the percentage check divides by it.
        videoDuration = parseTimeToSeconds( ad.getVideoduration() );
        // 通知开始播放
        if (AdCallbackBase.sharedCallback != null) {
            AdCallbackBase.sharedCallback.notifyVideoPlayStart(adId);
        }
        adPlaying = true;
        startProgressThread();
        setupWebView();
    }
    /**
     * The thread only posts messages, so all view access stays on the main thread inside handler.
     * The loop checks adPlaying between 500 ms sleeps, so it can run for up to half a second after
     * completion or onDestroy.
     */
    private void startProgressThread(){
        try {
            Thread threadEndTime = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (adPlaying) {
                        handler.sendEmptyMessage(progressTickMsg);
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                        }
                    }
                }
            });
            threadEndTime.start();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // the player paused in onPause plays on (a surface that was destroyed starts it once prepared again)
        if (mediaPlayer != null && adPlaying) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (videoView.isPlaying()) {
                mediaPlayer.pause();
                // Saved only when the video was actually playing; otherwise resumePosition keeps
                // its last value, and onPrepared seeks to it.
                resumePosition = mediaPlayer.getCurrentPosition();
            }
        }catch (Exception e){e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Configures the end-card WebView while the video is still playing; its container stays hidden
     * until onCompletion. clickPending is re-armed so the click trackers go out once per end card.
     */
    private void setupWebView() {
        try {
            clickPending = true;
            WebSettings settings = webView.getSettings();
            // 打开webView中js的执行权限
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(false);
            // 设置渲染排布方式
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // 设置支持缩放
            settings.setSupportZoom(true);
            // 显示缩放工具
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            // 让这个WebView自适应屏幕大小
            settings.setLoadWithOverviewMode(true);
            settings.setAppCacheEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setGeolocationEnabled(true);
            String html = ad.getEndcardhtml();
            // With a null base URL the end-card HTML loads as if from about:blank.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean handled = false;
                    try {
                        if (AdCallbackBase.sharedCallback != null) {
                            AdCallbackBase.sharedCallback.notifyVideoClick(adId);
                        }
                        if (clickPending) {
                            HttpUtils.sendCallList(ad.getClktrackers());
                            clickPending = false;
                        }
                        if (url != null) {
                            if (url.startsWith("http") || url.startsWith("https")) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    if (webView != null) {
                                        webView.loadUrl(url);
                                    }
                                    handled = true;
                                }
                            } else {
                                openExternalUri(AdWending_VideoActivity.this, Uri.parse(url));
                                handled = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Consumes the URL, so a navigation that threw here is not loaded by the
                        // WebView either.
                        handled = true;
                    }
                    return handled;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    try {
                        view.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                    }
                }
            });
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    try {
                        if (downloadAllowed) {
                            downloadAllowed = false;
                            File f = new File(url);
                            DownloadTask downloadTask = new DownloadTask(url, ApiConfig.videoCacheDir,
                                    f.getName(), 1, handler, downloadPathMsg, downloadProgressMsg);
                            downloadTask.start();
                        } else {
                            Toast.makeText(AdWending_VideoActivity.this, "下载中", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    /**
     * Hands the URI to whatever app handles ACTION_VIEW for it. Returns true only if an activity
     * resolved and was started; a null argument, no matching app or an exception gives false.
     * FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an activity.
     */
    public boolean openExternalUri(Context context, Uri uri) {
        boolean result = false;
        if (null == context || null == uri) {
            return result;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolving first avoids the exception that startActivity throws when nothing can
            // handle the URI.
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
                if (adPlaying) return true;
                if (AdCallbackBase.sharedCallback != null) {
                    AdCallbackBase.sharedCallback.notifyVideoClose(adId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Parses an "HH:mm:ss.SSS" string and returns hour*3600 + min*60 + sec, dropping the
     * milliseconds; for example, "00:01:30.500" gives 0 + 60 + 30 = 90. Any parse failure,
     * including a null string, is logged and returns 0.
     */
    public static int parseTimeToSeconds(String timeStr)  {
        int second = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
            Date formatDate = formatter.parse(timeStr);
            int hour = formatDate.getHours();
            int min = formatDate.getMinutes();
            int sec = formatDate.getSeconds();
            if (min > 0){
                min = min * 60;
            }
            if (hour > 0){
                hour = hour * 60 * 60;
            }
            second = hour + min + sec;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return second;
    }

    String adId;
    /**
     * Whole seconds from parseTimeToSeconds; it is 0 when the duration string could not be parsed.
     */
    double videoDuration;
    /**
     * The local file the video plays from; onDestroy deletes it.
     */
    String videoPath = "";
    /**
     * The latest file finished by an end-card download; it stays empty until one arrives.
     */
    String downloadedPath = "";
    /**
     * True until the first end-card navigation sends the click trackers.
     */
    boolean clickPending = true;
    boolean muted = false;
    /**
     * Playback position in milliseconds saved by onPause; onPrepared seeks to it.
     */
    int resumePosition = -1;
    /**
     * Cleared while an end-card download is running.
     */
    boolean downloadAllowed = true;
    YouDaoEntity.AdBean ad;
    YouDaoEntity adEntity;
    /**
     * These message codes are compile-time constants so that they can serve as case labels in
     * handler; they must stay distinct from each other.
     */
    private final int downloadPathMsg = 10;
    private final int downloadProgressMsg = 11;
    private final int progressTickMsg = 1;
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.jinying) {
                if (mediaPlayer != null) {
                    if (muted) {
                        muted = false;
                        muteButton.setSelected(true);
                        mediaPlayer.setVolume(1.0f, 1.0f);
                        HttpUtils.sendCallList(ad.getUnmute());
                    } else {
                        muted = true;
                        muteButton.setSelected(false);
                        mediaPlayer.setVolume(0.0f, 0.0f);
                        HttpUtils.sendCallList(ad.getMute());
                    }
                }
            } else if (R.id.close == id) {
                if (!adPlaying) {
                    if (AdCallbackBase.sharedCallback != null) {
                        AdCallbackBase.sharedCallback.notifyVideoClose(adId);
                    }
                }
                HttpUtils.sendCallList(ad.getVideoclose());
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
    /**
     * Created on the thread that constructs the activity, so messages from the tick thread and
     * from DownloadTask are handled on the main thread, where views may be touched. Returning
     * false only passes the message on to the Handler's own empty handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case progressTickMsg: {
                        // Remaining seconds: integer division truncates the position to whole
                        // seconds; for example, a 30 s video at 12,500 ms shows 30 - 12 = 18.
                        endTimeText.setText(   (int)(videoDuration - videoView.getCurrentPosition()/1000) + ""  );
                        if (playpercentages != null) {
                            for (int i = 0; i < playpercentages.size(); i++) {
                                double checkpoint = playpercentages.get(i).getCheckpoint();
                                try {
                                    // The progress ratio is rounded to two decimals; at 12,500 ms
                                    // of 30 s it is 12/30 = 0.40, which fires a 0.4 checkpoint.
                                    // When videoDuration is 0 the ratio is not finite, BigDecimal
                                    // throws, and the inner catch skips that checkpoint.
                                    double caculatePlay = (videoView.getCurrentPosition() / 1000) / videoDuration;
                                    BigDecimal number = new BigDecimal(caculatePlay);
                                    double played = number.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    // whole seconds over the duration rarely equal a checkpoint,
                                    // so each one fires once it is reached
                                    if (played >= checkpoint && playpercentages.get(i).isCall()) {
                                        HttpUtils.sendCallList(playpercentages.get(i).getUrls());
                                        // Clearing the flag stops this checkpoint's URLs from
                                        // being sent again on later ticks.
                                        playpercentages.get(i).setCall(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    }
                    // a failed download ("" path) allows the next one as well
                    case downloadProgressMsg:
                    case downloadPathMsg: {
                        // the new file stays (onDestroy deletes it); the one downloaded before goes
                        String readyPath = (String) msg.obj;
                        // Re-enables the end-card download listener.
                        downloadAllowed = true;
                        if (!readyPath.isEmpty()) {
                            if (AdCallbackBase.sharedCallback != null && !downloadedPath.isEmpty() && !downloadedPath.equals(readyPath)) {
                                AdCallbackBase.sharedCallback.deleteVideoFile(downloadedPath);
                            }
                            downloadedPath = readyPath;
                        }
                        // 清理三天前的缓存文件
                        long timeThreshold = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 3;
                        // The threshold is 1000*60*60*24*3 = 259,200,000 ms, which still fits in
                        // int before it is widened to long.
                        DeviceUtil.cleanOldFiles(timeThreshold, ApiConfig.videoCacheDir);
                        break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
            return false;
        }
    });
    /**
     * Set in onPrepared and null before then; onResume and the mute toggle check for that.
     */
    MediaPlayer mediaPlayer;
    /**
     * 视频是否正在播放
     */
    volatile boolean adPlaying = true;
    /**
     * 广告还没有播放完
     */
    boolean adNotFinished = true;
    /**
     * 媒体准备完成，开始播放
     *
     * @param mp
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // Stored so that onClick can change the volume and onResume can tell that preparation
            // has happened. Playback starts only while adPlaying is true, from resumePosition.
            mediaPlayer = mp;
            if (adPlaying) {
                mediaPlayer.seekTo(resumePosition);
                mediaPlayer.start();
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 视频播放完毕
     *
     * @param mp
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reports the end and the completion, then swaps the player for the end card. Clearing
        // adPlaying stops the tick thread, unblocks the back key and lets the close button fire
        // notifyVideoClose.
        try {
            if (AdCallbackBase.sharedCallback != null) {
                AdCallbackBase.sharedCallback.notifyVideoPlayEnd(adId);
            }
            if (AdCallbackBase.sharedCallback != null) {
                AdCallbackBase.sharedCallback.notifyVideoCp(adId);
            }
            videoContainer.setVisibility(View.GONE);
            webContainer.setVisibility(View.VISIBLE);
            adPlaying = false;
            adNotFinished = false;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            // Keeps adPlaying true, so the ticks continue and back stays blocked. Returning false
            // leaves the error to VideoView's own handling.
            adPlaying = true;
            HttpUtils.sendCallList(adEntity.getAd().getError());
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return false;
    }
    List<MyPlaypercentageBean> playpercentages;
    /**
     * Copies the ad's checkpoints into mutable beans with the call flag set, which means not yet
     * fired. A null list leaves playpercentages null and the tick skips percentage tracking; a
     * failure part-way keeps the entries copied so far.
     */
    private void buildPlaypercentages(List<YouDaoEntity.AdBean.PlaypercentageBean> ps){
        if (ps != null){
            try {
                playpercentages = new ArrayList<>();
                for (int i = 0; i < ps.size(); i++) {
                    MyPlaypercentageBean item = new MyPlaypercentageBean();
                    item.setCall(true);
                    item.setCheckpoint(ps.get(i).getCheckpoint());
                    item.setUrls(ps.get(i).getUrls());
                    playpercentages.add(item);
                }
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ends the countdown thread of a video closed before its end
        adPlaying = false;
        // Deletes both the played video and the last end-card download, skipping any path that is
        // empty.
        try {
            if (!videoPath.isEmpty()) {
                DeviceUtil.deleteFile(videoPath);
            }
            if (!downloadedPath.isEmpty()) {
                DeviceUtil.deleteFile(downloadedPath);
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before setContentView, or the window feature cannot be applied. Exceptions
        // from the layout or from initViews are only printed, not sent to the error log.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try {
             setContentView(R.layout.adwending_activity_videoplay);
            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
