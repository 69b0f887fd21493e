package com.tellatix.videoad.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tellatix.videoad.Activity.AdWending_VideoActivity;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DownloadTask;
import com.tellatix.videoad.util.ErrorCodeMapper;
import com.tellatix.videoad.util.ApiJsonParser;

//视频广告
public class VideoAd extends AdCallbackBase {
    private String developerid, appid;
    private int mediumid=0;
    private boolean isGame;
    String localVideoPath;
    /**
     * True means no download is running. Message 100 clears it before starting one, and the
     * success message 3 or the failure message 4 sets it back.
     */
    boolean downloading = true;
    Activity activity;
    YouDaoEntity youDaoEntity;
    public String placement;
    private ChannelsBean channelBean;
    private Handler loadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 3://本地下载
                        downloading = true;
                        localVideoPath = (String) msg.obj;
                        // An empty path leaves videoReady false, so the load fails and showRewardAd
                        // reports no fill.
                        if (!localVideoPath.equals("")) {
                            videoReady = true;
                            HttpUtils.sendCallList(youDaoEntity.getAd().getVideoloaded());
                            notifyAdCallback(channelBean.getAdid(), 1,placement,channelBean.getAdtype());
                        } else {
                            notifyAdCallback(channelBean.getAdid(), 2,placement,channelBean.getAdtype());//失败
                        }
                        break;
                    // 4 is the failure code handed to DownloadTask here, and 3 is the success
                    // code.
                    case 4://下载失败
                        downloading = true;
                        notifyAdCallback(channelBean.getAdid(), 2,placement,channelBean.getAdtype());//失败
                        break;
                    case 100://请求成功
                        String response = (String) msg.obj;
                        youDaoEntity = ApiJsonParser.parseYouDao(response);
                        // The file on disk belongs to the previous ad until this one's download ends.
                        videoReady = false;
                        if (youDaoEntity.getCode() == 0) {
                            // Set on any code 0 reply, even one that carries no ad.
                            dataReady = true;
                            if (youDaoEntity.getAd() != null) {
                                String videourl = youDaoEntity.getAd().getVideourl();
                                if (downloading) {
                                    downloading = false;
                                    // The file name is the shared prefix plus the URL's extension,
                                    // so each download of the same type writes the same name.
                                    new DownloadTask(videourl, ApiConfig.videoCacheDir, ApiConfig.videoFilePrefix + DeviceUtil.getFileExtension(videourl)
                                            , 4, loadHandler, 3, 4).start();
                                }

                                // Sent with a null handler, so no reply comes back. It records the
                                // request after the download has started.
                                HttpUtils.getAPIinfo(ApiConfig.baseUrl + ApiConfig.requestsPath, channelBean.getChannelid(), placement, appid, developerid, mediumid, isGame, false,null);
                            } else {
                                notifyAdCallback(channelBean.getAdid(), 2,placement,channelBean.getAdtype());//失败
                                // The inherited handler receives message 0 with the mapped 200000
                                // code and the no-fill text.
                                handler.sendMessage(handler.obtainMessage(0, ErrorCodeMapper.mapErrorCode(200000)+" 广告无填充"));
                            }
                        } else {
                            notifyAdCallback(channelBean.getAdid(), 2,placement,channelBean.getAdtype());//请求失败
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                notifyAdCallback(channelBean.getAdid(), 2,placement,channelBean.getAdtype());//失败
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
            return false;
        }
    });
    boolean videoReady = false;
    boolean dataReady = false;

    /**
     * The last constructed ad becomes the shared callback, until an ad is shown (showRewardAd).
     */
    public VideoAd(String developerid, String appid, int mediumid, boolean isGame) {
        this.developerid = developerid;
        this.appid = appid;
        this.mediumid = mediumid;
        this.isGame = isGame;
        AdCallbackBase.sharedCallback = this;
    }

    @Override
    public void initChannel(YtInitInfo.ChannelsBean channelsBean, Activity activity) {
        // Unlike the other entry points this has no try, and it must be called first. The download
        // path and showRewardAd both use the activity.
        this.activity = activity;
    }
    @Override
    public void loadRewardAd(ChannelsBean channelBean, String placement) {
        super.loadRewardAd(channelBean,placement);
        try {
            this.channelBean=channelBean;
            this.placement=placement;
            reportMissingAdId(channelBean,developerid,placement,appid);
            HttpUtils.getAPIinfo(ApiConfig.baseUrl + ApiConfig.getPath, channelBean.getChannelid(), placement, appid, developerid, mediumid, isGame, false,loadHandler);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    // A full-screen channel (adtype 2) is loaded and shown as a reward one; the video screen tells
    // the listeners apart by the channel's adtype.
    @Override
    public void loadFullScreenAd(ChannelsBean channelBean, String placement) {
        loadRewardAd(channelBean, placement);
    }

    @Override
    public void showFullScreenAd(ChannelsBean channelBean, String placement) {
        showRewardAd(channelBean, placement);
    }

    @Override
    public void showRewardAd(ChannelsBean channelBean, String placement) {
        super.showRewardAd(channelBean,placement);
        try {
            // The file is checked again because the cache directory can be cleared after the
            // download finished.
            if (videoReady && DeviceUtil.fileExists(localVideoPath)) {
                Intent intent = new Intent();
                intent.setClass(activity, AdWending_VideoActivity.class);
                intent.putExtra("loadPath", localVideoPath);
                intent.putExtra("adid", placement);
                // Passed as an Intent extra, so YouDaoEntity has to be Serializable or Parcelable.
                intent.putExtra("youDaoEntity", youDaoEntity);
                // the video screen reports to the ad that showed it
                AdCallbackBase.sharedCallback = this;
                activity.startActivity(intent);
            } else {
                handler.sendMessage(handler.obtainMessage(0, ErrorCodeMapper.mapErrorCode(200000)+" 广告无填充"));

            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

}
