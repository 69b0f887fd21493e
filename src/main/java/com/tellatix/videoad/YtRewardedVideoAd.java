/*
 * Wraps an ad and H5 mini-game SDK behind one object that an app builds with an Activity and its
 * ids. The three-argument constructor sends an init request; the private handler receives the
 * reply as message 100, setYtInfo parses it, and the result is passed to LoadPayVideoUtils as
 * message 1 with the raw body on success or message 2 on failure. The five-argument constructor
 * instead fetches game channel info, keeps the channel list and a title, and reports the outcome
 * to the YtSdkItListener held by LoadPayVideoUtils. The ad request, play, report and listener
 * methods forward to that LoadPayVideoUtils and return quietly when it is null, which happens when
 * the constructor arguments failed validation. The H5 launch methods read the first game channel
 * and pick the Activity to start from its src value.
 */
package com.tellatix.videoad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tellatix.videoad.Activity.AdWending_Game_List_Activity;
import com.tellatix.videoad.Activity.AdWending_H5Game_Adwd_Activity;
import com.tellatix.videoad.Activity.AdWending_H5Game_Tip_Activity;
import com.tellatix.videoad.Activity.AdWending_H5Game_User_Item_Activity;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Entitys.YtVideoInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.ApiJsonParser;
import com.tellatix.videoad.util.AdLogger;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.util.ImageLoader;

import java.util.List;

public class YtRewardedVideoAd {

    /**
     * Activity used to initialise DeviceUtil, as the context for the helpers and to start the game
     * Activities. It is public and can be reassigned from outside after construction.
     */
    public Activity context;
    public String itemspaceid;
    public String developerid;
    /**
     * Filled only by the five-argument constructor's info callback, and null until that reply
     * arrives. getH5Path, getMediumid and both startH5Activity overloads fall back to defaults or
     * return early while it is null or empty, and they only ever read index 0.
     */
    private List<YtVideoInfo.GamechannelsBean> gamechannels;
    /**
     * Set by setYtInfo from the init reply. Only whether it is null or empty matters here: that
     * alone decides whether message 1 or message 2 goes to LoadPayVideoUtils.
     */
    private List<YtInitInfo.ChannelsBean> channels;

    /**
     * Stays null when the constructor rejects its arguments or throws before this assignment.
     * Every method that forwards to it first checks for that, except splashAd.
     */
    private LoadPayVideoUtils loadPayVideoUtils;

    public static final String TAG = "YtRewardedVideoAd.Api:";
    public ImageLoader imageUtils;
    /**
     * Self reference, assigned first in both constructors.
     */
    public YtRewardedVideoAd ytRewardedVideoAd;
    private GameInfoUtils gameInfoUtils;
    /**
     * Set from the info reply, with a fixed fallback text. It is passed as an extra only when
     * starting the src 2 game list.
     */
    private String gametitle;

    /**
     * 设置是否打印日志
     *
     * @param state true<打印/false<不打印
     */
    public static void setLog(boolean state) {
        // AdLogger.DEBUG is static, so the setting applies to every instance. The Log.d line
        // itself always prints, whatever the flag.
        AdLogger.DEBUG = state;
        Log.d(TAG, "log状态:" + state);
    }

