/*
 * Adapts one ad SDK to the AdCallbackBase provider interface for three formats: reward video,
 * full-screen video and native ads. initChannel configures the SDK and stores the Activity that
 * both show methods later hand to the SDK, so it must run before any show call. Reward and
 * full-screen ads follow a load-then-show cycle: each load keeps the first returned ad and sets a
 * loaded flag, and each show consumes that flag once. Native ads are appended to three parallel
 * lists. Each WdNativeAd given to callers carries its position in those lists, and the bind and
 * report methods use it to find the SDK ad again. SDK callbacks are logged through HttpUtils and
 * forwarded to the listeners on payVideoUtils or to the caller's listener.
 */
package com.tellatix.videoad.ad;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.b_2;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;
import com.kwad.sdk.nativead.KsNativeAdReporter;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.WdImage;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.YtNativeClickListener;
import com.tellatix.videoad.YtNativeDownLoadListener;
import com.tellatix.videoad.util.AdLogger;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.util.ErrorCodeMapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class KsAdProvider extends AdCallbackBase {
    /**
     * In this file it is set only by initChannel, and both video show methods pass it to the SDK,
     * so it stays null until initChannel has run.
     */
    Activity activity;
    /**
     * These identity values come from the constructor and are passed unchanged into every
     * HttpUtils.sendLog call and failure report below.
     */
    private boolean isGame;
    private int mediumid;
    private String developerid;
    private String appid;

    /**
     * Holds the latest loaded ad of each video kind. A load request nulls it first and a non-empty
     * load callback replaces it with the first ad of the list.
     */
    private KsRewardVideoAd rewardVideoAd;
    private KsFullScreenVideoAd fullScreenVideoAd;
    /**
     * The loaded flags gate the show methods. They become true only when a load callback delivers
     * a non-empty list, and false on a load error or on any show call that gets past the check.
     */
    private boolean rewardLoaded = false;
    private boolean fullScreenLoaded = false;
    /**
     * Maps each container to the last download listener bound to it in bindNativeDownload. A
     * listener forwards events only while it is still the value for its own container. Weak keys
     * let a dropped container's entry be collected with it.
     */
    private Map<ViewGroup, KsAppDownloadListener> downloadListeners = new WeakHashMap<>();

    /**
     * This list only grows in this class, one batch per successful native load. bindNativeAd,
     * bindNativeDownload, reportNativeVideoStart and reportNativeVideoEnd look ads up by WdNativeAd.getAdIndex(),
     * so removing or reordering entries would break those lookups.
     */
    List<KsNativeAd> nativeAds = new ArrayList<>();
    /** The channel id and slot each entry of nativeAds was loaded for, at the same index. */
    List<Integer> nativeChannelIds = new ArrayList<>();
    List<String> nativeSlots = new ArrayList<>();

    /**
     * The constructor only stores the identifiers and assigns this instance to the inherited
     * sharedCallback field. The catch reports any exception through sendErrorLog instead of
     * throwing.
     */
    public KsAdProvider(String developerid, String appid, int mediumid, boolean isGame) {
        try {
            this.developerid = developerid;
            this.appid = appid;
            this.mediumid = mediumid;
            this.isGame = isGame;
            sharedCallback = this;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 初始化
     */
    @Override
    public void initChannel(YtInitInfo.ChannelsBean bean, Activity activity) {

        try {
            // The Activity is stored before the SDK setup, so it stays assigned even if the setup
            // below throws.
            this.activity = activity;
            b_2 sdkConfig = new b_2.a()
                    .a(bean.getAppid())
                    .b(DeviceUtil.getAppName())
                    .b(true)
                    .a(AdLogger.DEBUG)
                    .a();

            // Hands the built configuration and the Activity to the SDK. Failures are caught,
            // printed and sent with sendErrorLog, and nothing signals them to the caller.
            com.kwad.sdk.a.a(activity, sdkConfig);

        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 加载激励视频广告
     *
     * @param channel 渠道配置信息
     */
    @Override
    public void loadRewardAd(final ChannelsBean channel, final String adSlot) {
        super.loadRewardAd(channel, adSlot);

        try {
            // The inherited missing-id report and timer are started before the SDK request is
            // issued, with the channel's retime, adid and adtype.
            reportMissingAdId(channel, developerid, adSlot, appid);

            startLoadTimeout(channel.getRetime(), adSlot, channel.getAdid(), channel.getAdtype());

            // The request is logged to getPath before the SDK call. A non-empty result is logged
            // again to requestsPath, so every request gets one log line and every filled request
            // gets a second one.
            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.getPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
            AdLogger.logInfo("k  adid:" + channel.getAdid());
            // The previous ad is dropped before the new request. If showRewardAd runs before the new
            // ad arrives, the null check below skips the show, but the flag is still consumed.
            rewardVideoAd = null;
            // scene.adNum is set to 1 here, while loadFullScreenAd leaves it at the SDK default and
            // loadNativeAd uses the caller's adNumber.
            AdScene scene = new AdScene(Long.valueOf(channel.getAdid()));
            scene.adNum = 1;
            // Long.valueOf above throws NumberFormatException for a non-numeric adid. That lands
            // in this method's outer catch, which only prints the trace, and no SDK request or
            // load callback follows.
            com.kwad.sdk.a.h().loadRewardVideoAd(scene, new IAdRequestManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    try {
                        // Sends message what 0 with the mapped code followed by the SDK's text.
                        // notifyAdCallback gets status 2 here and 1 from onRewardVideoAdLoad.
                        handler.sendMessage(handler.obtainMessage(0, ErrorCodeMapper.mapErrorCode(code) + msg));
                        notifyAdCallback(channel.getAdid(), 2, adSlot, channel.getAdtype());
                        rewardLoaded = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> ksRewardVideoAds) {
                    try {
                        // A null or empty list sends no notification and leaves rewardLoaded as it
                        // was. Only the first ad of a non-empty list is kept.
                        if (ksRewardVideoAds != null && ksRewardVideoAds.size() > 0) {
                            rewardVideoAd = ksRewardVideoAds.get(0);
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.requestsPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
                            // The ad is stored before the flag is set and before callers are
                            // notified, so a showRewardAd triggered from inside the notification
                            // finds both ready.
                            rewardLoaded = true;
                            notifyAdCallback(channel.getAdid(), 1, adSlot, channel.getAdtype());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载全屏视频广告
     *
     * @param channel 渠道配置信息
     */
    @Override
    public void loadFullScreenAd(final ChannelsBean channel, final String adSlot) {
        super.loadFullScreenAd(channel, adSlot);

        try {
            reportMissingAdId(channel, developerid, adSlot, appid);

            // Same order as loadRewardAd: inherited checks and timer first, then the getPath log,
            // then the SDK request.
            startLoadTimeout(channel.getRetime(), adSlot, channel.getAdid(), channel.getAdtype());

            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.getPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
            AdLogger.logInfo("k  adid:" + channel.getAdid());
            // fullScreenLoaded is not reset here. A flag left over from an earlier load still
            // passes the check in showFullScreenAd, which then finds the null ad and shows
            // nothing.
            fullScreenVideoAd = null;
            AdScene scene = new AdScene(Long.valueOf(channel.getAdid()));
            com.kwad.sdk.a.h().loadFullScreenVideoAd(scene, new IAdRequestManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    try {
                        // The flag is cleared before the error message and the status 2
                        // notification, so a caller reacting to the failure sees no loaded ad.
                        fullScreenLoaded = false;
                        handler.sendMessage(handler.obtainMessage(0, ErrorCodeMapper.mapErrorCode(code) + msg));
                        notifyAdCallback(channel.getAdid(), 2, adSlot, channel.getAdtype());
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ksFullScreenVideoAds) {
                    try {
                        if (ksFullScreenVideoAds != null && ksFullScreenVideoAds.size() > 0) {
                            // The flag and the ad are both set before notifyAdCallback runs. Their
                            // order relative to each other does not matter to a caller notified
                            // afterwards.
                            fullScreenLoaded = true;
                            fullScreenVideoAd = ksFullScreenVideoAds.get(0);
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.requestsPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
                            notifyAdCallback(channel.getAdid(), 1, adSlot, channel.getAdtype());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * A new play config is built for every show. Both show methods use it, so a change here
     * affects reward and full-screen playback alike.
     */
    private VideoPlayConfig buildPlayConfig() {
        return new VideoPlayConfig.Builder()
                .skipThirtySecond(true)
                .build();
    }

    /**
     * 播放激励视频
     * @param channel
     * @param adSlot
     */
    @Override
    public void showRewardAd(final ChannelsBean channel, final String adSlot) {
        super.showRewardAd(channel, adSlot);
        try {
            // Without a successful load since the last show, this only logs and returns. No caller
            // listener is told that the show was refused.
            if(!rewardLoaded){
                AdLogger.logInfo("请加载激励视频");
                return;
            }

            // The flag is cleared before showing, so one successful load allows one show. A second
            // showRewardAd call returns early until loadRewardAd succeeds again.
            rewardLoaded = false;
            if(rewardVideoAd != null){
                // The interaction listener is attached before showRewardVideoAd so that events
                // from the start of playback reach it. Each callback catches its own exceptions
                // and reports them with reportAdFailure, so an exception from a caller's listener
                // does not reach the SDK.
                rewardVideoAd.setRewardAdInteractionListener(
                        new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onPageDismiss() {
                                try {
                                    // Every forward checks payVideoUtils.onYtRewardInitListener at
                                    // call time. A listener set after the show still gets later
                                    // events, and a missing one is simply skipped.
                                    if (payVideoUtils.onYtRewardInitListener != null) payVideoUtils.onYtRewardInitListener.onVideoAdClose(adSlot);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                                }
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                try {
                                    // Only the mapped code is sent, as a String, while load errors
                                    // also append the SDK message. The extra value is not used.
                                    handler.sendMessage(handler.obtainMessage(0, "" + ErrorCodeMapper.mapErrorCode(code)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                                }
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                try {
                                    // The over log is sent before the caller's listener runs, so
                                    // it still goes out if that listener throws.
                                    HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.overPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
                                    if (payVideoUtils.onYtRewardInitListener != null) payVideoUtils.onYtRewardInitListener.onVideoAdPlayEnd(adSlot);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                                }
                            }

                            @Override
                            public void onVideoPlayStart() {
                                try {
                                    // Start and click follow the same order as play end: first the
                                    // HttpUtils log, then the forward.
                                    HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.playPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
                                    if (payVideoUtils.onYtRewardInitListener != null) payVideoUtils.onYtRewardInitListener.onVideoAdPlayStart(adSlot);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                                }
                            }

                            @Override
                            public void onRewardVerify() {
                                try {
                                    // Reward verification is forwarded as onVideoAdCp and sends no
                                    // HttpUtils log of its own.
                                    if (payVideoUtils.onYtRewardInitListener != null) payVideoUtils.onYtRewardInitListener.onVideoAdCp(adSlot);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                try {
                                    HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.clickPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
                                    if (payVideoUtils.onYtRewardInitListener != null) payVideoUtils.onYtRewardInitListener.onVideoAdClick(adSlot);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                                }
                            }
                        }
                );
                // Shows in the Activity stored by initChannel. If initChannel never ran, this
                // passes null to the SDK and any exception lands in the outer catch.
                rewardVideoAd.showRewardVideoAd(activity, buildPlayConfig());
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void showFullScreenAd(final ChannelsBean channel, final String adSlot) {
        super.showFullScreenAd(channel, adSlot);

        try {
            // Like showRewardAd, this returns with only a log line when no successful load is
            // pending.
            if(!fullScreenLoaded){
                AdLogger.logInfo("请加载全屏视频");
                return;
            }
            // As in showRewardAd, one successful load allows one show. The flag is set in
            // onFullScreenVideoAdLoad and cleared here and in onError.
            fullScreenLoaded = false;
            if(fullScreenVideoAd != null){
                // Uses the same callback pattern as showRewardAd, routed to
                // payVideoUtils.onYtFullRewardVideoListener. This listener type has no reward
                // verification event but adds onSkippedVideo.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onPageDismiss() {
                        try {
                            if (payVideoUtils.onYtFullRewardVideoListener != null) payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdClose(adSlot);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        try {
                            handler.sendMessage(handler.obtainMessage(0, "" + ErrorCodeMapper.mapErrorCode(code)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        try {
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.overPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
                            if (payVideoUtils.onYtFullRewardVideoListener != null) payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdPlayEnd(adSlot);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        try {
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.playPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
                            if (payVideoUtils.onYtFullRewardVideoListener != null) payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdPlayStart(adSlot);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        try {
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.clickPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
                            if (payVideoUtils.onYtFullRewardVideoListener != null) payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdClick(adSlot);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        try {
                            // A skip is logged to pausePath and is not forwarded to the caller's
                            // listener.
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.pausePath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                        }
                    }
                });
                fullScreenVideoAd.showFullScreenVideoAd(activity, buildPlayConfig());
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void loadNativeAd(final ChannelsBean channel, final String adSlot, int adNumber) {
        super.loadNativeAd(channel, adSlot, adNumber);

        try {
            // Unlike the two video loads, this method starts no load timer. Its logs go to
            // apiGetPath and apiRequestsPath rather than getPath and requestsPath.
            reportMissingAdId(channel, developerid, adSlot, appid);

            // Each ad's channel and slot are kept in nativeChannelIds and nativeSlots for its
            // impression and download-finished logs.
            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.apiGetPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
            AdScene scene = new AdScene(Long.valueOf(channel.getAdid()));
            // adNumber is passed to the SDK unchecked. Every ad in the returned list is stored,
            // however many there are.
            scene.adNum = adNumber;
            com.kwad.sdk.a.h().loadNativeAd(scene, new IAdRequestManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    try {
                        handler.sendMessage(handler.obtainMessage(0, ErrorCodeMapper.mapErrorCode(code) + msg));
                        // Failure is reported with status 2 and an empty list, never with null.
                        // The same holds for the empty-result branch below.
                        notifyNativeAdCallback(channel.getAdid(), 2, adSlot, channel.getAdtype(), new ArrayList<WdNativeAd>());
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAds) {
                    try {
                        if (ksNativeAds != null && !ksNativeAds.isEmpty()) {
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.apiRequestsPath, channel.getChannelid(), adSlot, appid, developerid, mediumid, isGame, false, gameusername, gameId);
                            List<WdNativeAd> ytNativeAds = new ArrayList<>();
                            // convertNativeAd must run before nativeAds.addAll, because it numbers
                            // each ad as nativeAds.size() + i. Example: with 3 ads already stored
                            // and a batch of 2, the new WdNativeAds get indices 3 and 4, and after
                            // addAll those are exactly the two new ads' positions.
                            for(int i=0; i<ksNativeAds.size(); i++){
                                WdNativeAd wdNativeAd = convertNativeAd(ksNativeAds.get(i), channel.getAdtype(), i);
                                // A failed conversion leaves that ad out of the caller's list. The
                                // whole batch is still appended below, so the other ads keep
                                // matching indices.
                                if(wdNativeAd != null){
                                    ytNativeAds.add(wdNativeAd);
                                }
                            }
                            nativeAds.addAll(ksNativeAds);
                            // nCopies adds one channel id and one slot per stored ad, keeping both
                            // lists the same length as nativeAds, which the index lookups rely on.
                            nativeChannelIds.addAll(Collections.nCopies(ksNativeAds.size(), channel.getChannelid()));
                            nativeSlots.addAll(Collections.nCopies(ksNativeAds.size(), adSlot));
                            // Success is notified only after all three lists are extended, so a
                            // caller that binds from inside this callback finds its ads already
                            // stored.
                            notifyNativeAdCallback(channel.getAdid(), 1, adSlot, channel.getAdtype(), ytNativeAds);
                        } else {
                            // A null or empty list is reported as a failure with the fixed code
                            // 200000 passed through ErrorCodeMapper, and nothing is stored.
                            handler.sendMessage(handler.obtainMessage(0, "" + ErrorCodeMapper.mapErrorCode(200000)));
                            notifyNativeAdCallback(channel.getAdid(), 2, adSlot, channel.getAdtype(), new ArrayList<WdNativeAd>());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, developerid, adSlot, appid, DeviceUtil.getStackTraceString(e));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void bindNativeAd(ViewGroup adContainer, List<View> clickableViews, WdNativeAd wdNativeAd, final YtNativeClickListener clickListener) {
        super.bindNativeAd(adContainer, clickableViews, wdNativeAd, clickListener);
        try {
            // The index must come from a WdNativeAd produced by this provider's loadNativeAd. Any
            // other index either throws IndexOutOfBoundsException, which is caught and logged
            // below, or binds a different ad.
            final KsNativeAd nativeAd = nativeAds.get(wdNativeAd.getAdIndex());

            // The listener captures this lookup's nativeAd and the caller's wdNativeAd. The
            // impression log takes the channel, the slot and the app name from them, not from the
            // ad the SDK passes back.
            nativeAd.registerViewForInteraction(adContainer, clickableViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdShow(KsNativeAd nativeAd1) {
                    try {
                        // Nothing is forwarded or logged unless both the SDK's ad and
                        // clickListener are non-null, so binding without a click listener also
                        // sends no impression log.
                        if(nativeAd1 != null && clickListener != null){
                            // The caller gets a new WdNativeAd built from the callback's ad with
                            // adType 0, not the object that was passed to bindNativeAd.
                            WdNativeAd wdNativeAd1 = convertNativeAd(nativeAd1, 0, 0);
                            if(wdNativeAd1 != null) clickListener.onWdAdShow(wdNativeAd1);

                            // Logged under the channel and slot this ad was loaded for.
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.apiImprPath,nativeChannelIds.get(wdNativeAd.getAdIndex()), nativeSlots.get(wdNativeAd.getAdIndex()), appid, developerid, mediumid, isGame, false, nativeAd.getAppName(), gameusername, gameId);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // No channel or slot is at hand inside these callbacks, so failures are
                        // reported with a null channel and an empty slot.
                        reportAdFailure(null, developerid, "", appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onAdClicked(View view, KsNativeAd nativeAd1) {
                    try {
                        // Clicks are only forwarded. Unlike the video clicks, no click log is sent
                        // here.
                        if(nativeAd1 != null && clickListener != null){
                            WdNativeAd wdNativeAd1 = convertNativeAd(nativeAd1, 0, 0);
                            if(wdNativeAd1 != null) clickListener.onWdAdClicked(view, wdNativeAd1);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        reportAdFailure(null, developerid, "", appid, DeviceUtil.getStackTraceString(e));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void bindNativeDownload(ViewGroup adContainer, WdNativeAd wdNativeAd, final YtNativeDownLoadListener downloadListener) {
        super.bindNativeDownload(adContainer, wdNativeAd, downloadListener);
        try {
            // Uses the same index lookup as bindNativeAd. An index that did not come from
            // loadNativeAd fails here and is logged by the outer catch.
            final KsNativeAd nativeAd = nativeAds.get(wdNativeAd.getAdIndex());
            // Held weakly, so that the map's value does not keep its own key alive.
            final WeakReference<ViewGroup> containerRef = new WeakReference<>(adContainer);

            // Every event first checks isStale, so binding another listener to the same container
            // silences this one at once. Only isStale catches exceptions, so one thrown by the
            // caller's listener propagates to the SDK.
            KsAppDownloadListener listener = new KsAppDownloadListener() {
                @Override
                public void onIdle(){
                    if(downloadListener != null && !this.isStale()){
                        downloadListener.onIdle();
                    }
                }

                @Override
                public void onProgressUpdate(int percent){
                    if(downloadListener != null && !this.isStale()) {
                        downloadListener.onProgressUpdate(percent);
                    }
                }

                @Override
                public void onDownloadFinished(){
                    if(downloadListener != null && !this.isStale()) {
                        downloadListener.onDownloadFinished();
                        // The finish log is sent after the caller is told and only from the live
                        // listener. It reads the channel and slot with the wdNativeAd captured at
                        // bind time.
                        HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.apiDownloadFinishPath, nativeChannelIds.get(wdNativeAd.getAdIndex()), nativeSlots.get(wdNativeAd.getAdIndex()), appid, developerid, mediumid, isGame, false, nativeAd.getAppName(), gameusername, gameId);
                    }
                }

                @Override
                public void onInstalled(){
                    if(downloadListener != null && !this.isStale()) {
                        downloadListener.onInstalled();
                    }
                }

                // 容器已绑定其他监听器时，此监听器不再转发回调
                private boolean isStale(){
                    boolean flag = true;
                    try {
                        // After the container is collected, containerRef.get() returns null, which
                        // matches this listener only if it was bound to a null container.
                        // Otherwise it counts as stale. An exception also leaves flag true, which
                        // drops the event.
                        if(downloadListeners.get(containerRef.get()) == this) flag = false;
                    }catch (Exception e){
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                    }

                    return flag;
                }
            };
            // The SDK listener is set before the map entry is written. The entry is what makes the
            // listener live, so without the put every event would be dropped as stale.
            nativeAd.setDownloadListener(listener);
            downloadListeners.put(adContainer, listener);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void reportNativeVideoStart(final WdNativeAd wdNativeAd) {
        super.reportNativeVideoStart(wdNativeAd);

        try {
            // Finds the stored SDK ad by adIndex and reports playback start for it. An invalid
            // index throws, which is caught and sent with sendErrorLog.
            final KsNativeAd nativeAd = nativeAds.get(wdNativeAd.getAdIndex());
            KsNativeAdReporter.reportAdVideoPlayStart(nativeAd);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void reportNativeVideoEnd(WdNativeAd wdNativeAd) {
        super.reportNativeVideoEnd(wdNativeAd);
        try {
            final KsNativeAd nativeAd = nativeAds.get(wdNativeAd.getAdIndex());
            // This reports video play end for the stored ad. The ad must have been loaded through
            // loadNativeAd so that its index is valid.
            KsNativeAdReporter.reportAdVideoPlayEnd(nativeAd);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Copies the SDK ad's display fields into a WdNativeAd. Null strings become empty strings and
     * a null image list becomes an empty list, so callers never see null in those fields. If any
     * getter throws, it logs the error and returns null.
     */
    private WdNativeAd convertNativeAd(KsNativeAd nativeAd, int adType, int index){
        WdNativeAd wdNativeAd;

        try {
            wdNativeAd = new WdNativeAd();
            wdNativeAd.setAdType(adType);
            // index is the ad's position in the current batch, so adIndex equals its future
            // position in nativeAds. This holds only while the batch has not yet been appended.
            wdNativeAd.setAdIndex(nativeAds.size() + index);
            wdNativeAd.setSrc(3);

            wdNativeAd.setDescription(nativeAd.getAdDescription() == null ? "" : nativeAd.getAdDescription());//AD描述
            wdNativeAd.setSource(nativeAd.getAdSource() == null ? "" : nativeAd.getAdSource());//AD来源

            List<KsImage> ksImages = nativeAd.getImageList();
            List<WdImage> wdImages = new ArrayList<>();
            if(ksImages != null){
                for(int j=0; j<ksImages.size(); j++){
                    WdImage ytImage=new WdImage();
                    ytImage.setHeight(ksImages.get(j).getHeight());
                    ytImage.setWidth(ksImages.get(j).getWidth());
                    // Width and height are copied as they come from the SDK. Only the URL is
                    // replaced by an empty string when null.
                    ytImage.setImageUrl(ksImages.get(j).getImageUrl() == null ? "" : ksImages.get(j).getImageUrl());
                    wdImages.add(ytImage);
                }
            }
            wdNativeAd.setImageList(wdImages);//多图地址列表

            wdNativeAd.setAppIconUrl(nativeAd.getAppIconUrl() == null ? "" : nativeAd.getAppIconUrl());//AD icon地址
            wdNativeAd.setAppName(nativeAd.getAppName() == null ? "" : nativeAd.getAppName());//AD名称
            wdNativeAd.setVideoUrl(nativeAd.getVideoUrl() == null ? "" : nativeAd.getVideoUrl());//视频URL
            //视频封面图片
            KsImage videoCoverImage = nativeAd.getVideoCoverImage();
            // The cover is never null. With no SDK cover, an empty WdImage with default fields is
            // set.
            WdImage ytImage = new WdImage();
            if(videoCoverImage != null){
                ytImage.setImageUrl(videoCoverImage.getImageUrl() == null ? "" : videoCoverImage.getImageUrl());
                ytImage.setWidth(videoCoverImage.getWidth());
                ytImage.setHeight(videoCoverImage.getHeight());
            }
            wdNativeAd.setVideoCoverImage(ytImage);

            wdNativeAd.setVideoDuration(nativeAd.getVideoDuration());//视频时长

            //AD短文描述
            wdNativeAd.setActionDescription(nativeAd.getActionDescription() == null ? "" : nativeAd.getActionDescription());
            // The material and interaction types are copied as the SDK reports them, without
            // mapping.
            wdNativeAd.setMaterialType(nativeAd.getMaterialType());
            wdNativeAd.setInteractionType(nativeAd.getInteractionType());

            return wdNativeAd;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

        return null;
    }
}
