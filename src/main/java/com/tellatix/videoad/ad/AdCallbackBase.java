/*
 * Gives every ad provider shared plumbing. setLoaders must run before loads, since results are
 * dropped while loadVideos is null. startLoadTimeout records a pending slot|adid|adtype key, which
 * the first notify call or the timeout clears. The notifyVideo methods route the own video
 * screen's events to the reward or full-screen listener by looking up the slot's loaded channel in
 * LoadPayVideoUtils. Almost every method catches its own errors and passes the stack trace to
 * HttpUtils.sendErrorLog instead of throwing. Subclasses override only the load, show, bind and
 * report hooks they support; the rest do nothing.
 */
package com.tellatix.videoad.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.LoadPayVideoUtils;
import com.tellatix.videoad.LoadVideos;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.YtNativeClickListener;
import com.tellatix.videoad.YtNativeDownLoadListener;
import com.tellatix.videoad.YtSplashADListener;
import com.tellatix.videoad.util.AdLogger;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the ad providers. The router calls the slot methods (loadRewardAd, loadFullScreenAd,
 * loadInteractiveAd, loadNativeAd, showRewardAd, showFullScreenAd, showInteractiveAd); a provider
 * overrides those it supports. Load results go back to the router through notifyAdCallback.
 */
public abstract class AdCallbackBase {
    /** Timeout state for a channel that has not answered within its retime. */
    public static final int STATE_TIMEOUT = 3;

    /** The last constructed provider; the own video screens report through it. */
    public static AdCallbackBase sharedCallback;

    /**
     * Set by setLoaders; while it is null, notify and timeout results are dropped.
     */
    protected LoadVideos loadVideos;
    /**
     * Source of the listeners, ids and per-slot channel and state maps. While it is null, the
     * video notify methods call no listener, sendVideoLog sends nothing, and failure logs carry
     * mediumid -1.
     */
    protected LoadPayVideoUtils payVideoUtils;
    /** Sent as gameusername and gameid with every log (see setIds). */
    protected String gameusername, gameId;

    /** Loads still waiting for their first answer: slot|adid|adtype. */
    private final Set<String> pendingLoads = Collections.synchronizedSet(new HashSet<String>());

