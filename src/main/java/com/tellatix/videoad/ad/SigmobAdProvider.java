/*
 * Adapts the Sigmob rewarded video, full-screen video and splash SDK to the AdCallbackBase
 * contract. initChannel starts the SDK and installs one listener on each shared video singleton.
 * The load methods store the chosen ChannelsBean and slot name and start a request, and the show
 * methods display what was loaded. SDK callbacks carry only an ad id, so the listeners map it back
 * to a slot name, channel id and ad type by comparing it with the two stored beans. Most events
 * send a tracking log to an ApiConfig path and then forward to the listener held by payVideoUtils
 * or to the YtSplashADListener.
 */
package com.tellatix.videoad.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.YtSplashADListener;
import com.tellatix.videoad.util.AdLogger;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.util.ErrorCodeMapper;

/**
 * One instance serves both video formats at once, keeping separate request, bean and slot fields
 * for each. The two sets of fields never overwrite each other, but a second load of the same
 * format replaces the first.
 */
public class SigmobAdProvider extends AdCallbackBase {
    /**
     * Built by loadRewardAd and passed to show by showRewardAd, so it always refers to the most
     * recent reward load.
     */
    WindRewardAdRequest windRewardAdRequest;
    /**
     * Full-screen counterpart of windRewardAdRequest, set by loadFullScreenAd and used by
     * showFullScreenAd.
     */
    WindFullScreenAdRequest windFullScreenAdRequest;
    /**
     * Set only in initChannel and used for every show call and for the splash view, so it stays
     * null until initChannel has run.
     */
    Activity activity;
    /**
     * Slot names given to the last load of each format. getSlotName returns one of them when the
     * callback's ad id matches the bean stored with it.
     */
    public String rewardslotname, fullscreenslotname;
    /**
     * Act as both the lookup table for callback ad ids and the guard in every video listener:
     * while a bean is null, callbacks for that format are dropped.
     */
    private ChannelsBean rewardChannelsBean, fullScreenChannelsBean;

    /**
     * userId keeps its empty initial value in this class and is passed unchanged to the reward,
     * full-screen and splash requests built below.
     */
    private String developerid, appid, userId = "";
    /**
     * mediumid and isGame are sent with every video log. Splash logs pass 0 and false instead.
     */
    private int mediumid;
    private boolean isGame;
    /**
     * Holds the latest splash object, replaced on every showSplash call.
     */
    private WindSplashAD splashAD;

