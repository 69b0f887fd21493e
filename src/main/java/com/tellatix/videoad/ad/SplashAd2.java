/*
 * Serves fixed content from ApiConfig through the ad callback interface. Reward and full-screen
 * loads post message 100 or 101 to loadHandler, which starts a DownloadTask of the video at
 * testVideoUrl. That task answers with a success or failure message for its slot, and the handler
 * then stores the path and notifies state 1 or 2. An interactive load reports success at once.
 * showSplashAd adds a layout with an image from testImageUrl over the activity, and once the image
 * loads, startCountdown's thread posts message 103 each second until the count reaches zero;
 * initChannel must run first, since every show method uses its activity.
 */
package com.tellatix.videoad.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellatix.videoad.Activity.AdWending_WebViewActivity;
import com.tellatix.videoad.Activity.AdWending_TestVideoActivity;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.ImageLoadListener;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.Views.MyImageView;
import com.tellatix.videoad.YtSplashADListener;
import com.tellatix.videoad.mylibrary.R;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DownloadTask;
import com.tellatix.videoad.util.ErrorCodeMapper;

//开屏广告
public class SplashAd2 extends AdCallbackBase {
    /**
     * Each instance drives three slots: loadRewardAd and loadFullScreenAd download a video into the first and
     * second slot, and loadInteractiveAd prepares the third, interactive slot. showRewardAd, showFullScreenAd and
     * showInteractiveAd then open whatever the matching slot holds.
     */
    private boolean isGame;
    private String developerid;
    private String appid;
    private int mediumid=0;
    /**
     * Set by showSplashAd so message 103 can report the close when the count ends.
     */
    YtSplashADListener splashListener;
    /**
     * Kept by initChannel; every show method and showSplashAd build on it.
     */
    Activity activity;
    /**
     * True means no download is in flight for that slot. Message 100 or 101 clears it before
     * starting one, so a repeated request does not start a second download. The success or the
     * failure message of that slot sets it back.
     */
    boolean firstLoaded = true;
    boolean secondLoaded = true;
    /**
     * Null until the first slot's success message arrives; showRewardAd passes it on as it is.
     */
    String firstVideoPath;
    String secondVideoPath;
    String interactiveUrl;
    /**
     * Each load sets its bean before posting, and the handler reads it when the download ends, so
     * a load repeated during a download makes the finishing callback carry the newer bean and
     * placement.
     */
    private ChannelsBean firstBean;
    private ChannelsBean secondBean;
    private ChannelsBean thirdBean;
    /**
     * Set by showSplashAd before startCountdown can post message 103, which writes the count into
     * it.
     */
    TextView skipText;
    public String firstPlacement;
    public String secondPlacement;
    public String thirdPlacement;

    /**
     * Written on the handler's thread by message 103 and the skip click, and read by the countdown
     * thread as its loop condition.
     */
    int countdown;//广告倒计时
    /**
     * Bound to the Looper of the constructing thread; each DownloadTask gets this handler and the
     * two message codes it answers with.
     */
    private Handler loadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // msg.obj is the downloaded file's path; an empty path marks the slot idle
                    // again but sends neither a success nor a failure callback.
                    case 3://本地下载
                        firstLoaded = true;
                        firstVideoPath = (String) msg.obj;
                        if(!firstVideoPath.equals("")){
                            reported=true;
                            notifyAdCallback(firstBean.getAdid(), 1,firstPlacement,firstBean.getAdtype());
                        }
                        break;
                    case 4:
                        secondLoaded = true;
                        secondVideoPath = (String) msg.obj;
                        if(!secondVideoPath.equals("")){
                            reported=true;
                            notifyAdCallback(secondBean.getAdid(), 1,secondPlacement,secondBean.getAdtype());
                        }

                        break;
                    // 10 and 11 are the failure codes given to the first and second slot's
                    // DownloadTask.
                    case 10://下载失败
                        firstLoaded = true;
                        notifyAdCallback(firstBean.getAdid(), 2,firstPlacement,firstBean.getAdtype());
                        break;
                    case 11:
                        secondLoaded = true;
                        notifyAdCallback(secondBean.getAdid(),2,secondPlacement,secondBean.getAdtype());
                        break;
                    case 100://开始下载
                        if (firstLoaded) {
                            firstLoaded = false;
                            // Both slots use the same folder and file name, testVideo.mp4; the
                            // success code 3 and failure code 10 route the result to the first
                            // slot.
                            new DownloadTask(ApiConfig.testVideoUrl, ApiConfig.videoCacheDir, "testVideo.mp4", 4, loadHandler, 3, 10).start();
                        }
                        break;
                    case 101:
                        if (secondLoaded) {
                            secondLoaded = false;
                            // Same file as the first slot; codes 4 and 11 route the result to the
                            // second slot.
                            new DownloadTask(ApiConfig.testVideoUrl, ApiConfig.videoCacheDir, "testVideo.mp4", 4, loadHandler, 4, 11).start();
                        }
                        break;
                    case 102:

                        // The third slot has no download. It reports success at once and leaves
                        // showInteractiveAd an empty URL.
                        interactiveUrl="";
                        notifyAdCallback(thirdBean.getAdid(), 1,thirdPlacement,thirdBean.getAdtype());
                        break;
                    case 103:
                        // Worked through: with time 5 the label reads 4 at once, then 3, 2, 1 and
                        // 0 a second apart, and onSplashClose fires with the 0, about four seconds
                        // after the image loaded.
                        countdown--;
                        skipText.setText("跳过广告"+countdown);
                        // Only an exact zero closes, so a count already at zero or below from the
                        // skip click is not reported again here.
                        if(countdown==0){
                            if(splashListener!=null){
                                splashListener.onSplashClose();
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
            }
            return false;
        }
    });
    boolean reported = false;
    boolean displayed = false;


    /**
     * Registers this instance as AdCallbackBase.sharedCallback, replacing whichever ad registered
     * before.
     */
    public SplashAd2(String developerid,String appid,int mediumid,boolean isGame) {
        try {
            this.developerid=developerid;
            this.appid=appid;
            this.mediumid=mediumid;
            this.isGame=isGame;
            AdCallbackBase.sharedCallback=this;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void initChannel(YtInitInfo.ChannelsBean channelsBean, Activity activity) {
        try {
            this.activity = activity;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void loadRewardAd(ChannelsBean channelBean, String placement) {
        super.loadRewardAd(channelBean,placement);
        try {
            firstBean=channelBean;
            firstPlacement=placement;
            // The load goes through the handler so the in-flight check and the download start run
            // on the handler's thread.
            loadHandler.sendEmptyMessage(100);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void loadFullScreenAd(ChannelsBean channelBean, String placement) {
        super.loadFullScreenAd(channelBean,placement);
        try {
            secondBean=channelBean;
            secondPlacement=placement;
            loadHandler.sendEmptyMessage(101);

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void loadInteractiveAd(ChannelsBean channelBean, String placement) {
        super.loadInteractiveAd(channelBean,placement);
        try {
            thirdBean=channelBean;
            thirdPlacement=placement;
            loadHandler.sendEmptyMessage(102);

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void showRewardAd(ChannelsBean channelBean, String placement) {
        super.showRewardAd(channelBean,placement);
        try {
            Intent intent = new Intent();
            intent.setClass(activity, AdWending_TestVideoActivity.class);
            intent.putExtra("loadPath", firstVideoPath);
            // The "adid" extra carries the placement, not the channel's ad id.
            intent.putExtra("adid", placement);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void showFullScreenAd(ChannelsBean channelBean, String placement) {
        super.showFullScreenAd(channelBean,placement);
        try {
            Intent intent = new Intent();
            intent.setClass(activity, AdWending_TestVideoActivity.class);
            intent.putExtra("loadPath", secondVideoPath);
            intent.putExtra("adid", placement);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }
    //跳转交互式广告页面
    @Override
    public void showInteractiveAd(ChannelsBean channelBean, String placement) {
        super.showInteractiveAd(channelBean,placement);
        try {
            Intent intent = new Intent();
            intent.setClass(activity, AdWending_WebViewActivity.class);
            // Empty after a load and null if no load ran.
            intent.putExtra("url", interactiveUrl);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void showSplashAd(ChannelsBean channelBean, boolean autoHideAd, int time, String appTitle, final String appDesc, ViewGroup container,
                             final YtSplashADListener listener, final String placement) {
        super.showSplashAd(channelBean,autoHideAd, time,appTitle,appDesc,container,listener,placement);
        try {
            View splashView = View.inflate(activity, R.layout.adwending_test_splash, null);
            final MyImageView path = (MyImageView) splashView.findViewById(R.id.path);
            skipText = (TextView) splashView.findViewById(R.id.time);

            final LinearLayout timeLin = (LinearLayout) splashView.findViewById(R.id.time_Lin);
            splashListener = listener;
            // The time argument is the count in seconds that message 103 decrements.
            countdown = time;
            // The container only decides whether the bottom strip with the app's icon, title and
            // description is filled and shown; the splash is added to the activity's content, not
            // to the container.
            if (container != null) {
                TextView title = (TextView) splashView.findViewById(R.id.title);
                ImageView logo = (ImageView) splashView.findViewById(R.id.icon);
                TextView content = (TextView) splashView.findViewById(R.id.content);
                LinearLayout btmLin = (LinearLayout) splashView.findViewById(R.id.btm_lin);
                ApplicationInfo applicationInfo = activity.getApplicationInfo();
                // The icon is looked up by the name ic_launcher in the host app's package;
                // getIdentifier returns 0 if there is no such drawable.
                int iconId = activity.getResources().getIdentifier("ic_launcher",
                        "drawable", applicationInfo.packageName);
                logo.setImageResource(iconId);
                title.setText(appTitle);
                content.setText(appDesc);
                btmLin.setVisibility(View.VISIBLE);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // addContentView places the splash over the activity's current content, full width and
            // as tall as its content.
            activity.addContentView(splashView, params);
            // Skipping reports the close directly and zeroes the count, so the countdown thread
            // leaves its loop after its current sleep.
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onSplashClose();
                    }
                    countdown=0;
                }
            });

            // The countdown and its row appear only after the image loads; a failed load reports
            // mapped error 200000 with the placement and starts no countdown.
            path.loadImage(ApiConfig.testImageUrl, new ImageLoadListener() {
                @Override
                public void loadImgSuccess() {
                    if (listener != null) {
                        listener.onSplashAdSuccessInTm();
                    }
                    timeLin.setVisibility(View.VISIBLE);
                    startCountdown();

                }

                @Override
                public void loadImgFail() {
                    if (listener != null) {
                        listener.onSplashAdFail(ErrorCodeMapper.mapErrorCode(200000), placement);
                    }
                }
            });
            path.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSplashAdClick();
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }
    /**
     * The loop posts message 103 first and then sleeps a second, so the first tick comes at once;
     * it exits once the handler or the skip click brings countdown to zero.
     */
    private void startCountdown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(countdown>0){
                    loadHandler.sendEmptyMessage(103);
                    try {
                        // An interrupt during the sleep is printed and logged, and the loop goes
                        // on.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
                    }
                }
            }
        }).start();
    }

}