    /** what 0: obj is an error text to log. */
    protected Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Returns false, so the message counts as unhandled; only what 0 is acted on. A null obj
        // throws inside the try and is sent as an error log.
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        Log.d("YtRewardedVideoAd.Api:", "errorCode:" + msg.obj.toString());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
            return false;
        }
    });

    /**
     * Called once per init-reply channel with an Activity. It takes the nested
     * YtInitInfo.ChannelsBean, not the Entitys.ChannelsBean that the slot methods take.
     */
    public abstract void initChannel(YtInitInfo.ChannelsBean channelsBean, Activity activity);

    /**
     * Must run before any load: without loadVideos the results go nowhere, and without
     * payVideoUtils the video notify methods stay silent.
     */
    public void setLoaders(LoadVideos loadVideos, LoadPayVideoUtils payVideoUtils) {
        this.loadVideos = loadVideos;
        this.payVideoUtils = payVideoUtils;
    }

    public void setIds(String gameusername, String gameId) {
        this.gameusername = gameusername;
        this.gameId = gameId;
    }

    /**
     * These defaults do nothing, so for a kind a provider does not override, neither a result nor
     * a timeout ever reaches the router. An override is expected to call startLoadTimeout and
     * later notifyAdCallback with the same slot, adid and adtype.
     */
    public void loadRewardAd(ChannelsBean channelBean, String slot) {
    }

    public void loadFullScreenAd(ChannelsBean channelBean, String slot) {
    }

    public void loadInteractiveAd(ChannelsBean channelBean, String slot) {
    }

    public void showRewardAd(ChannelsBean channelBean, String slot) {
    }

    public void showFullScreenAd(ChannelsBean channelBean, String slot) {
    }

    public void showInteractiveAd(ChannelsBean channelBean, String slot) {
    }

    /**
     * Native results go back through notifyNativeAdCallback, which always calls
     * requestNativeAdCallBack whatever the adtype.
     */
    public void loadNativeAd(ChannelsBean channelBean, String slot, int adNumber) {
    }

    public void showSplashAd(ChannelsBean channelBean, boolean autoHideAd, int fetchDelay, String appTitle, String appDesc,
                             ViewGroup container, YtSplashADListener listener, String slot) {
    }

    public void bindNativeAd(ViewGroup adContainer, List<View> clickViews, WdNativeAd wdNativeAd, YtNativeClickListener listener) {
    }

    public void bindNativeDownload(ViewGroup adContainer, WdNativeAd wdNativeAd, YtNativeDownLoadListener listener) {
    }

    public void reportNativeVideoStart(WdNativeAd wdNativeAd) {
    }

    public void reportNativeVideoEnd(WdNativeAd wdNativeAd) {
    }

    /**
     * Reports one channel's load result (1 loaded, 2 failed, 3 timed out) to the router list of
     * its adtype: 0 reward, 2 full screen, 5 interactive.
     */
    protected void notifyAdCallback(String adid, int status, String slot, int adtype) {
        try {
            // Removes the pending key first, so the later timeout for this load finds nothing and
            // stays quiet. The key must match startLoadTimeout's exactly: slot "s1", adid "a9" and
            // adtype 0 give "s1|a9|0".
            pendingLoads.remove(slot + "|" + adid + "|" + adtype);
            if (loadVideos == null) {
                return;
            }
            // Only adtypes 0, 2 and 5 are routed; any other value is logged and dropped.
            switch (adtype) {
                case 0:
                    loadVideos.requestAdCallBack(adid, status, slot);
                    break;
                case 2:
                    loadVideos.requestFullAdCallBack(adid, status, slot);
                    break;
                case 5:
                    loadVideos.requestInteractiveCallBack(adid, status, slot);
                    break;
                default:
                    AdLogger.logInfo("未知广告类型:" + adtype);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /** Native variant of notifyAdCallback, with the channel's ads. */
    protected void notifyNativeAdCallback(String adid, int status, String slot, int adtype, List<WdNativeAd> ads) {
        try {
            // Clearing the key stops a pending timeout. startLoadTimeout reports nothing for
            // adtypes other than 0, 2 and 5, so for those kinds the removal only marks the load as
            // answered.
            pendingLoads.remove(slot + "|" + adid + "|" + adtype);
            if (loadVideos != null) {
                loadVideos.requestNativeAdCallBack(adid, status, slot, ads);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Reports the channel as timed out (state 3) if it has not answered within retime ms. A later
     * answer still reaches the router.
     */
    protected void startLoadTimeout(long retime, final String slot, final String adid, final int adtype) {
        try {
            // A second load with the same slot, adid and adtype shares this key in the set, so the
            // first answer clears it for both and at most one timeout report goes out.
            final String key = slot + "|" + adid + "|" + adtype;
            pendingLoads.add(key);
            // Posted on the main-looper handler, so the timeout runs on the UI thread after at
            // least retime ms. The timeout is never cancelled; removing the key makes it harmless.
            // Example: with retime 5000 and an answer at 3000, the run at 5000 finds no key and
            // does nothing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // remove returns true only if no answer has come yet, so a timeout is reported
                    // at most once per key. A later answer still calls the router, because notify
                    // does not check this.
                    if (pendingLoads.remove(key)) {
                        AdLogger.logInfo("广告请求超时 " + adid);
                        if (loadVideos != null) {
                            switch (adtype) {
                                case 0:
                                    loadVideos.requestAdCallBack(adid, STATE_TIMEOUT, slot);
                                    break;
                                case 2:
                                    loadVideos.requestFullAdCallBack(adid, STATE_TIMEOUT, slot);
                                    break;
                                case 5:
                                    loadVideos.requestInteractiveCallBack(adid, STATE_TIMEOUT, slot);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }, retime);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /** Sends an error log when the channel has no ad id. */
    protected void reportMissingAdId(ChannelsBean channelBean, String developerid, String slot, String appid) {
        // Logs only when the channel or its adid is missing; a complete channel sends nothing.
        if (channelBean == null || DeviceUtil.isNullOrEmpty(channelBean.getAdid())) {
            reportAdFailure(channelBean, developerid, slot, appid, "渠道广告位ID为空");
        }
    }

    /** Sends an error log with the channel's data and the given stack trace or text. */
    protected void reportAdFailure(ChannelsBean channelBean, String developerid, String slot, String appid, String stack) {
        try {
            // With a null channel, the log goes out with channel id -1 and empty channel data.
            String channelData = "";
            int channelId = -1;
            if (channelBean != null) {
                channelId = channelBean.getChannelid();
                // Packs the channel's fields into JSON so the log holds all of them, not just the
                // channel id that is passed as a separate argument.
                JSONObject json = new JSONObject();
                json.put("adid", channelBean.getAdid());
                json.put("adtype", channelBean.getAdtype());
                json.put("appid", channelBean.getAppid());
                json.put("appkey", channelBean.getAppkey());
                json.put("channelid", channelBean.getChannelid());
                json.put("src", channelBean.getSrc());
                channelData = json.toString();
            }
            // A missing payVideoUtils gives mediumid -1 and isGame false instead of failing.
            int mediumid = payVideoUtils == null ? -1 : payVideoUtils.mediumid;
            boolean isGame = payVideoUtils != null && payVideoUtils.isGame;
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, channelId, slot, appid, developerid,
                    mediumid, isGame, false, "", channelData, stack);
        } catch (Exception e) {
            // The exception is only printed, not sent, so a failure inside this reporter does not
            // start another report.
            e.printStackTrace();
        }
    }

    /** The own video screen started playing slot's ad. */
    public void notifyVideoPlayStart(String slot) {
        // The log goes out first, then the listener is called. A full-screen channel goes to the
        // full-screen listener; anything else, including an unknown channel, goes to the reward
        // listener.
        ChannelsBean channel = findShownChannel(slot);
        sendVideoLog(ApiConfig.playPath, channel, slot);
        // isFullScreen has already checked payVideoUtils for null, so the access below is reached
        // only when it is set.
        if (isFullScreen(channel)) {
            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdPlayStart(slot);
            }
        } else if (payVideoUtils != null && payVideoUtils.onYtRewardInitListener != null) {
            payVideoUtils.onYtRewardInitListener.onVideoAdPlayStart(slot);
        }
    }

    public void notifyVideoClick(String slot) {
        ChannelsBean channel = findShownChannel(slot);
        // Same routing as notifyVideoPlayStart, with the click log.
        sendVideoLog(ApiConfig.clickPath, channel, slot);
        if (isFullScreen(channel)) {
            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdClick(slot);
            }
        } else if (payVideoUtils != null && payVideoUtils.onYtRewardInitListener != null) {
            payVideoUtils.onYtRewardInitListener.onVideoAdClick(slot);
        }
    }

    public void notifyVideoPlayEnd(String slot) {
        ChannelsBean channel = findShownChannel(slot);
        // Same routing as notifyVideoPlayStart, sending the end log before the listener.
        sendVideoLog(ApiConfig.overPath, channel, slot);
        if (isFullScreen(channel)) {
            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdPlayEnd(slot);
            }
        } else if (payVideoUtils != null && payVideoUtils.onYtRewardInitListener != null) {
            payVideoUtils.onYtRewardInitListener.onVideoAdPlayEnd(slot);
        }
    }

    /** The video was watched to the end: the reward is earned (reward slots only). */
    public void notifyVideoCp(String slot) {
        // No log is sent for the reward, and full-screen channels never receive it.
        ChannelsBean channel = findShownChannel(slot);
        if (!isFullScreen(channel) && payVideoUtils != null && payVideoUtils.onYtRewardInitListener != null) {
            payVideoUtils.onYtRewardInitListener.onVideoAdCp(slot);
        }
    }

    public void notifyVideoClose(String slot) {
        // Close sends no log; it only calls the listener.
        ChannelsBean channel = findShownChannel(slot);
        if (isFullScreen(channel)) {
            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdClose(slot);
            }
        } else if (payVideoUtils != null && payVideoUtils.onYtRewardInitListener != null) {
            payVideoUtils.onYtRewardInitListener.onVideoAdClose(slot);
        }
    }

    /** Deletes a cached file of the video screens. */
    public void deleteVideoFile(String path) {
        try {
            // Failures are reported instead of thrown, so the calling screen never sees the
            // exception.
            DeviceUtil.deleteFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /** The slot's channel that is loaded (state 1), else its first channel; null if unknown. */
    private ChannelsBean findShownChannel(String slot) {
        try {
            // An unknown slot or a missing payVideoUtils gives null, which the callers route as a
            // reward slot.
            if (payVideoUtils == null || payVideoUtils.channelsAdidMaps.get(slot) == null) {
                return null;
            }
            List<ChannelsBean> channels = payVideoUtils.channelsAdidMaps.get(slot);
            for (ChannelsBean channel : channels) {
                // Each channel's state comes from the map for its own kind: adtype 2 reads
                // adsFullRequestArr, any other adtype reads adsRequestArr, keyed by adid. Example:
                // for channels [a (state 2), b (state 1)], b is returned; if neither has state 1,
                // a is returned.
                Map<String, Integer> states = channel.getAdtype() == 2 ? payVideoUtils.adsFullRequestArr : payVideoUtils.adsRequestArr;
                Integer state = states.get(channel.getAdid());
                // The null test comes first, so state == 1 never unboxes a null.
                if (state != null && state == 1) {
                    return channel;
                }
            }
            // Falls back to the first channel so events still route by its adtype when no channel
            // is loaded; an empty list gives null.
            return channels.isEmpty() ? null : channels.get(0);
        } catch (Exception e) {
            // Any lookup error yields null, so the event is then routed as a reward event.
            e.printStackTrace();
            return null;
        }
    }

    private boolean isFullScreen(ChannelsBean channel) {
        // True only for a known channel with adtype 2 and a set payVideoUtils, so callers may use
        // payVideoUtils right after a true result.
        return channel != null && channel.getAdtype() == 2 && payVideoUtils != null;
    }

    private void sendVideoLog(String path, ChannelsBean channel, String slot) {
        try {
            if (payVideoUtils == null) {
                return;
            }
            // The channel id is -1 when the slot's channel is unknown; gameusername and gameId are
            // null until setIds runs.
            HttpUtils.sendLog(ApiConfig.baseUrl + path, channel == null ? -1 : channel.getChannelid(), slot,
                    payVideoUtils.appid, payVideoUtils.developerid, payVideoUtils.mediumid, payVideoUtils.isGame, false,
                    gameusername, gameId);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
}