    /**
     * 用于提前构建webview缓存，针对有h5 符合条件的游戏id
     */
    public static void preLoadH5(final Application application, String developerid, String requestAdid, final String itemspaceid) {
        try {
            // Any missing id or a null Application stops the call before any network request, and
            // nothing is preloaded.
            if (DeviceUtil.isNullOrEmpty(developerid) || DeviceUtil.isNullOrEmpty(requestAdid) || DeviceUtil.isNullOrEmpty(itemspaceid) || application == null) {
                Log.d(TAG, "传入的参数有误");
                return;
            }

            // Gives DeviceUtil a context before the request, so the IMEI, Android ID and model
            // lookups in the callback have one to use.
            DeviceUtil.setContext(application.getApplicationContext());
            // new Handler(Callback) binds to the calling thread's Looper, so this method has to be
            // called on a thread that has one, such as the main thread. Otherwise the constructor
            // throws and the catch below logs the exception.
            HttpUtils.sdkInit(ApiConfig.baseUrl + ApiConfig.infoPath, -1, requestAdid, itemspaceid, developerid, -1, false, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    try {
                        switch (msg.what) {
                            // Message 100 carries the response body in obj. Any other message is
                            // ignored here.
                            case 100:
                                YtVideoInfo ytVideoInfo = ApiJsonParser.parseYtVideo(msg.obj.toString());
                                if (ytVideoInfo.getCode() == 0) {
                                    final List<YtVideoInfo.GamechannelsBean> gamechannels = ytVideoInfo.getGamechannels();
                                    if (gamechannels != null && gamechannels.size() > 0) {
                                        // Only the first channel is preloaded, even when the reply
                                        // lists several.
                                        YtVideoInfo.GamechannelsBean gamechannelsBean = gamechannels.get(0);
                                        if (gamechannelsBean != null && application != null) {
                                            switch (gamechannelsBean.getSrc()) {
                                                case 0:
                                                    // The load result is ignored. The only goal is to
                                                    // open the page ahead of time, as the method's
                                                    // javadoc describes.
                                                    DeviceUtil.openUrlInWebView(application.getApplicationContext(), gamechannels.get(0).getUrl() + "&deviceId=" + DeviceUtil.getImei() + "&muid=" + DeviceUtil.getImei(), new WebViewOnLoad() {
                                                        @Override
                                                        public void onLoad(boolean b) {

                                                        }
                                                    });
                                                    break;

                                                case 1:
                                                    DeviceUtil.openUrlInWebView(application.getApplicationContext(), gamechannels.get(0).getUrl() + "?appid=" + itemspaceid + "&deviceId=" + DeviceUtil.getAndroidId() + "&model=" + DeviceUtil.getDeviceModel(), new WebViewOnLoad() {
                                                        @Override
                                                        public void onLoad(boolean b) {

                                                        }
                                                    });
                                                    break;
                                            }
                                        }

                                    }
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                    }
                    // Returning false lets Handler also call its own handleMessage, which does
                    // nothing for a plain Handler.
                    return false;
                }
            }), true);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * @param context     上下文
     * @param developerid 开发者id
     * @param itemspaceid 产品标识id
     */
    public YtRewardedVideoAd(Activity context, String developerid, String itemspaceid) {
        try {
            ytRewardedVideoAd = this;
            this.context = context;
            this.developerid = developerid;
            this.itemspaceid = itemspaceid;

            if (context == null || DeviceUtil.isNullOrEmpty(developerid) || DeviceUtil.isNullOrEmpty(itemspaceid)) {
                Log.d(TAG, "传入的参数有误");

                return;
            }

            // DeviceUtil is initialised, and the user agent stored, before the helpers are built
            // and the init request goes out.
            onItemInit();
            AdLogger.logInfo("广告初始化");
            loadPayVideoUtils = new LoadPayVideoUtils(context, developerid, itemspaceid);
            gameInfoUtils = new GameInfoUtils();
            // The reply is delivered to the handler field. That field is already set here, because
            // field initialisers run before the constructor body.
            HttpUtils.sdkInit(ApiConfig.baseUrl + ApiConfig.initPath, -1, "", itemspaceid, developerid, -1, false, handler, false);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * 初始化平台
     */
    public void onItemInit() {
        try {
            DeviceUtil.init(context, context);
            DeviceUtil.saveScreenSize();

            DeviceUtil.requestPermissions();

            imageUtils = new ImageLoader();

            // The user agent is stored only while the saved value is empty, so later instances
            // reuse the first value stored.
            if (DeviceUtil.getString(DeviceUtil.userAgentKey, "").equals("")) {
                DeviceUtil.putString(DeviceUtil.userAgentKey, DeviceUtil.getUserAgent());
            }


        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * 构造方法
     */
    public YtRewardedVideoAd(final Activity context, String developerid, String itemspaceid, String requestAdid, String requestFullAdid) {
        try {
            ytRewardedVideoAd = this;
            this.context = context;
            this.developerid = developerid;
            this.itemspaceid = itemspaceid;
            this.requestAdid = requestAdid;
            this.requestFullAdid = requestFullAdid;

            if (context == null || DeviceUtil.isNullOrEmpty(developerid) || DeviceUtil.isNullOrEmpty(itemspaceid) || DeviceUtil.isNullOrEmpty(requestAdid) || DeviceUtil.isNullOrEmpty(requestFullAdid)) {
                Log.d(TAG, "传入的参数有误");

                return;
            }
            onItemInit();


            loadPayVideoUtils = new LoadPayVideoUtils(context, developerid, itemspaceid);
            gameInfoUtils = new GameInfoUtils();
            AdLogger.logInfo("游戏初始化");

            // The outcome reaches the app only through the YtSdkItListener. The listener is read
            // when the reply arrives, so a listener set right after construction but before the
            // reply still gets called.
            HttpUtils.getSDKInfo(ApiConfig.baseUrl + ApiConfig.infoPath, -1, requestAdid, itemspaceid, developerid, -1, false, true, context, new LoadPayInfoListener() {
                @Override
                public void onResult(String result) {
                    try {
                        AdLogger.logInfo("游戏result " + result);
                        YtVideoInfo ytVideoInfo = ApiJsonParser.parseYtVideo(result);
                        // A non-zero code means failure, whatever else the reply holds.
                        if (ytVideoInfo.getCode() != 0) {
                            if (loadPayVideoUtils.getYtSdkItListener() != null) {
                                loadPayVideoUtils.getYtSdkItListener().onVideoAdItFailure();
                            }
                        } else {
                            // Both a null title and the literal string "null" get the fixed
                            // fallback title.
                            if (ytVideoInfo.getGametitle() != null) {
                                if (ytVideoInfo.getGametitle().equals("null")) {
                                    gametitle = "精品小游戏";
                                } else {
                                    gametitle = ytVideoInfo.getGametitle();
                                }
                            } else {
                                gametitle = "精品小游戏";
                            }

                            // Code 0 alone is not enough to succeed. An empty or missing channel
                            // list still reports failure, because the H5 methods have nothing to
                            // launch.
                            gamechannels = ytVideoInfo.getGamechannels();
                            if (gamechannels != null && gamechannels.size() > 0) {
                                if (loadPayVideoUtils.getYtSdkItListener() != null) {
                                    loadPayVideoUtils.getYtSdkItListener().onVideoAdItSuccess();
                                }
                            } else {
                                if (loadPayVideoUtils.getYtSdkItListener() != null) {
                                    loadPayVideoUtils.getYtSdkItListener().onVideoAdItFailure();
                                }
                            }

                        }
                    } catch (Exception e) {
                        // A parse error is reported as an init failure as well, so the app always
                        // gets one callback when a listener is set.
                        e.printStackTrace();
                        if (loadPayVideoUtils.getYtSdkItListener() != null) {
                            loadPayVideoUtils.getYtSdkItListener().onVideoAdItFailure();
                        }


                        HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));

                    }
                }

                @Override
                public void onError() {
                    try {

                        if (loadPayVideoUtils.getYtSdkItListener() != null) {
                            loadPayVideoUtils.getYtSdkItListener().onVideoAdItFailure();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();


                        HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }


    /**
     * Parses the init reply and turns it into message 1 or 2 for LoadPayVideoUtils. For example,
     * code 0 with two channels sends 1 together with the raw body, code 0 with an empty list sends
     * 2, and code 5 sends 2. It does nothing when loadPayVideoUtils is null.
     */
    private void setYtInfo(String result) {

        try {
            if (loadPayVideoUtils != null) {


                AdLogger.logInfo("数据已经回传" + result);
                YtInitInfo ytInitInfo = ApiJsonParser.parseYtInit(result);
                if (ytInitInfo.getCode() == 0) {
                    channels = ytInitInfo.getChannels();
                    if (channels == null) {
                        AdLogger.logInfo("channels = null");
                        loadPayVideoUtils.sendHandler(2, null);
                    } else if (channels.size() == 0) {
                        AdLogger.logInfo("channels size = 0");
                        loadPayVideoUtils.sendHandler(2, null);
                    } else {
                        loadPayVideoUtils.sendHandler(1, result);
                    }

                } else {
                    AdLogger.logInfo("ytInitInfo.getCode() = " + ytInitInfo.getCode());
                    loadPayVideoUtils.sendHandler(2, null);
                }

            }


        } catch (Exception e) {
            AdLogger.logInfo("异常了");
            // On an exception, empty message 2 is posted to this object's own handler, which
            // passes it on to loadPayVideoUtils later. The end result matches the other failure
            // paths, but it happens asynchronously.
            handler.sendEmptyMessage(2);
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }


    /**
     * Points DeviceUtil at the given context, then saves the oaid under ApiConfig.oaidKey so later
     * DeviceUtil reads can use it.
     */
    public void setOaid(Context context, String oaid) {
        try {
            DeviceUtil.setContext(context);
            DeviceUtil.putString(ApiConfig.oaidKey, oaid);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Created while the object is built, on the constructing thread's Looper. Message 100 passes
     * the reply body to setYtInfo, and message 2 passes the failure straight on to
     * LoadPayVideoUtils.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {


                    case 100:
                        setYtInfo(msg.obj.toString());

                        break;
                    case 2:
                        if (loadPayVideoUtils != null) {
                            loadPayVideoUtils.sendHandler(2, null);
                        }

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
            return false;
        }
    });

    private String requestAdid;
    private String requestFullAdid;

    /**
     * Defaults to true and goes as the backState extra to every H5 Activity. It has to be changed
     * before startH5Activity is called to have any effect.
     */
    boolean backState = true;

    public void setH5BackState(boolean backState) {
        this.backState = backState;
    }

    /**
     * Builds the URL in the src 0 format, whatever the channel's actual src is. It returns an
     * empty string until the info reply has stored at least one channel.
     */
    public String getH5Path() {
        if (gamechannels == null) {
            return "";
        }
        if (gamechannels.size() == 0) {
            return "";
        }
        return gamechannels.get(0).getUrl() + "&deviceId=" + DeviceUtil.getImei() + "&muid=" + DeviceUtil.getImei();

    }

    /**
     * Returns -1 until the info reply has stored at least one channel, otherwise the id of the
     * first channel.
     */
    public int getMediumid() {
        if (gamechannels == null) {
            return -1;
        }
        if (gamechannels.size() == 0) {
            return -1;
        }
        return gamechannels.get(0).getId();
    }

    /**
     * Works only after the five-argument constructor's reply has arrived. Src 0 opens the tip
     * Activity, src 1 opens the Adwd Activity, and src 2 opens the game list, which also gets
     * gametitle. Src 3 and any other value start nothing here. Starting from an Activity context
     * means no new-task flag is needed.
     */
    public void startH5Activity() {
        try {
            if (context == null) {
                AdLogger.logInfo("context = null");
                return;
            }
            if (gamechannels == null) {
                AdLogger.logInfo("gamechannels = null");
                return;
            }
            if (gamechannels.size() == 0) {
                AdLogger.logInfo("gamechannels size = 0");
                return;
            }

            Intent intent = new Intent();
            switch (gamechannels.get(0).getSrc()) {
                case 0:

                    intent.setClass(context, AdWending_H5Game_Tip_Activity.class);
                    intent.putExtra("url", gamechannels.get(0).getUrl());
                    intent.putExtra("developerid", developerid);
                    intent.putExtra("itemspaceid", itemspaceid);
                    intent.putExtra("mediumid", gamechannels.get(0).getId());
                    intent.putExtra("requestAdid", requestAdid);
                    intent.putExtra("requestFullAdid", requestFullAdid);
                    intent.putExtra("backState", backState);
                    context.startActivity(intent);
                    break;

                case 1:
                    intent.setClass(context, AdWending_H5Game_Adwd_Activity.class);
                    intent.putExtra("url", gamechannels.get(0).getUrl());
                    intent.putExtra("developerid", developerid);
                    intent.putExtra("itemspaceid", itemspaceid);
                    intent.putExtra("mediumid", gamechannels.get(0).getId());
                    intent.putExtra("requestAdid", requestAdid);
                    intent.putExtra("requestFullAdid", requestFullAdid);
                    intent.putExtra("backState", backState);
                    context.startActivity(intent);
                    break;

                case 2:
                    intent.setClass(context, AdWending_Game_List_Activity.class);
                    intent.putExtra("url", gamechannels.get(0).getUrl());
                    intent.putExtra("developerid", developerid);
                    intent.putExtra("itemspaceid", itemspaceid);
                    intent.putExtra("mediumid", gamechannels.get(0).getId());
                    intent.putExtra("requestAdid", requestAdid);
                    intent.putExtra("requestFullAdid", requestFullAdid);
                    intent.putExtra("backState", backState);

                    intent.putExtra("gametitle", gametitle);
                    context.startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    public void startH5Activity(String playParam, int isHeng) {
        try {
            // Counterpart for src 3 only; playParam and isHeng travel as "parameters" and
            // "isheng". Other src values do nothing.
            if (context == null) {
                AdLogger.logInfo("context = null");
                return;
            }
            if (gamechannels == null) {
                AdLogger.logInfo("gamechannels = null");
                return;
            }
            if (gamechannels.size() == 0) {
                AdLogger.logInfo("gamechannels size = 0");
                return;
            }

            Intent intent = new Intent();
            switch (gamechannels.get(0).getSrc()) {
                case 3:

                    intent.setClass(context, AdWending_H5Game_User_Item_Activity.class);
                    intent.putExtra("url", gamechannels.get(0).getUrl());
                    intent.putExtra("developerid", developerid);
                    intent.putExtra("itemspaceid", itemspaceid);
                    intent.putExtra("mediumid", gamechannels.get(0).getId());
                    intent.putExtra("requestAdid", requestAdid);
                    intent.putExtra("requestFullAdid", requestFullAdid);
                    intent.putExtra("backState", backState);
                    intent.putExtra("parameters", playParam);
                    intent.putExtra("isheng", isHeng);
                    context.startActivity(intent);
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }


    /**
     * 开屏广告
     */

    public void splashAd(String adid, boolean autoHideAd, int fetchDelay, String appTitle, String appDesc, ViewGroup container, YtSplashADListener ytSplashADListener) {
        // There is no null check on loadPayVideoUtils here. After a failed construction, the call
        // throws and lands in the catch, so it is logged and otherwise ignored.
        try {
            loadPayVideoUtils.setSplashAd(adid, autoHideAd, fetchDelay, appTitle, appDesc, container, ytSplashADListener);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 请求激励视频广告
     */
    public void adsRequest(String adid) {


        // This and the request and play methods below forward the adid unchanged. When
        // loadPayVideoUtils is null they return with no callback at all, and since the listener
        // setters are skipped in that state too, the app never hears back.
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.adsRequest(adid);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * 请求全屏视频广告
     */
    public void adsFullScreenRequest(String adid) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.adsFullScreenRequest(adid);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }


    }

    public void adsInteractiveRequest(String adid) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.adsInteractiveRequest(adid);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 播放激励视频广告
     */
    public void playAd(String adid) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.playAd(adid);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 播放全屏视频广告
     */
    public void playFullScreenAd(String adid) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.playFullScreenAd(adid);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    public void playInteractiveRequest(String adid) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.playInteractiveRequest(adid);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 请求信息流 native广告
     */
    public void adsNativeAdRequest(String adid, int count) {
        // count is passed through unchanged, and the resulting ads are delivered through the
        // listener set by setYtNativeAdListener.
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.adsNativeAdRequest(adid, count);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 展示native广告
     */

    public void registerViewForListener(ViewGroup viewGroup, List<View> clickView, WdNativeAd wdNativeAd, YtNativeClickListener
            wdNativeClickListener) {
        // The click views and the ad object are handed to LoadPayVideoUtils, which owns the click
        // handling. Nothing is registered when the helper is null.
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.registerViewForListener(viewGroup, clickView, wdNativeAd, wdNativeClickListener);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }


    /**
     * 监听下载监听
     */
    public void setItemDownLoadListener(ViewGroup viewGroup, WdNativeAd wdNativeAd, YtNativeDownLoadListener
            wndownloadlistener) {

        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.setItemDownLoadListener(viewGroup, wdNativeAd, wndownloadlistener);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * 视屏上报 开始播放
     */
    public void videoAdReportPlayStart(WdNativeAd advertisement) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.videoAdReportPlayStart(advertisement);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 视屏上报  完成播放
     */
    public void videoAdReportPlayEnd(WdNativeAd advertisement) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.videoAdReportPlayEnd(advertisement);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * Returns silently, without calling the listener, when gameInfoUtils, context or itemspaceid
     * is missing. Only itemspaceid and the Activity go with the request.
     */
    public void getGameList(final String type, final YtHttpNetListener onWdHttpNetListener) {
        try {
            if (gameInfoUtils == null) return;

            if (context == null || itemspaceid == null) return;

            gameInfoUtils.getGameList(itemspaceid, type, context, onWdHttpNetListener);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    //-----------------------------回调相关---------------------------------------------

    /**
     * 获取初始化回调监听
     */
    public YtSdkItListener getYtSdkItListener() {
        // Has no try block. It returns null both when the helper is missing and when no listener
        // has been set.
        return loadPayVideoUtils == null ? null : loadPayVideoUtils.getYtSdkItListener();
    }

    /**
     * Has to be called before the five-argument constructor's info reply arrives, or that success
     * or failure callback is lost.
     */
    public void setYtSdkItListener(YtSdkItListener ytSdkItListener) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.setYtSdkItListener(ytSdkItListener);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 设置全屏激励视频广告回调监听
     *
     * @param listener 回调监听
     */
    public void setOnYtFullRewardVideoListener(YtFullRewardVideoListener listener) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.setOnYtFullRewardVideoListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 获取激励视屏广告回传
     */
    public YtRewardVideoListener getOnYtRewardInitListener() {
        // Returns null both when the helper is missing and when reading the listener throws.
        try {
            if (loadPayVideoUtils != null) {
                return loadPayVideoUtils.getOnYtRewardInitListener();
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 设置激励视频回调
     *
     * @param onWdRewardVideoListener 回调监听
     */
    public void setOnYtRewardInitListener(YtRewardVideoListener onWdRewardVideoListener) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.setOnYtRewardInitListener(onWdRewardVideoListener);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }


    }

    public YtInteractiveListener getYtInteractiveListener() {
        try {
            if (loadPayVideoUtils != null) {
                return loadPayVideoUtils.getYtInteractiveListener();
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return null;
    }

    public void setYtInteractiveListener(YtInteractiveListener onWdInteractiveListener) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.setYtInteractiveListener(onWdInteractiveListener);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 设置信息流 NATIVEAD 广告回调监听
     */
    public void setYtNativeAdListener(YtNativeAdListener onNativeAdListener) {
        try {
            if (loadPayVideoUtils == null) return;
            loadPayVideoUtils.setYtNativeAdListener(onNativeAdListener);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 获取 NATIVEAD 广告回调监听
     */
    public YtNativeAdListener getYtNativeAdListener() {
        try {
            if (loadPayVideoUtils != null) {
                return loadPayVideoUtils.getYtNativeAdListener();
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 设置为H5小游戏
     */
    public void setH5Game(int mediumId) {
        // Always passes true, so this only switches game mode on; nothing in this class switches
        // it off again.
        try {
            if (loadPayVideoUtils != null) {
                loadPayVideoUtils.setISGame(true, mediumId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }


    }

    public void setGameInfo(String gametitle, String srcgameid) {
        try {
            if (loadPayVideoUtils == null) return;

            loadPayVideoUtils.setGameInfo(gametitle, srcgameid);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Returns an empty string if reading the version throws.
     */
    public String getSdkVersion() {
        try {
            return DeviceUtil.getSdkVersion();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return "";
    }

    /**
     * Reads LoadPayVideoUtils' public initSdk field directly and reports false when the helper was
     * never created.
     */
    public boolean getSdkInitState() {
        try {
            if (loadPayVideoUtils == null) return false;

            return loadPayVideoUtils.initSdk;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return false;
    }


}
