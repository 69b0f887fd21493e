/*
 * Loads one interactive web ad for a channel and opens it on request. loadInteractiveAd records
 * the channel and placement, starts the load timeout and requests an ad from getPath with
 * loadHandler as the receiver. The handler parses the reply. On a filled success it fires a
 * follow-up requestsPath call and the exposure reports, then notifies state 1; otherwise it
 * notifies state 2. showInteractiveAd then reads the stored ad, fires its click reports and opens
 * the web view screen on the activity kept by initChannel, so the calls must run in the order
 * initChannel, loadInteractiveAd, then showInteractiveAd after a success.
 */
package com.tellatix.videoad.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tellatix.videoad.Activity.AdWending_WebViewActivity;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.InteractiveInfo;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.ApiJsonParser;

//互动式广告
public class InteractiveAd extends AdCallbackBase{
    /**
     * Set only by a successful response. showInteractiveAd needs it; without it the call fails inside its
     * try and is logged.
     */
    InteractiveInfo.AdBean adBean;
    /**
     * These four identify the app to the server and are passed unchanged with every getAPIinfo
     * call.
     */
    private String appid;
    private String developerid;
    private int mediumid=0;
    private boolean isGame;
    Activity activity;
    InteractiveInfo interactiveInfo;
    /**
     * Overwritten by each loadInteractiveAd; the handler reads it when the reply arrives, so
     * callbacks carry the latest placement.
     */
    public String placement;
    private ChannelsBean channelBean;
    /**
     * Created with no Looper argument, so it runs on the Looper of the thread that constructs the
     * ad.
     */
    private Handler loadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // 100 carries the raw response from the getPath request that loadInteractiveAd issues
                    // with this handler.
                    case 100:
                        String response = (String) msg.obj;
                        interactiveInfo = ApiJsonParser.parseInteractive(response);
                        // Any nonzero code reports failure without reading the ad.
                        if (interactiveInfo.getCode() == 0) {
                            adBean = interactiveInfo.getAd();
                            if (adBean != null) {
                                // Passes a null handler, so the reply to this second request is
                                // not processed here.
                                HttpUtils.getAPIinfo(ApiConfig.baseUrl + ApiConfig.requestsPath,channelBean.getChannelid(),placement,appid,developerid,mediumid, isGame, false,null);
                                HttpUtils.sendCallList(adBean.getReportExposureUrl());
                                notifyAdCallback(channelBean.getAdid(), 1,placement,channelBean.getAdtype());
                            } else {
                                notifyAdCallback(channelBean.getAdid(), 2,placement,channelBean.getAdtype());
                            }
                        } else {
                            notifyAdCallback(channelBean.getAdid(), 2,placement,channelBean.getAdtype());
                        }
                        break;
                }
            } catch (Exception e) {
                // A failure here, such as a reply the parser cannot read, sends no state callback
                // from this handler; it is only printed and posted to phoneLogSavePath.
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
            }
            return false;
        }
    });
    public InteractiveAd(String developerid, String appid, int mediumid, boolean isGame) {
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
    public void loadInteractiveAd(ChannelsBean channelBean, String placement) {
            // The base call runs outside the try, so an exception it throws reaches the caller.
            super.loadInteractiveAd(channelBean,placement);
        try {
            this.channelBean=channelBean;
            this.placement=placement;
            reportMissingAdId(channelBean,developerid,placement,appid);
            startLoadTimeout(channelBean.getRetime(),placement,channelBean.getAdid(),channelBean.getAdtype());//开始请求前开始计时
            HttpUtils.getAPIinfo(ApiConfig.baseUrl + ApiConfig.getPath,channelBean.getChannelid(),placement,appid,developerid,mediumid, isGame, false,loadHandler);

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }


    @Override
    public void showInteractiveAd(ChannelsBean channelBean, String placement) {
        super.showInteractiveAd(channelBean,placement);
        try {
            // Click reports go out before the screen opens, and whether or not it opens.
            HttpUtils.sendCallList(adBean.getReportClickUrl());
            Intent intent = new Intent();
            intent.setClass(activity, AdWending_WebViewActivity.class);
            intent.putExtra("url", adBean.getActivityUrl());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }


}