    /**
     * Only copies the account values and registers this instance. The SDK is not touched until
     * initChannel.
     */
    public SigmobAdProvider(String developerid, String appid, int mediumid, boolean isGame) {
        try {
            this.developerid = developerid;
            this.appid = appid;
            this.mediumid = mediumid;
            this.isGame = isGame;

            // Publishes this instance through the inherited sharedCallback field so that code
            // holding that field reaches this provider.
            sharedCallback = this;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Must run before loadRewardAd, loadFullScreenAd or the splash calls, because they rely on the SDK having been
     * started and on the activity stored here. Listeners are set once on the shared singletons, so
     * calling this again replaces them.
     */
    @Override
    public void initChannel(YtInitInfo.ChannelsBean channel, Activity activity) {
        try {
            // Stored before the SDK starts, so the activity is already set even if a later step in
            // this try throws.
            this.activity = activity;
            // The SDK object is a process-wide singleton, so starting it again with another
            // channel's appid and appkey affects every provider that uses it.
            WindAds windAds = WindAds.sharedAds();
            // The SDK debug output follows the same AdLogger.DEBUG switch as this library's own
            // logging.
            windAds.setDebugEnable(AdLogger.DEBUG);
            windAds.startWithOptions(activity, new WindAdOptions(channel.getAppid(), channel.getAppkey()));

            // The rewarded and full-screen singletons each hold one listener. Setting it here
            // replaces any listener installed earlier, including one from another provider
            // instance.
            WindRewardedVideoAd.sharedInstance().setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {

                @Override
                public void onVideoAdLoadSuccess(String s) {
                    try {
                        // Ignores callbacks that arrive before any loadRewardAd has stored a reward
                        // bean.
                        if (rewardChannelsBean != null) {
                            // A fill is logged to the requests path and then reported with status
                            // 1. Every failure path in these listeners reports status 2 instead.
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.requestsPath, getChannelId(s), getSlotName(s), appid, developerid, mediumid, isGame, false,
                                    gameusername, gameId);
                            notifyAdCallback(s, 1, getSlotName(s), getAdType(s));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(rewardChannelsBean, developerid, rewardslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                // Preload success is ignored: it sends no log and no callback, so only
                // onVideoAdLoadSuccess counts as a fill.
                @Override
                public void onVideoAdPreLoadSuccess(String s) {

                }

                @Override
                public void onVideoAdPreLoadFail(String s) {
                    // A preload failure is reported as status 2 but, unlike the load and play
                    // errors, posts nothing to the handler and sends no log.
                    try {
                        if (rewardChannelsBean != null) {
                            notifyAdCallback(s, 2, getSlotName(s), getAdType(s));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(rewardChannelsBean, developerid, rewardslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onVideoAdPlayStart(String s) {
                    try {
                        if (rewardChannelsBean != null) {
                            // The log is sent before the app listener is called, so the play
                            // record is sent even if the listener throws. The catch then reports
                            // that exception as an ad failure.
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.playPath, getChannelId(s), getSlotName(s), appid, developerid, mediumid, isGame, false,
                                    gameusername, gameId);
                            if (payVideoUtils.onYtRewardInitListener != null) {
                                payVideoUtils.onYtRewardInitListener.onVideoAdPlayStart(getSlotName(s));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(rewardChannelsBean, developerid, rewardslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onVideoAdPlayEnd(String s) {
                    try {
                        if (rewardChannelsBean != null) {
                            // The end of playback is logged to the over path. Whether the reward
                            // was earned is decided only later, in onVideoAdClosed.
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.overPath, getChannelId(s), getSlotName(s), appid, developerid, mediumid, isGame, false,
                                    gameusername, gameId);

                            if (payVideoUtils.onYtRewardInitListener != null) {
                                payVideoUtils.onYtRewardInitListener.onVideoAdPlayEnd(getSlotName(s));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(rewardChannelsBean, developerid, rewardslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onVideoAdClicked(String s) {
                    try {
                        if (rewardChannelsBean != null) {
                            // The click is logged first and then forwarded as onVideoAdClick for
                            // the matched slot.
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.clickPath, getChannelId(s), getSlotName(s), appid, developerid, mediumid, isGame, false,
                                    gameusername, gameId);
                            if (payVideoUtils.onYtRewardInitListener != null) {
                                payVideoUtils.onYtRewardInitListener.onVideoAdClick(getSlotName(s));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(rewardChannelsBean, developerid, rewardslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                    // A null windRewardInfo throws here and ends up in reportAdFailure, so neither
                    // onVideoAdCp nor onVideoAdClose fires in that case.
                    try {
                        if (rewardChannelsBean != null) {
                            // For a completed view, onVideoAdCp fires before onVideoAdClose. An
                            // incomplete view is instead logged to the pause path and receives
                            // only onVideoAdClose.
                            if (windRewardInfo.isComplete()) {
                                if (payVideoUtils.onYtRewardInitListener != null) {
                                    payVideoUtils.onYtRewardInitListener.onVideoAdCp(getSlotName(s));
                                }
                            } else {
                                HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.pausePath, getChannelId(s), getSlotName(s), appid, developerid, mediumid, isGame, false,
                                        gameusername, gameId);
                            }
                            // Runs for both completed and skipped views, so the app always
                            // receives a close once a bean is stored and the reward info is
                            // readable.
                            if (payVideoUtils.onYtRewardInitListener != null) {
                                payVideoUtils.onYtRewardInitListener.onVideoAdClose(getSlotName(s));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(rewardChannelsBean, developerid, rewardslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onVideoAdLoadError(final WindAdError windAdError, String s) {
                    try {
                        if (rewardChannelsBean != null) {
                            // The SDK error code is mapped, turned into a string through "" + and
                            // posted as a what-0 message. The status-2 callback follows on the
                            // current thread.
                            handler.sendMessage(handler.obtainMessage(0, "" + ErrorCodeMapper.mapErrorCode(windAdError.getErrorCode())));
                            // When the ad id matches neither stored bean, the callback still runs
                            // with an empty slot name and ad type 0 from the lookup helpers.
                            notifyAdCallback(s, 2, getSlotName(s), getAdType(s));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(rewardChannelsBean, developerid, rewardslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onVideoAdPlayError(final WindAdError windAdError, String s) {
                    try {
                        if (rewardChannelsBean != null) {
                            // A play error follows the same handler message and status-2 path as a
                            // load error. No play or over log is sent.
                            handler.sendMessage(handler.obtainMessage(0,
                                    "" + ErrorCodeMapper.mapErrorCode(windAdError.getErrorCode())));
                            notifyAdCallback(s, 2, getSlotName(s), getAdType(s));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(rewardChannelsBean, developerid, rewardslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }
            });

            //全屏视频
            WindFullScreenVideoAd.sharedInstance().setWindFullScreenVideoAdListener(new WindFullScreenVideoAdListener() {
                // Full-screen events follow the reward pattern, except that they are guarded by
                // fullScreenChannelsBean and reach onYtFullRewardVideoListener.
                @Override
                public void onFullScreenVideoAdLoadSuccess(String s) {
                    try {
                        // Ignores callbacks that arrive before any loadFullScreenAd has stored a full-screen
                        // bean.
                        if (fullScreenChannelsBean != null) {
                            // The lookup helpers check the reward bean first, so if both beans
                            // share this ad id, the reward slot, channel and type are used here.
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.requestsPath, getChannelId(s), getSlotName(s), appid, developerid, mediumid, isGame, false,
                                    gameusername, gameId);
                            notifyAdCallback(s, 1, getSlotName(s), getAdType(s));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(fullScreenChannelsBean, developerid, fullscreenslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                // Preload success is ignored here too, matching the rewarded listener.
                @Override
                public void onFullScreenVideoAdPreLoadSuccess(String s) {

                }

                @Override
                public void onFullScreenVideoAdPreLoadFail(String s) {
                    try {
                        if (fullScreenChannelsBean != null) {
                            notifyAdCallback(s, 2, getSlotName(s), getAdType(s));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(fullScreenChannelsBean, developerid, fullscreenslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onFullScreenVideoAdPlayStart(String s) {
                    try {
                        if (fullScreenChannelsBean != null) {
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.playPath, getChannelId(s), getSlotName(s), appid, developerid, mediumid, isGame, false,
                                    gameusername, gameId);
                            // The full-screen listener is a separate field on payVideoUtils. A
                            // null value silently skips the app callback while the log is still
                            // sent.
                            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdPlayStart(getSlotName(s));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(fullScreenChannelsBean, developerid, fullscreenslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onFullScreenVideoAdPlayEnd(String s) {
                    try {
                        if (fullScreenChannelsBean != null) {
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.overPath, getChannelId(s), getSlotName(s), appid, developerid, mediumid, isGame, false,
                                    gameusername, gameId);
                            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdPlayEnd(getSlotName(s));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(fullScreenChannelsBean, developerid, fullscreenslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onFullScreenVideoAdClicked(String s) {
                    try {
                        if (fullScreenChannelsBean != null) {
                            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.clickPath, getChannelId(s), getSlotName(s), appid, developerid, mediumid, isGame, false,
                                    gameusername, gameId);
                            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdClick(getSlotName(s));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(fullScreenChannelsBean, developerid, fullscreenslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onFullScreenVideoAdClosed(String s) {
                    try {
                        if (fullScreenChannelsBean != null) {
                            // A full-screen close has no completion info, so unlike a reward close
                            // it sends no pause log and has no separate completion callback.
                            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdClose(getSlotName(s));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(fullScreenChannelsBean, developerid, fullscreenslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onFullScreenVideoAdLoadError(final WindAdError windAdError, String s) {
                    try {
                        if (fullScreenChannelsBean != null) {
                            // Same mapping and what-0 handler message as the reward load error,
                            // then status 2 for the matched slot.
                            handler.sendMessage(handler.obtainMessage(0,
                                    "" + ErrorCodeMapper.mapErrorCode(windAdError.getErrorCode())));
                            notifyAdCallback(s, 2, getSlotName(s), getAdType(s));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(fullScreenChannelsBean, developerid, fullscreenslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onFullScreenVideoAdPlayError(final WindAdError windAdError, String s) {
                    try {
                        if (fullScreenChannelsBean != null) {
                            handler.sendMessage(handler.obtainMessage(0,
                                    "" + ErrorCodeMapper.mapErrorCode(windAdError.getErrorCode())));
                            notifyAdCallback(s, 2, getSlotName(s), getAdType(s));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(fullScreenChannelsBean, developerid, fullscreenslotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }
            });
        } catch (Exception e) {
            // Before any bean exists there is nothing for reportAdFailure to describe, so setup
            // failures go only to the phone error log.
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * super.loadRewardAd runs outside the try, so exceptions thrown there reach the caller instead of
     * reportAdFailure.
     */
    @Override
    public void loadRewardAd(ChannelsBean bean, String slotname) {
        super.loadRewardAd(bean, slotname);
        try {
            // The bean and slot are stored before the request starts so that SDK callbacks for
            // this ad id already pass the null guard and resolve in the lookup helpers.
            this.rewardChannelsBean = bean;
            this.rewardslotname = slotname;
            // Called with the bean before it is used further, so an empty ad id is reported while
            // the load still goes ahead.
            reportMissingAdId(bean, developerid, slotname, appid);
            // The timeout is started before loadAd, using the bean's retime, so a request that
            // never calls back still has its timer running.
            startLoadTimeout(bean.getRetime(), slotname, bean.getAdid(), bean.getAdtype());
            // The get-path log records the attempt itself. The fill is logged separately in
            // onVideoAdLoadSuccess.
            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.getPath, bean.getChannelid(), slotname, appid, developerid,
                    mediumid,
                    isGame,
                    false,
                    gameusername,
                    gameId);
            AdLogger.logInfo("s  adid:" + bean.getAdid());

            WindRewardedVideoAd mWindRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
            // A new request replaces the previous one. showRewardAd later shows whichever request was
            // stored last.
            windRewardAdRequest = new WindRewardAdRequest(bean.getAdid(), userId, null);
            // The result arrives asynchronously through the listener installed in initChannel, not
            // as a return value.
            mWindRewardedVideoAd.loadAd(windRewardAdRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from the steps above, including a bad bean, are reported with the bean
            // and slot passed in, not with the stored fields.
            reportAdFailure(bean, developerid, slotname, appid, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Loads a full-screen video using the same steps as loadRewardAd, but stores the bean in the
     * full-screen slot. showFullScreenAd shows the result.
     */
    @Override
    public void loadFullScreenAd(ChannelsBean bean, String slotname) {
        // Same as loadRewardAd: super runs outside the try, so its exceptions reach the caller.
        super.loadFullScreenAd(bean, slotname);
        try {
            this.fullScreenChannelsBean = bean;
            this.fullscreenslotname = slotname;
            reportMissingAdId(bean, developerid, slotname, appid);
            // Each load starts its own timeout, so a reward load and a full-screen load can run
            // their timers at the same time.
            startLoadTimeout(bean.getRetime(), slotname, bean.getAdid(), bean.getAdtype());
            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.getPath, bean.getChannelid(), slotname, appid, developerid,
                    mediumid,
                    isGame,
                    false,
                    gameusername,
                    gameId);
            AdLogger.logInfo("s  adid:" + bean.getAdid());
            //全屏视频
            WindFullScreenVideoAd mWindFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
            windFullScreenAdRequest = new WindFullScreenAdRequest(bean.getAdid(), userId, null);
            // The outcome arrives through the full-screen listener set in initChannel.
            mWindFullScreenVideoAd.loadAd(windFullScreenAdRequest);
        } catch (Exception e) {
            e.printStackTrace();
            reportAdFailure(bean, developerid, slotname, appid, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Shows the rewarded video loaded by loadRewardAd, using the activity from initChannel. If the ad is
     * not ready, nothing is shown and no callback or log is produced.
     */
    @Override
    public void showRewardAd(ChannelsBean bean, String slotname) {
        super.showRewardAd(bean, slotname);
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        try {
            // Readiness is checked for the passed bean's ad id, but show uses the request stored
            // by the last loadRewardAd. Callers should pass the same bean they last loaded.
            if (windRewardedVideoAd.isReady(bean.getAdid())) {
                windRewardedVideoAd.show(activity, windRewardAdRequest);
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught. Other exceptions, such as a null bean at
            // getAdid, propagate to the caller.
            e.printStackTrace();
            reportAdFailure(bean, developerid, slotname, appid, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Shows the full-screen video loaded by loadFullScreenAd. If the ad is not ready, it silently does
     * nothing.
     */
    @Override
    public void showFullScreenAd(ChannelsBean bean, String slotname) {
        super.showFullScreenAd(bean, slotname);
        WindFullScreenVideoAd windfullscreenvideoad = WindFullScreenVideoAd.sharedInstance();
        try {
            // The same rule holds as for rewards: the passed bean should be the one last given to
            // loadFullScreenAd, because show uses the stored request.
            if (windfullscreenvideoad.isReady(bean.getAdid())) {
                windfullscreenvideoad.show(activity, windFullScreenAdRequest);
            }
        } catch (IllegalArgumentException e) {
            // Other exception types are not caught here and reach the caller.
            e.printStackTrace();
            reportAdFailure(bean, developerid, slotname, appid, DeviceUtil.getStackTraceString(e));
        }


    }

    @Override
    public void showSplashAd(ChannelsBean bean, boolean isHide, int fetchdelay, String title, String desc, ViewGroup adContainer,
                             final YtSplashADListener adListener, String slotname) {
        // The super call is outside the try, like the video methods, so its exceptions go to the
        // caller.
        super.showSplashAd(bean, isHide, fetchdelay, title, desc, adContainer, adListener, slotname);
        try {
            showSplash(bean, isHide, fetchdelay, title, desc, adContainer, adListener, slotname);
        } catch (Exception e) {
            e.printStackTrace();
            reportAdFailure(bean, developerid, slotname, appid, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Splash logs always send mediumid 0 and isGame false, not the constructor values. The
     * parameters ishide, fetchtime, title and desc are copied onto the request as they are.
     */
    private void showSplash(final ChannelsBean bean, boolean ishide, int fetchtime, String title, String desc, ViewGroup adcontainer,
                            final YtSplashADListener adListener, final String slotname) {
        try {
            // The request attempt is logged before the splash object is built. Fill and display
            // are logged together in onSplashAdSuccessPresentScreen.
            HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.getPath, bean.getChannelid(), slotname, appid, developerid, 0,
                    false,
                    false, gameusername, gameId);
            // Unlike the video formats, the splash request is not kept in a field. Its bean and
            // slot are captured by the listener instead, so the lookup helpers are not used.
            WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(bean.getAdid(),
                    userId
                    , null);
            // The flags are passed straight to the request. For example, ishide true sets
            // disable-auto-hide to true.
            splashAdRequest.setDisableAutoHideAd(ishide);
            splashAdRequest.setFetchDelay(fetchtime);
            splashAdRequest.setAppTitle(title);
            splashAdRequest.setAppDesc(desc);
            // Uses the activity from initChannel. The listener below is bound to this call's bean,
            // slot and adListener, so an earlier splash keeps reporting with its own values.
            splashAD = new WindSplashAD(activity, adcontainer, splashAdRequest, new WindSplashADListener() {
                @Override
                public void onSplashAdSuccessPresentScreen() {
                    try {
                        // Presentation counts as both a fill and a play, so the requests log and
                        // then the play log are sent before the listener is told.
                        HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.requestsPath, bean.getChannelid(), slotname,
                                appid, developerid, 0,
                                false,
                                false, gameusername, gameId);
                        HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.playPath, bean.getChannelid(), slotname,
                                appid, developerid, 0,
                                false,
                                false, gameusername, gameId);
                        if (adListener != null) {
                            adListener.onSplashAdSuccessInTm();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(bean, developerid, slotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onSplashAdFailToPresent(WindAdError windAdError, String s) {
                    try {
                        if (adListener != null) {
                            // A failure sends no log. It forwards the mapped error code and the
                            // SDK's message string to the caller's listener.
                            adListener.onSplashAdFail(ErrorCodeMapper.mapErrorCode(windAdError.getErrorCode()), s);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(bean, developerid, slotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onSplashAdClicked() {
                    try {
                        // Each splash event checks adListener for null separately, so a null
                        // listener still lets the logs be sent.
                        HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.clickPath, bean.getChannelid(), slotname,
                                appid, developerid, 0, false, false, gameusername, gameId);
                        if (adListener != null) {
                            adListener.onSplashAdClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(bean, developerid, slotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onSplashClosed() {
                    try {
                        // Closing is logged to the over path before onSplashClose runs.
                        HttpUtils.sendLog(ApiConfig.baseUrl + ApiConfig.overPath, bean.getChannelid(), slotname,
                                appid, developerid, 0, false, false, gameusername, gameId);
                        if (adListener != null) {
                            adListener.onSplashClose();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(bean, developerid, slotname, appid, DeviceUtil.getStackTraceString(e));
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions here are only printed, not sent through reportAdFailure, so the caller's
            // listener gets no failure callback for them.
            e.printStackTrace();
        }
    }

    /**
     * Maps a callback ad id back to its slot. For example, with the reward bean's adid "A" and the
     * full-screen bean's adid "B", an input of "B" returns fullscreenslotname. If both beans are
     * "A", the reward slot wins because it is checked first.
     */
    private String getSlotName(String adid) {
        try {
            // Calls equals on the stored bean's ad id. A null stored id throws, which is logged,
            // and the method falls through to the empty result.
            if (rewardChannelsBean != null && rewardChannelsBean.getAdid().equals(adid)) {
                return rewardslotname;
            } else if (fullScreenChannelsBean != null && fullScreenChannelsBean.getAdid().equals(adid)) {
                return fullscreenslotname;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
        // Empty when neither bean matches or a stored id is null. The listeners still pass this on
        // to their callbacks.
        return "";
    }

    /**
     * Same lookup order as getSlotName, returning the stored bean's channel id for the logs. 0
     * means no bean matched or the lookup threw.
     */
    private int getChannelId(String adid) {
        try {
            if (rewardChannelsBean != null && rewardChannelsBean.getAdid().equals(adid)) {
                return rewardChannelsBean.getChannelid();
            } else if (fullScreenChannelsBean != null && fullScreenChannelsBean.getAdid().equals(adid)) {
                return fullScreenChannelsBean.getChannelid();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
        return 0;
    }

    /**
     * Same lookup order again, supplying the ad type for notifyAdCallback. It falls back to 0
     * under the same conditions.
     */
    private int getAdType(String adid) {
        try {
            if (rewardChannelsBean != null && rewardChannelsBean.getAdid().equals(adid)) {
                return rewardChannelsBean.getAdtype();
            } else if (fullScreenChannelsBean != null && fullScreenChannelsBean.getAdid().equals(adid)) {
                return fullScreenChannelsBean.getAdtype();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
        return 0;
    }
}
