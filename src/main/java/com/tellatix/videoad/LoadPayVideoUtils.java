/*
 * Sends an app's splash, reward, full-screen, interactive and native ad requests to one provider
 * object per channel source (src), then merges the results of each channel into a single callback
 * per ad slot. The init JSON passed to sendHandler becomes the channel list. The message then
 * posted to initHandler builds the providers in selectAd and sets initSdk, which control checks
 * before every request and play method. Each request fetches its slot's channel list over HTTP;
 * setBaseVideo records it and resets that kind's state map, and onLoadAdData asks the provider of
 * each channel to load. Results come back through the LoadVideos callbacks that providers get
 * through setLoaders, and setCallBackData folds them into the state map; the play methods then
 * show the first loaded channel. channelsMaps is keyed by a channel's adtype but looked up with
 * the kind codes 0 reward, 1 splash, 2 full-screen, 5 interactive and 6 native, so a slot's
 * channels must carry the adtype of their kind.
 */
package com.tellatix.videoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Entitys.YtVideoInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.ad.AdCallbackBase;
import com.tellatix.videoad.ad.InteractiveAd;
import com.tellatix.videoad.ad.KsAdProvider;
import com.tellatix.videoad.ad.SigmobAdProvider;
import com.tellatix.videoad.ad.SplashAd2;
import com.tellatix.videoad.ad.VideoAd;
import com.tellatix.videoad.util.AdLogger;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.ApiJsonParser;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.util.ErrorCodeMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadPayVideoUtils extends BaseVideoUtils implements LoadVideos {

    /**
     * Receives full-screen events: preload success or failure from adsFullScreenRequest, and load
     * success or failure from setCallBackData with kind 2. While it is null, those events are
     * silently skipped.
     */
    public YtFullRewardVideoListener onYtFullRewardVideoListener;

    public void setOnYtFullRewardVideoListener(YtFullRewardVideoListener onYtFullRewardVideoListener) {
        try {
            this.onYtFullRewardVideoListener = onYtFullRewardVideoListener;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    public YtFullRewardVideoListener getOnYtFullRewardVideoListener() {
        return onYtFullRewardVideoListener;
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that runs this field initializer, so the
     * object must be constructed on a thread that has a Looper. selectAd and the init listener
     * callbacks then run on that thread whenever sendHandler posts a message.
     */
    private Handler initHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // selectAd runs before initSdk is set, and it catches its own exceptions. So
                    // initSdk becomes true even when building providers fails part way, for
                    // instance when sendHandler(1, null) arrives while channels is still null.
                    case 1:
                        selectAd();
                        AdLogger.logInfo("初始化成功");
                        initSdk = true;
                        if (ytSdkItListener != null) {
                            ytSdkItListener.onVideoAdItSuccess();
                        }
                        break;
                    // Any failure code clears initSdk, so control rejects every later request
                    // until a code 1 message is handled again.
                    case 2:
                        AdLogger.logInfo("初始化失败");
                        initSdk = false;
                        if (ytSdkItListener != null) {
                            ytSdkItListener.onVideoAdItFailure();
                        }
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
                AdLogger.logInfo("初始化失败");
                initSdk = false;
                if (ytSdkItListener != null) {
                    ytSdkItListener.onVideoAdItFailure();
                }
                HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
            // Returning false lets the Handler's own handleMessage run as well, but this plain
            // Handler does not override it, so nothing more happens.
            return false;
        }
    });

    /**
     * The ids stored here are passed to each provider that selectAd builds and to every getSDKInfo
     * request.
     */
    public LoadPayVideoUtils(Activity context, String developerid, String appid) {
        try {
            this.context = context;
            this.developerid = developerid;
            this.appid = appid;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * item is the message code for initHandler: 1 means init succeeded and 2 means it failed,
     * while any other value reaches the default branch and changes nothing. If parsing the JSON
     * throws, no message is posted and neither init callback fires.
     */
    public void sendHandler(int item, String JsonString) {
        AdLogger.logInfo("发送目标--->" + item);
        try {
            // With null JSON the previous channels and adids are kept, so a code 1 message re-runs
            // selectAd over the old list.
            if (JsonString == null) {
                initHandler.sendEmptyMessage(item);
            } else {
                // channels and adids are replaced before the message is posted, so the selectAd
                // run triggered by this message already sees the new list.
                YtInitInfo ytInitInfo = ApiJsonParser.parseYtInit(JsonString);
                this.channels = ytInitInfo.getChannels();
                this.adids = ytInitInfo.getAdids();
                //发送消息
                initHandler.sendEmptyMessage(item);
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * mediumid and isGame are read only when selectAd constructs the providers. They must
     * therefore be set before the code 1 message is handled; later calls do not reach providers
     * that already exist.
     */
    public void setISGame(boolean isGame, int mediumid) {
        try {
            this.isGame = isGame;
            this.mediumid = mediumid;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * These ids are handed to a provider through setIds right before each load or show, so a
     * change applies to the next request without a new init.
     */
    public void setGameInfo(String gameusername, String gameId) {
        try {
            this.gameusername = gameusername;
            this.gameId = gameId;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    // 按渠道来源创建并初始化各广告渠道
    private void selectAd() {
        try {
            // Clearing drops the provider lists that earlier setBaseVideo calls built under each
            // adtype. After a re-init, a slot's providers come back only when that slot is
            // requested again.
            if (channelsMaps == null) {
                channelsMaps = new HashMap<>();
            }
            channelsMaps.clear();
            AdLogger.logInfo("开始初始化SDk");
            // There is one provider field per src. If two init channels share a src, the field
            // keeps the provider built for the later one. Sources 4 and 5 get separate instances
            // of the same class. Any src other than 0, 1, 3, 4, 5 or 999 builds nothing, so
            // providerOf later returns null for it.
            for (int i = 0; i < channels.size(); i++) {
                AdLogger.logInfo("src --- " + channels.get(i).getSrc());
                switch (channels.get(i).getSrc()) {
                    case 0:
                        sVideos = new SigmobAdProvider(developerid, appid, mediumid, isGame);
                        sVideos.initChannel(channels.get(i), context);
                        sVideos.setLoaders(this, this);
                        break;
                    case 1:
                        yVideos = new VideoAd(developerid, appid, mediumid, isGame);
                        yVideos.initChannel(channels.get(i), context);
                        yVideos.setLoaders(this, this);
                        break;
                    case 3:
                        kVideo = new KsAdProvider(developerid, appid, mediumid, isGame);
                        kVideo.initChannel(channels.get(i), context);
                        kVideo.setLoaders(this, this);
                        break;
                    case 4:
                        jiguang = new InteractiveAd(developerid, appid, mediumid, isGame);
                        jiguang.initChannel(channels.get(i), context);
                        jiguang.setLoaders(this, this);
                        break;
                    case 5:
                        tuiAVideos = new InteractiveAd(developerid, appid, mediumid, isGame);
                        tuiAVideos.initChannel(channels.get(i), context);
                        tuiAVideos.setLoaders(this, this);
                        break;
                    case 999:
                        testVideo = new SplashAd2(developerid, appid, mediumid, isGame);
                        testVideo.initChannel(channels.get(i), context);
                        testVideo.setLoaders(this, this);
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Records which channels serve slot adid and groups their providers under each channel's
     * adtype. Every request path calls it first, before loading or showing anything.
     */
    private void setBaseVideo(List<ChannelsBean> channels, String adid, Map<String, Integer> adsRequestArr) {
        try {
            if (channelsAdidMaps == null) {
                channelsAdidMaps = new HashMap<>();
            }
            channelsAdidMaps.remove(adid);
            channelsAdidMaps.put(adid, channels);
            // Clearing the kind's state map means each kind tracks only its latest slot. For
            // example, after adsRequest("A") and then adsRequest("B"), A's channel ids are gone:
            // late results for A are dropped by setCallBackData, and playAd("A") finds no states.
            adsRequestArr.clear();
            // nativeADMax is rebuilt on every call, whatever the kind, so adsNativeAdRequest must
            // clamp right after its own setBaseVideo call.
            nativeADMax = 0;
            // A null list is still stored for the slot. Later loops over it throw inside their
            // callers' catch blocks, so nothing loads from that slot.
            if (channels == null) {
                AdLogger.logInfo("setBaseVideo -- channels = null");
            } else {
                for (int i = 0; i < channels.size(); i++) {
                    ChannelsBean channel = channels.get(i);
                    int type = channel.getAdtype();
                    // channelsMaps exists only once selectAd has run. Providers are grouped by the
                    // channel's adtype, which is the key that the kind-code lookups elsewhere use.
                    if (!channelsMaps.containsKey(type)) {
                        channelsMaps.put(type, new ArrayList<AdCallbackBase>());
                    }
                    List<AdCallbackBase> adList = channelsMaps.get(type);
                    AdLogger.logInfo("src --- " + channel.getSrc());
                    // This slot's yscount total is the cap that adsNativeAdRequest clamps adNum to.
                    nativeADMax += channel.getYscount();
                    AdLogger.logInfo("put requestArr key:" + channel.getAdid());
                    // Every channel starts as pending (0), including a repeat of an earlier src
                    // that providerOf skips. The merge loops skip those repeats too, so their
                    // pending entry never blocks a result.
                    adsRequestArr.put(channel.getAdid(), 0);
                    // Mirrors the src mapping of selectAd and providerOf. An unknown src adds no
                    // provider, but it still gets a pending entry and still counts toward
                    // nativeADMax.
                    switch (channel.getSrc()) {
                        case 0:
                            addBaseVideos(adList, sVideos);
                            break;
                        case 1:
                            addBaseVideos(adList, yVideos);
                            break;
                        case 4:
                            addBaseVideos(adList, jiguang);
                            break;
                        case 5:
                            addBaseVideos(adList, tuiAVideos);
                            break;
                        case 3:
                            addBaseVideos(adList, kVideo);
                            break;
                        case 999:
                            addBaseVideos(adList, testVideo);
                            break;
                        default:
                            break;
                    }
                    channelsMaps.put(type, adList);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Splash uses the providers of adtype 1. The first channel with src 0 or 999 is shown by the
     * provider of its src and the loop returns, so at most one splash is requested. Other sources
     * are passed over without a callback.
     */
    public void setSplashAd(final String adid, final boolean autoHideAd, final int fetchDelay, final String appTitle, final String appDesc, final ViewGroup parent, final YtSplashADListener ytSplashADListener) {
        try {
            // control returns false when the request may go ahead: init has succeeded and the slot
            // id is non-empty.
            if (!control(adid, "开屏广告位ID,输入有误。")) {
                AdLogger.logInfo("appid = " + appid);
                HttpUtils.getSDKInfo(ApiConfig.baseUrl + ApiConfig.infoPath, -1, adid, appid, developerid, -1, false, false, context, new LoadPayInfoListener() {
                    @Override
                    public void onResult(String JsonString) {
                        AdLogger.logInfo("开屏接口请求成功");
                        try {
                            YtVideoInfo ytVideoInfo = ApiJsonParser.parseYtVideo(JsonString);
                            // Splash has a state map like the other kinds, but showSplashAd is
                            // handed the app's listener directly. Splash results therefore come
                            // from the provider itself, not from setCallBackData.
                            setBaseVideo(ytVideoInfo.getChannels(), adid, adsSplashRequestArr);
                            if (channelsMaps == null) {
                                AdLogger.logInfo("channelsMaps = null");
                                return;
                            } else {
                                // Kind 1 is looked up as an adtype. A slot whose channels carry
                                // some other adtype fails with the code mapped from 1041, even
                                // when providers exist.
                                List<AdCallbackBase> adBaseVideos = channelsMaps.get(1);
                                if (adBaseVideos == null || adBaseVideos.size() == 0) {
                                    if (ytSplashADListener != null) {
                                        Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
                                        ytSplashADListener.onSplashAdFail(ErrorCodeMapper.mapErrorCode(1041), adid);
                                    }
                                    return;
                                }
                                // Only the first channel of each src is considered. For srcs [1,
                                // 0, 999], the src 1 channel is prepared but not shown, the src 0
                                // channel is shown, and the method returns.
                                List<ChannelsBean> slotChannels = channelsAdidMaps.get(adid);
                                for (int i = 0; i < slotChannels.size(); i++) {
                                    ChannelsBean channelsBean = slotChannels.get(i);
                                    AdCallbackBase provider = providerOf(slotChannels, i);
                                    if (provider == null) {
                                        continue;
                                    }
                                    AdLogger.logInfo("开屏拉取 :" + channelsBean.getAdid());
                                    provider.setIds(gameusername, gameId);
                                    switch (channelsBean.getSrc()) {
                                        case 0:
                                            provider.showSplashAd(channelsBean, autoHideAd, fetchDelay, appTitle, appDesc, parent, ytSplashADListener, adid);
                                            return;
                                        case 999:
                                            provider.showSplashAd(channelsBean, autoHideAd, fetchDelay, appTitle, appDesc, parent, ytSplashADListener, adid);
                                            return;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if(ytSplashADListener!=null){
                                ytSplashADListener.onSplashAdFail(ErrorCodeMapper.mapErrorCode(200000),adid);
                            }
                            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            AdLogger.logInfo("开屏接口请求失败");
                            if (ytSplashADListener != null) {
                                ytSplashADListener.onSplashAdFail(ErrorCodeMapper.mapErrorCode(200000), adid);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    public void adsRequest(final String adid) {
        try {
            if (!control(adid, "激励视频广告位ID,输入有误。")) {
                // Opens the slot for exactly one load result before the network call.
                // setCallBackData closes it again after reporting success or failure.
                setAdLoadState(adid);
                HttpUtils.getSDKInfo(ApiConfig.baseUrl + ApiConfig.infoPath, -1, adid, appid, developerid, -1, false, false, context, new LoadPayInfoListener() {
                    @Override
                    public void onResult(String JsonString) {
                        try {
                            AdLogger.logInfo("激励视频接口请求成功");
                            YtVideoInfo ytVideoInfo = ApiJsonParser.parseYtVideo(JsonString);
                            setBaseVideo(ytVideoInfo.getChannels(), adid, adsRequestArr);
                            // onLoadAdData fires onVideoAdPreLoadSuccess as soon as the channel
                            // list arrives, before any provider has loaded. The real load result
                            // comes later through requestAdCallBack.
                            onLoadAdData(0, channelsAdidMaps.get(adid), adid, true);
                        }catch (Exception e){
                            e.printStackTrace();
                            // onLoadAdData and setBaseVideo catch their own exceptions, so this
                            // branch mainly covers a response that cannot be parsed.
                            if (onYtRewardInitListener != null) {
                                onYtRewardInitListener.onVideoAdPreLoadFail(adid);
                            }
                            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            if (onYtRewardInitListener != null) {
                                onYtRewardInitListener.onVideoAdPreLoadFail(adid);
                            }
                            AdLogger.logInfo("激励视频接口请求失败");
                        }catch (Exception e){
                            e.printStackTrace();
                            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void requestAdCallBack(String adid, int state, String slot) {
        try {
            setCallBackData(adid, state, adsRequestArr, 0, slot, true, channelsAdidMaps.get(slot));
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Shows the first channel, in slot order, whose state is loaded (1). If none has loaded,
     * nothing is shown and no callback fires. Only the most recently requested reward slot has
     * states to match.
     */
    public void playAd(String adid) {
        try {
            AdLogger.logInfo("激励视频播放");
            if (!control(adid, "激励视频广告位ID,输入有误。")) {
                onPlayVideoAd(adsRequestArr, 0, adid);
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Works like adsRequest but uses kind 2, its own state map and the full-screen listener, so a
     * reward slot and a full-screen slot can load at the same time.
     */
    public void adsFullScreenRequest(final String adid) {
        try {
            if (!control(adid, "全屏视频广告位ID,输入有误。")) {
                setAdLoadState(adid);
                HttpUtils.getSDKInfo(ApiConfig.baseUrl + ApiConfig.infoPath, -1, adid, appid, developerid, -1, false, false, context, new LoadPayInfoListener() {
                    @Override
                    public void onResult(String JsonString) {
                        try {
                            AdLogger.logInfo("全屏视频接口请求成功");
                            YtVideoInfo ytVideoInfo = ApiJsonParser.parseYtVideo(JsonString);
                            setBaseVideo(ytVideoInfo.getChannels(), adid, adsFullRequestArr);
                            // isPlayVideo true makes onLoadAdData fire onFullVideoAdPreLoadSuccess
                            // before the providers start loading.
                            onLoadAdData(2, channelsAdidMaps.get(adid), adid, true);
                        }catch (Exception e){
                            e.printStackTrace();
                            if (onYtFullRewardVideoListener != null) {
                                onYtFullRewardVideoListener.onFullVideoAdPreLoadFail(adid);
                            }
                            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            if (onYtFullRewardVideoListener != null) {
                                onYtFullRewardVideoListener.onFullVideoAdPreLoadFail(adid);
                            }
                            AdLogger.logInfo("全屏视频接口请求失败");
                        }catch (Exception e){
                            e.printStackTrace();
                            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void requestFullAdCallBack(String adid, int state, String slot) {
        try {
            setCallBackData(adid, state, adsFullRequestArr, 2, slot, true, channelsAdidMaps.get(slot));
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Shows the first loaded channel of the full-screen slot; it does nothing when none is loaded
     * or when the slot was replaced by a newer full-screen request.
     */
    public void playFullScreenAd(String adid) {
        try {
            AdLogger.logInfo("全屏视频播放");
            if (!control(adid, "全屏视频广告位ID,输入有误。")) {
                onPlayVideoAd(adsFullRequestArr, 2, adid);
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Interactive requests use kind 5 and pass isPlayVideo false, so there is no preload success
     * callback. The app hears only onInteractivePathGetSuccess or onInteractivePathGetFail.
     */
    public void adsInteractiveRequest(final String adid) {
        try {
            if (!control(adid, "互动广告位ID,输入有误。")) {
                setAdLoadState(adid);
                HttpUtils.getSDKInfo(ApiConfig.baseUrl + ApiConfig.infoPath, -1, adid, appid, developerid, -1, false, false, context, new LoadPayInfoListener() {
                    @Override
                    public void onResult(String JsonString) {
                        try {
                            AdLogger.logInfo("激励互动接口请求成功");
                            YtVideoInfo ytVideoInfo = ApiJsonParser.parseYtVideo(JsonString);
                            setBaseVideo(ytVideoInfo.getChannels(), adid, adsInteractiveRequestArr);
                            onLoadAdData(5, channelsAdidMaps.get(adid), adid, false);
                        }catch (Exception e){
                            e.printStackTrace();
                            if (ytInteractiveListener != null) {
                                ytInteractiveListener.onInteractivePathGetFail(adid);
                            }
                            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            if (ytInteractiveListener != null) {
                                ytInteractiveListener.onInteractivePathGetFail(adid);
                            }
                            AdLogger.logInfo("激励互动接口请求失败");
                        }catch (Exception e){
                            e.printStackTrace();
                            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void requestInteractiveCallBack(String adid, int state, String slot) {
        try {
            // Same merge as the reward path, but with kind 5 and the interactive listener.
            setCallBackData(adid, state, adsInteractiveRequestArr, 5, slot, false, channelsAdidMaps.get(slot));
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Shows the first loaded interactive channel through showInteractiveAd, under the same rules
     * as playAd.
     */
    public void playInteractiveRequest(String adid) {
        try {
            AdLogger.logInfo("激励互动播放");
            if (!control(adid, "互动广告位ID,输入有误。")) {
                onPlayVideoAd(adsInteractiveRequestArr, 5, adid);
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Native requests do not open a loadState entry. The second setCallBackData overload reports
     * once no providing channel is still pending, and returns the combined ad list.
     */
    public void adsNativeAdRequest(final String adid, final int adNum) {
        try {
            if (!control(adid, "原生广告广告位ID,输入有误。")) {
                // Each request gets a fresh result list, so the list handed to an earlier success
                // callback is not refilled by this request.
                wdNativeAdResult = new ArrayList<>();
                HttpUtils.getSDKInfo(ApiConfig.baseUrl + ApiConfig.infoPath, -1, adid, appid, developerid, -1, false, false, context, new LoadPayInfoListener() {
                    @Override
                    public void onResult(String JsonString) {
                        try {
                            AdLogger.logInfo("信息流广告接口请求成功");
                            YtVideoInfo ytVideoInfo = ApiJsonParser.parseYtVideo(JsonString);
                            setBaseVideo(ytVideoInfo.getChannels(), adid, adsNativeRequestArr);
                            // The clamp works like this: with yscounts 3 and 4, nativeADMax is 7.
                            // An adNum of 10 becomes 7, an adNum of 0 becomes 1, and 5 stays 5. If
                            // every yscount is 0, a positive adNum becomes 0.
                            if (adNum <= 0) {
                                nativeADSum = 1;
                                AdLogger.logInfo("当前传入单次请求数量过小，自动调整为：1");
                            } else if (adNum > nativeADMax) {
                                nativeADSum = nativeADMax;
                                AdLogger.logInfo("当前传入单次请求数量过大，自动调整为：最大数量");
                            } else {
                                nativeADSum = adNum;
                            }
                            // nativeADChange is the remaining budget that onLoadAdData spends
                            // channel by channel in slot order.
                            nativeADChange = nativeADSum;
                            onLoadAdData(6, channelsAdidMaps.get(adid), adid, false);
                        }catch (Exception e){
                            e.printStackTrace();
                            if (ytNativeAdListener != null) {
                                ytNativeAdListener.onNativeAdLoadFail(adid);
                            }
                            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            if (ytNativeAdListener != null) {
                                ytNativeAdListener.onNativeAdLoadFail(adid);
                            }
                            AdLogger.logInfo("信息流广告请求失败");
                        }catch (Exception e){
                            e.printStackTrace();
                            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void requestNativeAdCallBack(String adid, int state, String slot, List<WdNativeAd> list) {
        try {
            setCallBackData(adid, state, adsNativeRequestArr, WdNativeAdMaps, 6, slot, list, channelsAdidMaps.get(slot));
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Finds the providers grouped under the ad's adtype and passes the binding to each
     * KsAdProvider among them, the class selectAd builds for src 3. Ads with any other src are
     * ignored. Because the lists are rebuilt by setBaseVideo, the native slot must have been
     * requested since the last init.
     */
    public void registerViewForListener(ViewGroup adContainer, List<View> clickViews, WdNativeAd wdNativeAd, YtNativeClickListener ytNativeClickListener) {
        try {
            List<AdCallbackBase> channelsMap = channelsMaps.get(wdNativeAd.getAdType());
            if (channelsMap == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
            } else {
                switch (wdNativeAd.getSrc()) {
                    case 3:
                        for (int i = 0; i < channelsMap.size(); i++) {
                            AdCallbackBase adCallbackBase = channelsMap.get(i);
                            if (adCallbackBase instanceof KsAdProvider) {
                                adCallbackBase.bindNativeAd(adContainer, clickViews, wdNativeAd, ytNativeClickListener);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    public void setItemDownLoadListener(ViewGroup yt_native_item, final WdNativeAd wdNativeAd, final YtNativeDownLoadListener ytNativeDownLoadListener) {
        try {
            // Same lookup as registerViewForListener: only src 3 ads reach a provider, and an
            // adtype with no provider list only logs.
            List<AdCallbackBase> channelsMap = channelsMaps.get(wdNativeAd.getAdType());
            if (channelsMap == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
            } else {
                switch (wdNativeAd.getSrc()) {
                    case 3:
                        for (int i = 0; i < channelsMap.size(); i++) {
                            AdCallbackBase adCallbackBase = channelsMap.get(i);
                            if (adCallbackBase instanceof KsAdProvider) {
                                adCallbackBase.bindNativeDownload(yt_native_item, wdNativeAd, ytNativeDownLoadListener);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Forwards the start of video playback for a src 3 native ad to each KsAdProvider under that
     * ad's adtype; other sources are skipped.
     */
    public void videoAdReportPlayStart(WdNativeAd item) {
        try {
            List<AdCallbackBase> channelsMap = channelsMaps.get(item.getAdType());
            if (channelsMap == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
            } else {
                switch (item.getSrc()) {
                    case 3:
                        for (int i = 0; i < channelsMap.size(); i++) {
                            AdCallbackBase adCallbackBase = channelsMap.get(i);
                            if (adCallbackBase instanceof KsAdProvider) {
                                adCallbackBase.reportNativeVideoStart(item);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * The matching end-of-play report, routed the same way as videoAdReportPlayStart.
     */
    public void videoAdReportPlayEnd(WdNativeAd item) {
        try {
            List<AdCallbackBase> channelsMap = channelsMaps.get(item.getAdType());
            if (channelsMap == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
            } else {
                switch (item.getSrc()) {
                    case 3:
                        for (int i = 0; i < channelsMap.size(); i++) {
                            AdCallbackBase adCallbackBase = channelsMap.get(i);
                            if (adCallbackBase instanceof KsAdProvider) {
                                adCallbackBase.reportNativeVideoEnd(item);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Read only by selectAd, which passes it to each provider constructor.
     */
    public int mediumid;

    /**
     * One provider per src: kVideo for 3, jiguang for 4, tuiAVideos for 5, sVideos for 0, yVideos
     * for 1 and testVideo for 999. Each stays null until selectAd meets that src; providerOf and
     * setBaseVideo read these fields.
     */
    KsAdProvider kVideo;
    InteractiveAd jiguang;
    InteractiveAd tuiAVideos;
    SigmobAdProvider sVideos;
    VideoAd yVideos;
    SplashAd2 testVideo;

    /**
     * Set by setGameInfo and passed to a provider through setIds before each load or show.
     */
    String gameusername;
    String gameId;

    public boolean isGame = false;

    /**
     * Receives reward events: preload success or failure from adsRequest, and load success or
     * failure from setCallBackData with kind 0.
     */
    public YtRewardVideoListener onYtRewardInitListener;

    public void setOnYtRewardInitListener(YtRewardVideoListener onYtRewardInitListener) {
        try {
            this.onYtRewardInitListener = onYtRewardInitListener;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    public YtRewardVideoListener getOnYtRewardInitListener() {
        return onYtRewardInitListener;
    }

    public YtSdkItListener getYtSdkItListener() {
        return ytSdkItListener;
    }

    public void setYtSdkItListener(YtSdkItListener ytSdkItListener) {
        try {
            this.ytSdkItListener = ytSdkItListener;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Called from initHandler once per init message, with success for code 1 and failure for code
     * 2 or for an exception.
     */
    public YtSdkItListener ytSdkItListener;

    public YtInteractiveListener getYtInteractiveListener() {
        return ytInteractiveListener;
    }

    public void setYtInteractiveListener(YtInteractiveListener ytInteractiveListener) {
        try {
            this.ytInteractiveListener = ytInteractiveListener;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Receives only interactive load success or failure, from adsInteractiveRequest and
     * setCallBackData with kind 5.
     */
    public YtInteractiveListener ytInteractiveListener;

    public YtNativeAdListener getYtNativeAdListener() {
        return ytNativeAdListener;
    }

    public void setYtNativeAdListener(YtNativeAdListener ytNativeAdListener) {
        try {
            this.ytNativeAdListener = ytNativeAdListener;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Receives native load failures and the combined ad list on success.
     */
    public YtNativeAdListener ytNativeAdListener;

    /**
     * Asks each channel's provider to load an ad of kind adsType. The providers later report
     * through the request callbacks, which setCallBackData merges. Nothing happens while initSdk
     * is false.
     */
    private void onLoadAdData(int adsType, List<ChannelsBean> channels, String adid, boolean isPlayVideo) {
        try {
            if (initSdk) {
                // Only kinds 0 and 2 with isPlayVideo true get a preload success, and it fires
                // before any provider load is started.
                if (isPlayVideo) {
                    switch (adsType) {
                        case 0:
                            if (onYtRewardInitListener != null) {
                                onYtRewardInitListener.onVideoAdPreLoadSuccess(adid);
                            }
                            break;
                        case 2:
                            if (onYtFullRewardVideoListener != null) {
                                onYtFullRewardVideoListener.onFullVideoAdPreLoadSuccess(adid);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // adsType is used as an adtype key. If no channel of the slot had that adtype, the
                // method only logs, no load starts, and no result callback follows.
                List<AdCallbackBase> adBaseVideos = channelsMaps.get(adsType);
                if (adBaseVideos == null) {
                    Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
                } else {
                    for (int i = 0; i < channels.size(); i++) {
                        // Each channel of the slot goes to the provider of its src.
                        ChannelsBean channelsBean = channels.get(i);
                        AdCallbackBase adCallbackBase = providerOf(channels, i);
                        if (adCallbackBase == null) {
                            continue;
                        }
                        // setIds runs before every load, so the latest setGameInfo values reach
                        // the provider.
                        adCallbackBase.setIds(gameusername, gameId);
                        // Each provider loads only its own channel. Channels sharing a src were
                        // skipped above, so a provider is never asked to load twice for one slot.
                        switch (adsType) {
                            case 0:
                                adCallbackBase.loadRewardAd(channelsBean, adid);
                                break;
                            case 2:
                                adCallbackBase.loadFullScreenAd(channelsBean, adid);
                                break;
                            case 5:
                                adCallbackBase.loadInteractiveAd(channelsBean, adid);
                                break;
                            case 6:
                                // 按各渠道的数量上限分配剩余的信息流请求数量
                                int ycount = channelsBean.getYscount();
                                // Worked example: 5 requested with yscounts 3 then 4. The first
                                // channel asks for 3, leaving 2, and the second asks for 2, leaving 0.
                                if (nativeADChange > ycount) {
                                    nativeADChange -= ycount;
                                    adCallbackBase.loadNativeAd(channelsBean, adid, ycount);
                                } else {
                                    adCallbackBase.loadNativeAd(channelsBean, adid, nativeADChange);
                                    nativeADChange = 0;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * nativeADSum is the clamped request count, nativeADMax is the yscount total of the latest
     * slot, and nativeADChange is the budget still to hand out. All three are shared, so a native
     * request that overlaps another resets them.
     */
    int nativeADSum = 1;
    int nativeADMax = 0;
    int nativeADChange = 0;

    /**
     * Shows the first channel of the slot, in slot order, whose state is loaded; the return ends
     * the search after one show. It never changes the state itself, and does nothing when no
     * channel is loaded.
     */
    private void onPlayVideoAd(Map<String, Integer> adsRequestArr, int adsType, String adid) {
        try {
            List<AdCallbackBase> adBaseVideos = channelsMaps.get(adsType);
            if (adBaseVideos == null) {
                Log.d("YtRewardedVideoAd.Api:", "播放视频错误。请检测参数。");
            } else {
                // channelsAdidMaps is null until the first request. An unknown slot gives a null
                // channel list, and the loop below then throws and is caught.
                if (channelsAdidMaps == null) {
                    Log.d("YtRewardedVideoAd.Api:", "广告队列为空");
                } else {
                    List<ChannelsBean> slotChannels = channelsAdidMaps.get(adid);
                    for (int i = 0; i < slotChannels.size(); i++) {
                        ChannelsBean channelsBean = slotChannels.get(i);
                        AdCallbackBase adCallbackBase = providerOf(slotChannels, i);
                        if (adCallbackBase == null) {
                            continue;
                        }
                        adCallbackBase.setIds(gameusername, gameId);
                        // The comparison unboxes the stored Integer, so every channel of the slot
                        // that has a provider needs a state entry.
                        if (adsRequestArr.get(channelsBean.getAdid()) == 1) {
                            switch (adsType) {
                                case 0:
                                    adCallbackBase.showRewardAd(channelsBean, adid);
                                    return;
                                case 2:
                                    adCallbackBase.showFullScreenAd(channelsBean, adid);
                                    return;
                                case 5:
                                    adCallbackBase.showInteractiveAd(channelsBean, adid);
                                    return;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Collects per-channel results for one reward, full-screen or interactive slot. adid is the
     * reporting channel's id and slot the slot's id. States in adsRequestArr: 0 pending, 1
     * loaded, 2 final (later results for that channel are dropped), anything else finished without
     * an ad.
     */
    private void setCallBackData(String adid, int state, Map<String, Integer> adsRequestArr, int adsType, String slot, boolean isPlayVideo, List<ChannelsBean> channelsBeans) {
        try {
            // An id missing from the map belongs to a slot that a newer request of the same kind
            // replaced, so its result is dropped.
            if (adsRequestArr.containsKey(adid) == false) {
                return;
            }
            Integer oldState = adsRequestArr.get(adid);
            if (oldState != null && oldState == 2) {
                return;
            }
            // The state is stored before the loadState check. A channel that loads after its slot
            // has already reported can therefore still be shown by the play methods.
            adsRequestArr.put(adid, state);
            List<AdCallbackBase> adBaseVideos = channelsMaps.get(adsType);
            if (adBaseVideos == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
            } else {
                // loadState is true only between setAdLoadState and the first report. A slot that
                // was never opened yields null here, the unboxing throws, and the exception is
                // caught.
                if (!loadState.get(slot)) {
                    return;
                }
                // len counts providing channels visited and flen counts the ones among them that
                // finished without an ad.
                int flen = 0;
                int len = 0;
                // Walks the slot's channels in order; a channel that was not asked to load (see
                // providerOf) is passed over.
                for (int i = 0; i < channelsBeans.size(); i++) {
                    if (providerOf(channelsBeans, i) == null) {
                        continue;
                    }
                    len++;
                    Integer channelState = adsRequestArr.get(channelsBeans.get(i).getAdid());
                    // A pending channel stops the walk. With states [0, 1], the loaded second
                    // channel is not reported until the first one finishes, so earlier channels
                    // take priority.
                    if (channelState == 0) {
                        break;
                    }
                    // With states [3, 1], the first channel adds 1 to flen and the second triggers
                    // the success callback.
                    if (channelState != 1) {
                        flen++;
                        continue;
                    } else {
                        AdLogger.logInfo("广告拉取成功");
                        // Closing the slot means later results only update states and trigger no
                        // further callback.
                        loadState.put(slot, false);
                        switch (adsType) {
                            case 0:
                                if (onYtRewardInitListener != null) {
                                    onYtRewardInitListener.onVideoAdLoadSuccess(slot);
                                }
                                break;
                            case 5:
                                if (ytInteractiveListener != null) {
                                    ytInteractiveListener.onInteractivePathGetSuccess(slot);
                                }
                                break;
                            case 2:
                                if (onYtFullRewardVideoListener != null) {
                                    onYtFullRewardVideoListener.onFullVideoAdLoadSuccess(slot);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
                // flen counts channels that finished without loading. With states [3, 4] and two
                // channels it reaches 2 and the failure callback fires; a pending channel breaks
                // the loop first, so flen stays below len.
                if (flen == len) {
                    AdLogger.logInfo("广告拉取失败");
                    loadState.put(slot, false);
                    switch (adsType) {
                        case 0:
                            if (onYtRewardInitListener != null) {
                                onYtRewardInitListener.onVideoAdPreLoadFail(slot);
                            }
                            break;
                        case 5:
                            if (ytInteractiveListener != null) {
                                ytInteractiveListener.onInteractivePathGetFail(slot);
                            }
                            break;
                        case 2:
                            if (onYtFullRewardVideoListener != null) {
                                onYtFullRewardVideoListener.onFullVideoAdPreLoadFail(slot);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    private void setCallBackData(String adid, int state, Map<String, Integer> adsRequestArr, Map<String, List<WdNativeAd>> WdNativeAdMaps, int adsType, String slot, List<WdNativeAd> ads, List<ChannelsBean> channelsBeans) {
        try {
            // Unlike the other overload, this merge has no loadState gate, so it reports again
            // each time a callback finds no channel pending.
            if (initSdk == false) {
                return;
            }
            // The same guards as the other overload apply: an unknown channel id is dropped, and a
            // channel in final state 2 ignores later reports.
            if (adsRequestArr.containsKey(adid) == false) {
                return;
            }
            Integer oldState = adsRequestArr.get(adid);
            if (oldState != null && oldState == 2) {
                return;
            }
            adsRequestArr.put(adid, state);
            // The ad list is stored under the channel's id so the loop below can gather the lists
            // in slot order.
            WdNativeAdMaps.put(adid, ads);
            List<AdCallbackBase> adBaseVideos = channelsMaps.get(adsType);
            if (adBaseVideos == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
            } else {
                int sucLen = 0;
                boolean adState = true;
                for (int i = 0; i < channelsBeans.size(); i++) {
                    if (providerOf(channelsBeans, i) == null) {
                        continue;
                    }
                    Integer channelState = adsRequestArr.get(channelsBeans.get(i).getAdid());
                    // Pending channels are not skipped: the partial list gathered so far is
                    // discarded, and the merge waits for the next report.
                    if (channelState == 0) {
                        // 仍有渠道未返回，等待全部完成后再汇总
                        wdNativeAdResult.clear();
                        adState = false;
                        break;
                    }
                    // States 1 and 2 both count as success. Any other non-pending state still adds
                    // its list below.
                    if (channelState == 1 || channelState == 2) {
                        sucLen++;
                    }
                    // Each finished channel's list is appended, whatever its state. If a channel
                    // reported a null list, addAll throws and the exception is caught with no
                    // callback.
                    List<WdNativeAd> wdNativeAds = WdNativeAdMaps.get(channelsBeans.get(i).getAdid());
                    wdNativeAdResult.addAll(wdNativeAds);
                }
                if (adState == false) {
                    return;
                }
                // Example: channel A reports 1 with two ads while B is pending, so the result is
                // cleared and the merge waits. B then reports 3 with an empty list, so sucLen is 1
                // and the listener receives the two ads.
                if (sucLen > 0) {
                    if (wdNativeAdResult.size() == 0) {
                        AdLogger.logInfo("广告拉取失败");
                        if (ytNativeAdListener != null) {
                            ytNativeAdListener.onNativeAdLoadFail(slot);
                        }
                    } else {
                        AdLogger.logInfo("广告拉取成功");
                        if (ytNativeAdListener != null) {
                            ytNativeAdListener.onNativeAdLoadSuccess(wdNativeAdResult);
                        }
                    }
                } else {
                    AdLogger.logInfo("广告拉取失败");
                    if (ytNativeAdListener != null) {
                        ytNativeAdListener.onNativeAdLoadFail(slot);
                    }
                }
                // The per-channel lists are cleared after reporting. wdNativeAdResult itself is
                // not, since it is the list object the success callback received.
                WdNativeAdMaps.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Adds a provider to an adtype's list at most once, so a provider serving several slots or
     * channels appears once. A null provider, from a src that selectAd never built, is skipped.
     */
    private void addBaseVideos(List<AdCallbackBase> list, AdCallbackBase adCallbackBase) {
        try {
            if (adCallbackBase != null) {
                if (list.contains(adCallbackBase) == false) {
                    list.add(adCallbackBase);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * The provider made by selectAd for the src of the slot's i-th channel. Null when there is
     * none, or when an earlier channel of the slot has the same src: a provider holds one channel
     * at a time, so it loads the first channel of its src.
     */
    private AdCallbackBase providerOf(List<ChannelsBean> channels, int i) {
        // This scans the earlier channels for the same src. With srcs [0, 1, 0], index 2 matches
        // index 0 and gets null, so the second src 0 channel is never loaded, shown or counted.
        for (int j = 0; j < i; j++) {
            if (channels.get(j).getSrc() == channels.get(i).getSrc()) {
                return null;
            }
        }
        switch (channels.get(i).getSrc()) {
            case 0:
                return sVideos;
            case 1:
                return yVideos;
            case 3:
                return kVideo;
            case 4:
                return jiguang;
            case 5:
                return tuiAVideos;
            case 999:
                return testVideo;
            default:
                return null;
        }
    }

    /**
     * Marks the slot open so that setCallBackData reports its first final outcome; the request
     * methods for kinds 0, 2 and 5 call this before fetching.
     */
    private void setAdLoadState(String adid){
        try {
            loadState.put(adid, true);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Returns true to reject the call: before init has succeeded, or when adid is null or empty.
     * The reason is logged, and an exception also leaves the result at true.
     */
    private boolean control(String adid, String message) {
        boolean result = true;
        try {
            if (initSdk == false) {
                Log.i("YtRewardedVideoAd.Api:", "还未初始化成功");
            } else if (adid == null) {
                Log.i("YtRewardedVideoAd.Api:", message);
            } else if (adid.equals("")) {
                Log.i("YtRewardedVideoAd.Api:", message);
            } else {
                result = false;
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return result;
    }

}
