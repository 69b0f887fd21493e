/*
 * Central ad and compliance controller for a host app. init checks the network, requests a remote
 * config, and parseInitData merges it with the day's saved counters and sorts one ad list per ad
 * kind by priority. initAdLists then starts the SDKs, preloads reward and interstitial ads, and
 * schedules a save every 3 seconds. Each public show method picks an entry from its list and
 * routes it through showAd to a per-SDK loader or show path; when the picked source is not ready,
 * it falls back to selectFirstReadyAd. Load state lives in AdConfig flags and in per-position-id
 * maps here, shows raise counters that saveData persists, and reportAdError queues reports that
 * onStop uploads. The same class runs the real-name dialog and the play-time limits driven by
 * onResume and onPause, and init must succeed before any show call.
 */
package com.renvelix.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatDelegate;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.baidu.mobad.video.XAdManager;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;
import com.renvelix.sdk.entity.ErrInfo;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.interfaces.Callback;
import com.renvelix.sdk.interfaces.EmbeddedAdListener;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.renvelix.sdk.interfaces.RewardAdListener;
import com.renvelix.sdk.interfaces.SplashAdListener;
import com.renvelix.sdk.interfaces.VideoADListener;
import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.log.AdPriorityComparator;
import com.renvelix.sdk.log.AdSelector;
import com.renvelix.sdk.log.AdTimeStorage;
import com.renvelix.sdk.log.ApiClient;
import com.renvelix.sdk.log.DateUtil;
import com.renvelix.sdk.log.DensityUtil;
import com.renvelix.sdk.log.DownloadTask;
import com.renvelix.sdk.log.DrawableUtil;
import com.renvelix.sdk.log.JsonHelper;
import com.renvelix.sdk.log.VersionUtil;
import com.google.gson.Gson;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListenr;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qs.magic.sdk.view.MagicVideoView;
import com.tellatix.videoad.YtRewardedVideoAd;
import com.tellatix.videoad.YtSdkItListener;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import lombok.SneakyThrows;
import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.Ad.OnewaySdk;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import org.command.sdk.Manager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton with a private constructor; getInstance is the only way in, and it
 * creates the one instance lazily under the class lock.
 */
public final class ADManager {
    private static ADManager instance;
    /**
     * Shared by every caller and overwritten by getInstance and by most show methods, so the last
     * Activity handed in is the one every later runOnUiThread, addContentView and dialog uses.
     */
    static Activity activity;
    /**
     * Passed to Activity.requestPermissions in requestPermissions, so the host activity receives
     * the permission results under this code and can hand them to hasAllPermissionsGranted.
     */
    public static final int requestCode = 10101;
    /**
     * Reward video state is kept per ad position id in parallel maps for each SDK: the loaded ad,
     * a loading flag, an available flag and the last show time in elapsedRealtime. A loader sets
     * loading and available to true, a cache callback clears loading, an error clears both, and
     * the show checks need available true, loading false and an ad present.
     */
    HashMap<String, YtRewardedVideoAd> awdRewardAds;
    HashMap<String, Boolean> gdtRvLoading;
    private HashMap<String, Boolean> gdtRvAvailable;
    HashMap<String, Long> gdtRvShowTime;
    HashMap<String, Boolean> awdRvLoading;
    private HashMap<String, Boolean> awdRvAvailable;
    HashMap<String, Long> awdRvShowTime;
    HashMap<String, MagicVideoView> taRewardAds;
    HashMap<String, Boolean> taRvLoading;
    private HashMap<String, Boolean> taRvAvailable;
    HashMap<String, Long> taRvShowTime;
    HashMap<String, TTRewardVideoAd> ttRewardAds;
    HashMap<String, Boolean> ttRvLoading;
    private HashMap<String, Boolean> ttRvAvailable;
    HashMap<String, Long> ttRvShowTime;
    HashMap<String, MTGRewardVideoHandler> mtgRewardAds;
    HashMap<String, Boolean> mtgRvLoading;
    private HashMap<String, Boolean> mtgRvAvailable;
    HashMap<String, Long> mtgRvShowTime;
    HashMap<String, RewardVideoAd> bdRewardAds;
    HashMap<String, Boolean> bdRvLoading;
    private HashMap<String, Boolean> bdRvAvailable;
    HashMap<String, Long> bdRvShowTime;
    /**
     * OW keeps no ad map or flags per id; its readiness comes from OWRewardedAd.isReady and the
     * AdConfig OW flags, so only the show time is tracked per position id.
     */
    HashMap<String, Long> owRvShowTime;
    MTGInterstitialVideoHandler mtgInterstitialVideo;
    /**
     * Single-slot copies of the map entry picked by the last reward show decision; showRewardAd
     * writes them just before playRewardAdFromCache runs.
     */
    MTGRewardVideoHandler mtgRewardVideo;
    MagicVideoView taRewardVideo;
    private NativeUnifiedAD gdtUnifiedInterstitial;
    FrameLayout embeddedContainer;
    NativeExpressAD gdtNativeEmbeddedAd;
    private NativeUnifiedAD gdtUnifiedEmbedded;
    /**
     * When true, showEmbeddedAD skips weighted selection and asks only for the GDT entry with
     * subtype 10.
     */
    boolean unifiedOnly;
    MTGBannerView mtgBanner;
    NativeUnifiedADData gdtEmbeddedAdData;
    View embeddedAdView;
    AQuery aQuery;
    NativeAdContainer nativeAdContainer;
    MediaView mediaView;
    View animView;
    private RelativeLayout embeddedLayout;
    TextView embeddedTextView;
    NativeUnifiedADData gdtInterstitialAdData;
    View interstitialAdView;
    YtRewardedVideoAd awdFullScreenAd;
    View closeView;
    RelativeLayout realNameLayout;
    /**
     * Updated on every keystroke by the real-name dialog's text watcher; nothing here checks it
     * beyond the input filter.
     */
    String realName;
    private WebView rewardWebView;
    /**
     * The iad fields are filled by parseSelfIadData for type 3 data: iadUrl is what
     * loadSelfInterstitial loads into its web view, and iadCodeId and iadId go to
     * ApiClient.reportAdClick.
     */
    String iadDownload;
    String iadOpenType;
    private String iadUrl;
    int iadId;
    String iadCodeId;
    /**
     * The rv fields are filled by parseSelfIadData for type 5 data; a non-null rvDownload is the
     * only thing that makes a self-run (type 10) reward entry count as ready.
     */
    private String rvDownload;
    private String rvOpenType;
    private String rvUrl;
    private int rvId;
    private String rvCodeId;
    /**
     * Built once by loadSelfInterstitial and then only toggled between GONE and VISIBLE; being
     * non-null together with AdConfig.selfInterstitialAvailable is the readiness test for self
     * interstitials.
     */
    LinearLayout selfInterstitialLayout;
    InitListener initListener;
    InterstitialAd baiduInterstitial;
    RewardVideoAd baiduRewardAd;
    NativeExpressAD gdtBannerAd;
    NativeExpressAD gdtNativeInterstitialAd;
    FrameLayout frameHolder;
    NativeExpressADView gdtNativeExpressView;
    /**
     * Replaced with an empty object on every splash request.
     */
    private JSONObject splashParams;
    /**
     * Queue of pending reports, each one a JSON string produced by reportAdError. init creates it
     * empty, and only a successful upload answer in onReportResponse clears it.
     */
    private JSONArray reportData;
    private String holidayUrl;
    TimerTask saveDataTask;
    /**
     * Scheduled in initAdLists; it cancels itself on its first run.
     */
    TimerTask bannerTask;
    View feedAdView;
    NativeExpressADView gdtEmbeddedExpressView;
    /**
     * Set by closeEmbeddedAD and cleared by each showEmbeddedAD call.
     */
    boolean embeddedClosed;
    FrameLayout splashContainer;
    FrameLayout bannerLayout;
    SplashAdListener splashListener;
    RewardAdListener rewardListener;
    EmbeddedAdListener embeddedListener;
    VideoADListener videoListener;
    InteractionAdListener interactionListener;
    BannerAdListener bannerListener;
    UnifiedInterstitialAD unifiedInterstitial;
    RewardVideoAD gdtRewardVideo;
    TTAdNative ttAdNative;
    TTRewardVideoAd ttRewardVideo;
    TTInteractionAd ttInteraction;
    TTFullScreenVideoAd ttFullScreen;
    MTGInterstitialHandler mtgInterstitial;
    private JSONObject initJson;
    /**
     * One Timer thread runs every timeout, the config retry and the periodic save. It is created
     * only in init, so reloadInitData and every loader depend on init having run first.
     */
    Timer timer;
    /**
     * One list per ad kind, filled from the config's codeid types: 1 banner, 2 splash, 3
     * interstitial, 4 video, 5 reward, 7 embedded. Each is sorted by AdPriorityComparator, so list
     * order is the fallback order used by findAdByType and selectFirstReadyAd.
     */
    List<AdInfoData> sadADList;
    List<AdInfoData> rvADList;
    List<AdInfoData> eadADList;
    List<AdInfoData> iadADList;
    List<AdInfoData> badADList;
    List<AdInfoData> vadADList;
    HashMap<String, RewardVideoAD> gdtRewardAds;
    /**
     * One-shot guard: initMtg clears it on its first call, so the MTG SDK starts at most once per
     * process.
     */
    private boolean mtgInitPending = true;
    /**
     * Set only at the end of a successful parseInitData; updatePlayTime skips the age and time
     * checks until it is true.
     */
    boolean initSuccess = false;
    double countdown = 3.0;
    int rvIndex;
    int initIndex;
    double defaultProbability = 3.0;
    private boolean playFlag = false;
    /**
     * Sent with TT reward slots and appended to the self-run reward URL; setUserId replaces it.
     */
    String userId = "123";
    /**
     * Restored from the save block and written back by saveData under "idcard". While it is empty,
     * computeUserAge does nothing and userAge stays at its default.
     */
    String idCardNumber = "";
    boolean adAvailableDefault = false;
    /**
     * One-shot guard for initAwd, cleared on its first call that has a non-null info.
     */
    private boolean awdInitPending = true;
    /**
     * Set once an AWD interstitial request has been posted. The AWD interstitial show path needs
     * it, and so does the reward reload in showRewardAd.
     */
    boolean awdReady = false;
    /**
     * playTime holds the foreground milliseconds accumulated today, restored from the save and
     * grown by onPause. playTimeStart is the elapsedRealtime at which the current foreground
     * stretch began.
     */
    private long playTime = 0L;
    private long playTimeStart = 0L;
    /**
     * Stays 0 until an ID number is parsed, so a player without a stored ID counts as under 18 in
     * updatePlayTime.
     */
    private int userAge = 0;
    /**
     * 0 for a workday, 1 for a weekend, 2 for a holiday, as set by the holiday callback in
     * parseInitData; checkPlayTime picks its limit from it.
     */
    int dayType = 0;
    /**
     * When this is 1, the real-name dialog's close button only hides the dialog; any other value
     * makes closing finish the activity.
     */
    int realNameCheck = 0;
    /**
     * Only the value 0 turns on the real-name dialog and play-time tracking. Its default of 1
     * keeps both off until a config sets it.
     */
    private int realNameShow = 1;
    /**
     * View id given to the real-name panel so that the close button can align itself to the panel
     * with RelativeLayout rules.
     */
    private final int layoutId;
    int pendingA;
    int pendingB;
    /**
     * Repeat period, in milliseconds, of the save and banner timer tasks.
     */
    private int checkIntervalMs;

    private ADManager() {
        layoutId = 4660;
        pendingA = 0;
        pendingB = 0;
        checkIntervalMs = 3000;
    }

    /**
     * Overwrites the shared activity on every call, even when the instance already exists, so
     * calling this from a new Activity retargets all later UI work to it.
     */
    public static synchronized ADManager getInstance(Activity activity) {
        ADManager.activity = activity;
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    public static void applicationOnCreate(Application application) {}

    public static void applicationAttachBaseContext(Context context) {}

    /**
     * Without a network, it toasts and calls initFail at once and sets nothing else, so the host
     * has to call init again. Otherwise it stores the ids, starts an empty report queue, records
     * the orientation, creates the timer once and requests the config. The listener is kept in
     * initListener, and parseInitData answers through it.
     */
    public void init(String appId, String projectId, InitListener listener) {
        // Starts the play-time clock at init, so time spent before the first resume is counted.
        playTimeStart = SystemClock.elapsedRealtime();
        if (!ApiClient.isNetworkAvailable(activity)) {
            AdLog.logError("isNetworkConnected\uff1a" + ApiClient.isNetworkAvailable(activity));
            showToast("\u6ca1\u6709\u7f51\u7edc\uff01");
            listener.initFail("no NetworkConnected");
        } else {
            AdConfig.appId = appId;
            AdConfig.projectId = projectId;
            AdConfig.packageName = activity.getPackageName();
            reportData = new JSONArray();
            logOrientation();
            // A repeated init reuses the existing timer, so tasks scheduled by an earlier init
            // keep running.
            if (timer == null) {
                timer = new Timer();
            }
            Manager.getInstance().init(activity, "213");
            fetchConfig(listener);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Keeps the listener in a field because the config answer arrives asynchronously through
     * ConfigRequestCallback.
     */
    void fetchConfig(InitListener listener) {
        this.initListener = listener;
        ApiClient.requestConfig(new ConfigRequestCallback(this));
    }

    /**
     * Turns the config text into the ad lists. A non-zero status fails init and schedules a retry
     * in 3 s. With storage permission and a saved file, the server data is merged with the file,
     * the merged "init" object becomes the config, and the "save" object restores today's
     * counters. Any exception, including a missing key inside loadAdTimes, ends in initFail and
     * leaves initSuccess false.
     */
    void parseInitData(String data) {
        int index = 0;
        AdLog.logDebug("init: " + data);
        try {
            if (TextUtils.isEmpty(AdConfig.gameVersion)) {
                // Read only once; reportAdError stamps it on every report.
                AdConfig.gameVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            }
            initJson = new JSONObject(data);
            if (initJson.getInt("status") != 0) {
                initListener.initFail(initJson.getString("msg"));
                reloadInitData();
            } else {
                // Today's date is taken in GMT+8 because saveData stores the day in the same zone,
                // so the same-day check below holds whatever zone the device uses.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                int year = calendar.get(Calendar.YEAR);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH) + 1;
                // The holiday lookup and the real-name settings are read only when
                // VersionUtil.isVersionAtLeast("1.5.1", AdConfig.sdkVersion) holds; otherwise
                // dayType, realNameCheck and realNameShow keep their defaults.
                if (VersionUtil.isVersionAtLeast("1.5.1", AdConfig.sdkVersion)) {
                    JSONObject specConfig = initJson.getJSONObject("specialConfig");
                    holidayUrl = specConfig.getString("holidayUrl");
                    realNameCheck = specConfig.getInt("realNameCheck");
                    realNameShow = specConfig.getInt("realNameShow");
                    AdLog.logDebug("realNameShow = " + realNameShow);
                    // The lookup answers asynchronously; until it does, dayType stays 0 and
                    // checkPlayTime applies the workday limit.
                    DateUtil.queryHolidayToday(holidayUrl, new Callback() {
                        @Override
                        public void onFailure(String e) {
                            AdLog.logError("holiday onFailure: " + e.toString());
                        }

                        @Override
                        public void onResponse(String response) {
                            // The weekday comes from the device's default time zone, not GMT+8.
                            // Saturday or Sunday gives 1 and any other day gives 0; a "holiday"
                            // value equal to the string true in the response's data object
                            // overrides this with 2. A malformed response keeps the weekday
                            // result.
                            int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                            dayType = (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) ? 1 : 0;
                            try {
                                JSONObject result = new JSONObject(response).getJSONObject("data");
                                if ("true".equals(result.optString("holiday"))) {
                                    dayType = 2;
                                }
                            } catch (JSONException e) {
                                AdLog.logError("holiday JSONException: " + e.toString());
                            }
                            AdLog.logDebug("dayType = " + dayType);
                        }
                    });
                }
                // The saved file is used only when storage can be read; without permission the
                // server config is taken as is and no counters are restored.
                if (hasStoragePermission() && AdTimeStorage.fileExists()) {
                    String file = AdTimeStorage.readFromFile();
                    AdLog.logDebug(" read file data:" + file);
                    // Both sources empty is the only case that fails here; an empty file with
                    // valid data still merges below.
                    if (TextUtils.isEmpty(file) && TextUtils.isEmpty(data)) {
                        initListener.initFail("init data is null");
                        return;
                    }
                    // This branch runs only after the status check above passed, so the data
                    // merged here has status 0.
                    if (!TextUtils.isEmpty(data)) {
                        if (new JSONObject(data).getInt("status") != 0) {
                            data = file;
                        } else {
                            data = JsonHelper.mergeInit(data, file);
                        }
                        AdLog.logDebug("changeData:" + data);
                    }
                    // The merged init object replaces initJson, and saveData later writes it back,
                    // so the next start has a local copy to merge with.
                    initJson = new JSONObject(data).getJSONObject("init");
                    JSONObject saved = new JSONObject(data).getJSONObject("save");
                    int savedDay = saved.getInt("day");
                    int savedMonth = saved.getInt("month");
                    int savedYear = saved.getInt("year");
                    if (VersionUtil.isVersionAtLeast("1.5.1", AdConfig.sdkVersion)) {
                        idCardNumber = saved.getString("idcard");
                        // The age is computed against the GMT+8 year taken above, from the saved
                        // ID number.
                        computeUserAge(year);
                    }
                    // Counters and play time come back only for the same GMT+8 day and the same
                    // sdkVersion. For example, a save from day 14 read on day 15 skips
                    // loadAdTimes, so the counters keep their current AdConfig values; this is how
                    // the daily caps start over.
                    if (day == savedDay && month == savedMonth && year == savedYear
                            && !TextUtils.isEmpty(saved.getString("sv"))
                            && saved.getString("sv").equals(AdConfig.sdkVersion)) {
                        if (VersionUtil.isVersionAtLeast("1.5.1", AdConfig.sdkVersion)) {
                            playTime = saved.getLong("playtime");
                            // initSuccess is still false at this point, so updatePlayTime only
                            // restarts playTimeStart and runs no limit check.
                            updatePlayTime();
                        }
                        loadAdTimes(saved);
                    }
                } else {
                    // Without a usable saved file the server JSON is the whole config, and no save
                    // block or counters are read.
                    if (TextUtils.isEmpty(data)) {
                        initListener.initFail("init data is null");
                        return;
                    }
                    initJson = new JSONObject(data);
                }
                // Daily cap shared by every ad kind; each show method compares that kind's total
                // counter against it.
                AdConfig.maxTimes = initJson.getInt("times");
                JSONArray codeJson = initJson.getJSONArray("codeid");
                for (; index < codeJson.length(); index++) {
                    JSONObject object = codeJson.getJSONObject(index);
                    // The type numbers here match the adType values that showAd dispatches on.
                    switch (object.getInt("type")) {
                        case 1:
                            badADList = JsonHelper.parseAdCodes(1, object);
                            if (badADList != null && badADList.size() > 1) {
                                // Sorting is skipped for zero or one entry because the order
                                // cannot change.
                                Collections.sort(badADList, new AdPriorityComparator());
                            }
                            break;
                        case 2:
                            sadADList = JsonHelper.parseAdCodes(2, object);
                            if (sadADList != null) {
                                // splashAdCount is set even for a single entry, since it is a
                                // plain count.
                                AdConfig.splashAdCount = sadADList.size();
                                if (sadADList.size() > 1) {
                                    Collections.sort(sadADList, new AdPriorityComparator());
                                }
                            }
                            break;
                        case 3:
                            iadADList = JsonHelper.parseAdCodes(3, object);
                            if (iadADList != null && iadADList.size() > 1) {
                                Collections.sort(iadADList, new AdPriorityComparator());
                            }
                            break;
                        case 4:
                            vadADList = JsonHelper.parseAdCodes(4, object);
                            if (vadADList != null && vadADList.size() > 1) {
                                Collections.sort(vadADList, new AdPriorityComparator());
                            }
                            break;
                        case 5:
                            rvADList = JsonHelper.parseAdCodes(5, object);
                            if (rvADList != null && rvADList.size() > 1) {
                                Collections.sort(rvADList, new AdPriorityComparator());
                            }
                            break;
                        case 7:
                            eadADList = JsonHelper.parseAdCodes(7, object);
                            if (eadADList != null && eadADList.size() > 1) {
                                Collections.sort(eadADList, new AdPriorityComparator());
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Runs before initSuccess is set and before the listener hears success, so SDK
                // starts and preloads are already under way when the host is told init worked.
                initAdLists();
                AdLog.logDebug("sdk initSuccess");
                initSuccess = true;
                initListener.initSuccess();
            }
        } catch (Exception e) {
            AdLog.logError("init Exception: " + e.toString());
            initListener.initFail("init Exception: " + e.toString());
        }
    }

    /**
     * Retries the config request 3 s later on the shared timer; it needs init to have created the
     * timer first.
     */
    final void reloadInitData() {
        AdLog.logDebug("reLoadInitData");
        timer.schedule(new ConfigRetryTask(this), 3000L);
    }

    /**
     * Recreates every per-id reward map, dropping any previously loaded ads. Each SDK is then
     * started once, using the first list that carries that SDK type, checked in the order shown.
     */
    private void initAdLists() {
        gdtRewardAds = new HashMap<>();
        gdtRvLoading = new HashMap<>();
        gdtRvAvailable = new HashMap<>();
        gdtRvShowTime = new HashMap<>();
        awdRvLoading = new HashMap<>();
        awdRvAvailable = new HashMap<>();
        awdRvShowTime = new HashMap<>();
        taRewardAds = new HashMap<>();
        awdRewardAds = new HashMap<>();
        taRvLoading = new HashMap<>();
        taRvAvailable = new HashMap<>();
        taRvShowTime = new HashMap<>();
        ttRewardAds = new HashMap<>();
        ttRvLoading = new HashMap<>();
        ttRvAvailable = new HashMap<>();
        ttRvShowTime = new HashMap<>();
        mtgRewardAds = new HashMap<>();
        mtgRvLoading = new HashMap<>();
        mtgRvAvailable = new HashMap<>();
        mtgRvShowTime = new HashMap<>();
        bdRewardAds = new HashMap<>();
        bdRvLoading = new HashMap<>();
        bdRvAvailable = new HashMap<>();
        bdRvShowTime = new HashMap<>();
        owRvShowTime = new HashMap<>();
        if (findAdByType(badADList, 7) != null) {
            initMtg(findAdByType(badADList, 7));
        } else if (findAdByType(iadADList, 7) != null) {
            initMtg(findAdByType(iadADList, 7));
        } else if (findAdByType(rvADList, 7) != null) {
            initMtg(findAdByType(rvADList, 7));
        }
        if (findAdByType(iadADList, 10) != null) {
            // Self-run (type 10) entries fetch their ad data now: the interstitial data (3) builds
            // the overlay, and the reward data (5) fills rvDownload.
            requestSelfIad(findAdByType(iadADList, 10).getAdPosId(), 3);
        }
        if (findAdByType(rvADList, 10) != null) {
            requestSelfIad(findAdByType(rvADList, 10).getAdPosId(), 5);
        }
        if (findAdByType(sadADList, 5) != null) {
            // OW is configured with the app id of the first OW entry found, searched in splash,
            // interstitial, reward order.
            OnewaySdk.configure(activity, findAdByType(sadADList, 5).getAdAppId());
        } else if (findAdByType(iadADList, 5) != null) {
            OnewaySdk.configure(activity, findAdByType(iadADList, 5).getAdAppId());
        } else if (findAdByType(rvADList, 5) != null) {
            OnewaySdk.configure(activity, findAdByType(rvADList, 5).getAdAppId());
        }
        if (findAdByType(sadADList, 12) != null) {
            initAwd(findAdByType(sadADList, 12));
        } else if (findAdByType(iadADList, 12) != null) {
            initAwd(findAdByType(iadADList, 12));
        } else if (findAdByType(rvADList, 12) != null) {
            initAwd(findAdByType(rvADList, 12));
        }
        saveDataTask = new TimerTask() {
            @Override
            public void run() {
                saveData();
            }
        };
        // The first save runs 1 s from now and then every checkIntervalMs (3000 ms) for the life
        // of the timer.
        timer.schedule(saveDataTask, new Date(System.currentTimeMillis() + 1000L), checkIntervalMs);
        // Only a TT entry in the video list is preloaded; loadVideoAd ignores other SDK types.
        loadVideoAd(findAdByType(vadADList, 1));
        bannerTask = new TimerTask() {
            @Override
            public void run() {
                AdLog.logDebug("bannerTask");
                cancel();
            }
        };
        // Because the task cancels itself on its first run at 500 ms, it logs once and never
        // repeats.
        timer.schedule(bannerTask, 500L, checkIntervalMs);
        // preload reward videos
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (rvADList != null) {
                    for (AdInfoData info : rvADList) {
                        loadRewardAd(info);
                    }
                }
            }
        }).start();
        // preload interstitials
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (iadADList != null) {
                    for (AdInfoData info : iadADList) {
                        loadIadByType(info);
                    }
                }
            }
        }).start();
    }

    /**
     * Starts MTG only on the first call with a non-null info; later calls are ignored even with a
     * different info. The SDK work runs in MtgInitTask on the UI thread.
     */
    private void initMtg(final AdInfoData info) {
        if (info == null) {
            AdLog.logError("initMTG info = null");
        } else if (mtgInitPending) {
            mtgInitPending = false;
            AdLog.logDebug("initMTG MAL_10.2.12");
            activity.runOnUiThread(new MtgInitTask(this, info));
        }
    }

    /**
     * Creates the AWD client on the UI thread from the entry's app key and app id, at most once.
     * awdInterstitial can also create it if this never ran.
     */
    private void initAwd(final AdInfoData info) {
        AdLog.logDebug("initAwd");
        if (info != null && awdInitPending) {
            awdInitPending = false;
            if (awdFullScreenAd == null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        awdFullScreenAd = new YtRewardedVideoAd(activity, info.getAdAppKey(), info.getAdAppId());
                    }
                });
            }
        }
    }

    /** The tellatix SDK drops the requests made before its init has answered: task runs at once, or on that answer. */
    final void runWhenAwdInited(final Runnable task) {
        if (awdFullScreenAd == null || awdFullScreenAd.getSdkInitState()) {
            task.run();
            return;
        }
        // The listener that is already set is chained, so earlier waiters still hear the answer.
        // With two waiting calls, the second wrapper calls the first, which runs the first task,
        // and then runs its own task, so tasks run in request order. On failure no task runs.
        final YtSdkItListener earlier = awdFullScreenAd.getYtSdkItListener();
        awdFullScreenAd.setYtSdkItListener(new YtSdkItListener() {
            @Override
            public void onVideoAdItSuccess() {
                if (earlier != null) {
                    earlier.onVideoAdItSuccess();
                }
                task.run();
            }

            @Override
            public void onVideoAdItFailure() {
                if (earlier != null) {
                    earlier.onVideoAdItFailure();
                }
            }
        });
    }

    /**
     * SneakyThrows lets a JSONException from a missing key escape unchecked into parseInitData's
     * catch, which fails init. Every key read here must therefore also be written by saveData.
     */
    @SneakyThrows
    private void loadAdTimes(JSONObject object) {
        AdConfig.bannerTimes = object.getInt("badtime");
        AdConfig.interstitialTimes = object.getInt("iadtime");
        AdConfig.splashTimes = object.getInt("sadtime");
        AdConfig.videoTimes = object.getInt("vadtime");
        AdConfig.rewardVideoTimes = object.getInt("rvadtime");
        AdConfig.embeddedTimes = object.getInt("eadtime");
        AdConfig.ttBannerTimes = object.getInt("ttbadtime");
        AdConfig.ttInterstitialTimes = object.getInt("ttiadtime");
        AdConfig.ttSplashTimes = object.getInt("ttsadtime");
        AdConfig.ttRewardVideoTimes = object.getInt("ttrvadtime");
        AdConfig.ttVideoTimes = object.getInt("ttvadtime");
        AdConfig.ttEmbeddedTimes = object.getInt("tteadtime");
        AdConfig.gdtBannerTimes = object.getInt("gdtbadtime");
        AdConfig.gdtInterstitialTimes = object.getInt("gdtiadtime");
        AdConfig.gdtSplashTimes = object.getInt("gdtsadtime");
        AdConfig.gdtRewardVideoTimes = object.getInt("gdtrvadtime");
        AdConfig.gdtEmbeddedTimes = object.getInt("gdteadtime");
        AdConfig.gdtUnifiedEmbeddedTimes = object.getInt("gdtueadtime");
        AdConfig.mtgInterstitialTimes = object.getInt("mtgiadtime");
        AdConfig.mtgInterstitialVideoTimes = object.getInt("mtgivadtime");
        AdConfig.mtgRewardVideoTimes = object.getInt("mtgrvadtime");
        AdConfig.taBannerTimes = object.getInt("tabadtime");
        AdConfig.taSplashTimes = object.getInt("tasadtime");
        AdConfig.taInterstitialTimes = object.getInt("taiadtime");
        AdConfig.taRewardVideoTimes = object.getInt("tarvadtime");
        AdConfig.owInterstitialTimes = object.getInt("owiadtime");
        AdConfig.owInterstitialVideoTimes = object.getInt("owivadtime");
        AdConfig.owSplashTimes = object.getInt("owsadtime");
        AdConfig.owRewardVideoTimes = object.getInt("owrvadtime");
        AdConfig.bdInterstitialTimes = object.getInt("bdiadtime");
        AdConfig.bdSplashTimes = object.getInt("bdsadtime");
        AdConfig.bdBannerTimes = object.getInt("bdbadtime");
        AdConfig.bdRewardVideoTimes = object.getInt("bdrvadtime");
        AdConfig.awdSplashTimes = object.getInt("awdsadtime");
        AdConfig.awdInterstitialTimes = object.getInt("awdiadtime");
        AdConfig.awdRewardVideoTimes = object.getInt("awdrvadtime");
    }

    private void resetAdTimes() {
        AdLog.logDebug("refresh AD time data");
        AdConfig.bannerTimes = 0;
        AdConfig.interstitialTimes = 0;
        AdConfig.splashTimes = 0;
        AdConfig.videoTimes = 0;
        AdConfig.rewardVideoTimes = 0;
        AdConfig.embeddedTimes = 0;
        AdConfig.ttSplashTimes = 0;
        AdConfig.ttBannerTimes = 0;
        AdConfig.ttInterstitialTimes = 0;
        AdConfig.ttVideoTimes = 0;
        AdConfig.ttRewardVideoTimes = 0;
        AdConfig.ttEmbeddedTimes = 0;
        AdConfig.gdtSplashTimes = 0;
        AdConfig.gdtBannerTimes = 0;
        AdConfig.gdtInterstitialTimes = 0;
        AdConfig.gdtRewardVideoTimes = 0;
        AdConfig.gdtEmbeddedTimes = 0;
        AdConfig.gdtUnifiedEmbeddedTimes = 0;
        AdConfig.bdSplashTimes = 0;
        AdConfig.bdBannerTimes = 0;
        AdConfig.bdInterstitialTimes = 0;
        AdConfig.bdRewardVideoTimes = 0;
        AdConfig.mtgInterstitialTimes = 0;
        AdConfig.mtgInterstitialVideoTimes = 0;
        AdConfig.mtgRewardVideoTimes = 0;
        AdConfig.taSplashTimes = 0;
        AdConfig.taBannerTimes = 0;
        AdConfig.taInterstitialTimes = 0;
        AdConfig.owSplashTimes = 0;
        AdConfig.owInterstitialTimes = 0;
        AdConfig.owInterstitialVideoTimes = 0;
        AdConfig.owRewardVideoTimes = 0;
        AdConfig.awdRewardVideoTimes = 0;
        AdConfig.awdSplashTimes = 0;
        AdConfig.awdInterstitialTimes = 0;
    }

    /**
     * Called by the timer every 3 s, from onStop and from the real-name confirm button. Nothing is
     * written until a config has set initJson. The file holds the config under "init" and today's
     * counters under "save", with the same keys loadAdTimes reads.
     */
    final void saveData() {
        if (initJson == null) {
            AdLog.logError("saveData is null");
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("sv", AdConfig.sdkVersion);
                object.put("times", AdConfig.maxTimes);
                // The date is stamped in GMT+8 to match the same-day comparison in parseInitData.
                object.put("day", Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.DAY_OF_MONTH));
                object.put("month", Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.MONTH) + 1);
                object.put("year", Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.YEAR));
                object.put("sadtime", AdConfig.splashTimes);
                object.put("badtime", AdConfig.bannerTimes);
                object.put("iadtime", AdConfig.interstitialTimes);
                object.put("rvadtime", AdConfig.rewardVideoTimes);
                object.put("vadtime", AdConfig.videoTimes);
                object.put("eadtime", AdConfig.embeddedTimes);
                object.put("ttvadtime", AdConfig.ttVideoTimes);
                object.put("ttrvadtime", AdConfig.ttRewardVideoTimes);
                object.put("ttsadtime", AdConfig.ttSplashTimes);
                object.put("ttiadtime", AdConfig.ttInterstitialTimes);
                object.put("ttbadtime", AdConfig.ttBannerTimes);
                object.put("tteadtime", AdConfig.ttEmbeddedTimes);
                object.put("gdtrvadtime", AdConfig.gdtRewardVideoTimes);
                object.put("gdtsadtime", AdConfig.gdtSplashTimes);
                object.put("gdtiadtime", AdConfig.gdtInterstitialTimes);
                object.put("gdtbadtime", AdConfig.gdtBannerTimes);
                object.put("gdteadtime", AdConfig.gdtEmbeddedTimes);
                object.put("gdtueadtime", AdConfig.gdtUnifiedEmbeddedTimes);
                object.put("bdrvadtime", AdConfig.bdRewardVideoTimes);
                object.put("bdsadtime", AdConfig.bdSplashTimes);
                object.put("bdiadtime", AdConfig.bdInterstitialTimes);
                object.put("bdbadtime", AdConfig.bdBannerTimes);
                object.put("owrvadtime", AdConfig.owRewardVideoTimes);
                object.put("owsadtime", AdConfig.owSplashTimes);
                object.put("owiadtime", AdConfig.owInterstitialTimes);
                object.put("owivadtime", AdConfig.owInterstitialVideoTimes);
                object.put("mtgiadtime", AdConfig.mtgInterstitialTimes);
                object.put("mtgivadtime", AdConfig.mtgInterstitialVideoTimes);
                object.put("mtgrvadtime", AdConfig.mtgRewardVideoTimes);
                object.put("tasadtime", AdConfig.taSplashTimes);
                object.put("taiadtime", AdConfig.taInterstitialTimes);
                object.put("tabadtime", AdConfig.taBannerTimes);
                object.put("tarvadtime", AdConfig.taRewardVideoTimes);
                object.put("awdsadtime", AdConfig.awdSplashTimes);
                object.put("awdiadtime", AdConfig.awdInterstitialTimes);
                object.put("awdrvadtime", AdConfig.awdRewardVideoTimes);
                if (VersionUtil.isVersionAtLeast("1.5.1", AdConfig.sdkVersion)) {
                    // playTime grows only in onPause, so a save made while in the foreground
                    // stores the total up to the last pause, not the running stretch.
                    object.put("playtime", playTime);
                    object.put("idcard", idCardNumber);
                }
                JSONObject root = new JSONObject();
                root.put("init", initJson);
                root.put("save", object);
                AdTimeStorage.writeToFile(root.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first entry of that SDK type in list order, which is priority order after
     * sorting. A null list or no match gives null.
     */
    AdInfoData findAdByType(List<AdInfoData> list, int sdkType) {
        AdInfoData info;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getSdkType() == sdkType) {
                info = list.get(i);
                return info;
            }
        }
        info = null;
        return info;
    }

    /**
     * Same search as findAdByType, but the sub type must also match.
     */
    AdInfoData findAdByTypeAndSub(List<AdInfoData> list, int sdkType, int subType) {
        AdInfoData info;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getSdkType() == sdkType && list.get(i).getSubType() == subType) {
                info = list.get(i);
                return info;
            }
        }
        info = null;
        return info;
    }

    /**
     * Dispatches on the entry's ad kind. Kinds with no case here do nothing and call no listener.
     */
    void showAd(AdInfoData info) {
        if (info == null) {
            AdLog.logError("showAD adinfo = null");
        } else {
            switch (info.getAdType()) {
                case 1:
                    initBannerAd(info);
                    break;
                case 2:
                    initSplashAd(info);
                    break;
                case 3:
                    showInterstitial(info);
                    break;
                case 4:
                    showVideo(info);
                    break;
                case 5:
                    showRewardAd(info);
                    break;
                case 7:
                    embeddedAd(info);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * No network or the daily splash cap reached answers onNoAD at once. Otherwise every splash
     * failure flag is cleared so selectFirstReadyAd considers all splash sources again, and the
     * container, listener and delay are stored for the load tasks.
     */
    public void showSplashAD(Activity activity, FrameLayout splashContainer, SplashAdListener splashListener, int splashDelay) {
        AdLog.logDebug("showSplashAD request");
        if (!ApiClient.isNetworkAvailable(ADManager.activity)) {
            AdLog.logError("isNetworkConnected\uff1a" + ApiClient.isNetworkAvailable(ADManager.activity));
            if (splashListener != null) {
                splashListener.onNoAD();
            }
        } else if (AdConfig.splashTimes >= AdConfig.maxTimes) {
            AdLog.logDebug("\u6ca1\u6709\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
            if (splashListener != null) {
                splashListener.onNoAD();
            }
        } else {
            AdConfig.bdSplashFailed = false;
            AdConfig.gdtSplashFailed = false;
            AdConfig.owSplashFailed = false;
            AdConfig.ttSplashFailed = false;
            AdConfig.awdSplashFailed = false;
            AdConfig.splashWaiting = true;
            ADManager.activity = activity;
            this.splashContainer = splashContainer;
            this.splashListener = splashListener;
            AdConfig.splashDelay = splashDelay;
            splashParams = new JSONObject();
            showSplashFromList();
        }
    }

    /**
     * The weighted pick comes from AdSelector. An empty or missing list schedules a config reload
     * and reports no ad.
     */
    private void showSplashFromList() {
        if (sadADList != null && sadADList.size() > 0) {
            AdLog.logDebug("mSadADList:" + sadADList.toString());
            AdConfig.splashAdCount = sadADList.size();
            showAd(AdSelector.selectAd(sadADList));
        } else {
            reloadInitData();
            if (splashListener != null) {
                splashListener.onNoAD();
            }
        }
    }

    /**
     * Sends the entry to its SDK's splash loader; SDK types with no branch are dropped silently.
     */
    private void initSplashAd(AdInfoData info) {
        if (info == null) {
            AdLog.logError("initSplashAD adinfo = null");
        } else if (info.getSdkType() == 1) {
            ttSplash(info);
        } else if (info.getSdkType() == 2) {
            gdtSplash(info);
        } else if (info.getSdkType() == 11) {
            bdSplash(info);
        } else if (info.getSdkType() == 5) {
            owSplash(info);
        } else if (info.getSdkType() == 12) {
            awdSplash(info);
        }
    }

    /**
     * adTime is the entry's daily cap: the load runs only while adTime is greater than this SDK's
     * counter, so adTime 3 with a counter of 3 is refused and reported with status 0. The load is
     * posted to the UI thread and a timeout task is armed 4 s out. When gdtDisabled is set nothing
     * happens and no callback is made.
     */
    private void gdtSplash(final AdInfoData info) {
        if (!AdConfig.gdtDisabled) {
            AdLog.logDebug("GDTSplashAD");
            if (info.getAdTime() > AdConfig.gdtSplashTimes) {
                activity.runOnUiThread(new GdtSplashLoadTask(this, info));
                timer.schedule(new GdtSplashTimeoutTask(this, info), new Date(System.currentTimeMillis() + 4000L));
            } else {
                AdLog.logError("GDTSplashAD  \u6ca1\u6709GDT\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570 ");
                reportAdError(0, info, "\u6ca1\u6709GDT\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    /**
     * Same gate and 4 s timeout as gdtSplash, checked against ttSplashTimes and ttDisabled.
     */
    private void ttSplash(final AdInfoData info) {
        if (!AdConfig.ttDisabled) {
            AdLog.logDebug("TTSplashAD");
            if (info.getAdTime() > AdConfig.ttSplashTimes) {
                activity.runOnUiThread(new TTSplashLoadTask(this, info));
                timer.schedule(new TTSplashTimeoutTask(this, info), new Date(System.currentTimeMillis() + 4000L));
            } else {
                AdLog.logError("TTSplashAD  \u6ca1\u6709TT\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570 ");
                reportAdError(0, info, "\u6ca1\u6709TT\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    /**
     * Same gate and 4 s timeout as gdtSplash, but BD has no disabled flag.
     */
    private void bdSplash(final AdInfoData info) {
        AdLog.logDebug("BDSplashAD");
        if (info.getAdTime() > AdConfig.bdSplashTimes) {
            activity.runOnUiThread(new BaiduSplashLoadTask(this, info));
            timer.schedule(new BaiduSplashTimeoutTask(this, info), new Date(System.currentTimeMillis() + 4000L));
        } else {
            AdLog.logError("BDSplashAD  \u6ca1\u6709BD\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
            reportAdError(0, info, "\u6ca1\u6709BD\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
        }
    }

    /**
     * Same gate and 4 s timeout pattern as the other splash loaders, against owSplashTimes.
     */
    private void owSplash(final AdInfoData info) {
        AdLog.logDebug("OWSplashAD");
        if (info.getAdTime() > AdConfig.owSplashTimes) {
            activity.runOnUiThread(new OwSplashLoadTask(this, info));
            timer.schedule(new OwSplashTimeoutTask(this, info), new Date(System.currentTimeMillis() + 4000L));
        } else {
            AdLog.logError("OWSplashAD  \u6ca1\u6709OW\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
            reportAdError(0, info, "\u6ca1\u6709OW\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
        }
    }

    /**
     * The load waits for AWD init through runWhenAwdInited, but the 4 s timeout is armed now, so
     * time spent waiting for init counts against it.
     */
    private void awdSplash(final AdInfoData info) {
        AdLog.logDebug("AWDSplashAD");
        if (info.getAdTime() > AdConfig.awdSplashTimes) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runWhenAwdInited(new AwdSplashLoadTask(ADManager.this, info));
                }
            });
            timer.schedule(new AwdSplashTimeoutTask(this, info), new Date(System.currentTimeMillis() + 4000L));
        } else {
            AdLog.logError("AWDSplashAD  \u6ca1\u6709AWD\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
            reportAdError(0, info, "\u6ca1\u6709AWD\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
        }
    }

    /**
     * Clears four banner failure flags so those sources are tried again. When the cap is reached,
     * onNoAD is called on bannerListener without a null check, so the listener must be set. An
     * empty list only schedules a reload and calls nothing back.
     */
    public void showBannerAD(Activity activity, FrameLayout bannerLayout, BannerAdListener bannerListener) {
        AdLog.logDebug("showBannerAD request");
        this.bannerLayout = bannerLayout;
        ADManager.activity = activity;
        AdConfig.bannerRequested = true;
        AdConfig.gdtBannerFailed = false;
        AdConfig.ttBannerFailed = false;
        AdConfig.bdBannerFailed = false;
        AdConfig.taBannerFailed = false;
        this.bannerListener = bannerListener;
        if (AdConfig.bannerTimes >= AdConfig.maxTimes) {
            bannerListener.onNoAD("NoAD");
        } else if (badADList != null && badADList.size() > 0) {
            AdLog.logDebug("mBadADList:" + badADList.toString());
            AdConfig.bannerAdCount = badADList.size();
            showAd(AdSelector.selectAd(badADList));
        } else {
            reloadInitData();
        }
    }

    /**
     * TT subtype 5 goes to native, subtype 7 to native express, and anything else to the plain
     * banner. GDT subtype 5 goes to native and anything else to the express banner. SDK types 11
     * and 7 each have a single path.
     */
    private void initBannerAd(AdInfoData info) {
        if (info == null) {
            AdLog.logError("bannerAD adinfo = null");
        } else if (info.getSdkType() == 1) {
            if (info.getSubType() == 5) {
                ttNativeBanner(info);
            } else if (info.getSubType() == 7) {
                ttNativeBannerExpress(info);
            } else {
                ttBanner(info);
            }
        } else if (info.getSdkType() == 2) {
            if (info.getSubType() == 5) {
                gdtNativeBanner(info);
            } else {
                gdtBanner(info);
            }
        } else if (info.getSdkType() == 11) {
            bdBanner(info);
        } else if (info.getSdkType() == 7) {
            mtgBanner(info);
        }
    }

    /**
     * Banner loaders use the same cap gate as the splash loaders with a 5 s timeout; here the cap
     * is gdtBannerTimes and gdtDisabled blocks the load.
     */
    private void gdtBanner(final AdInfoData info) {
        if (!AdConfig.gdtDisabled) {
            AdLog.logDebug("GDTBannerAD");
            if (info.getAdTime() > AdConfig.gdtBannerTimes) {
                activity.runOnUiThread(new GdtBannerLoadTask(this, info));
                timer.schedule(new GdtBannerTimeoutTask(this, info), new Date(System.currentTimeMillis() + 5000L));
            } else {
                AdLog.logError("GDTBannerAD  \u6ca1\u6709GDT banner\u5e7f\u544a\u6b21\u6570 ");
                reportAdError(0, info, "\u6ca1\u6709GDTbanner\u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    /**
     * The native banner shares gdtBannerTimes with the express banner, so shows of either count
     * against one cap.
     */
    private void gdtNativeBanner(final AdInfoData info) {
        if (!AdConfig.gdtDisabled) {
            AdLog.logDebug("GdtNativeBannerAD");
            if (info.getAdTime() > AdConfig.gdtBannerTimes) {
                activity.runOnUiThread(new GdtNativeBannerLoadTask(this, info));
                timer.schedule(new GdtNativeBannerTimeoutTask(this, info), new Date(System.currentTimeMillis() + 5000L));
            } else {
                AdLog.logError("GDTNativeExpressAD  \u6ca1\u6709GDT NativeExpressAD\u5e7f\u544a\u6b21\u6570  ");
                reportAdError(0, info, "\u6ca1\u6709GDTNativeExpressAD\u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    /**
     * Plain, native and native-express TT banners all share ttBannerTimes and ttDisabled.
     */
    private void ttBanner(final AdInfoData info) {
        if (!AdConfig.ttDisabled) {
            AdLog.logDebug("TTBannerAD");
            if (info.getAdTime() > AdConfig.ttBannerTimes) {
                activity.runOnUiThread(new TTBannerLoadTask(this, info));
                timer.schedule(new TTBannerTimeoutTask(this, info), new Date(System.currentTimeMillis() + 5000L));
            } else {
                AdLog.logError("TTBannerAD  \u6ca1\u6709TT banner\u5e7f\u544a\u6b21\u6570");
                reportAdError(0, info, "\u6ca1\u6709TT banner\u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    private void ttNativeBanner(final AdInfoData info) {
        if (!AdConfig.ttDisabled) {
            AdLog.logDebug("TTNativeBannerAD");
            if (info.getAdTime() > AdConfig.ttBannerTimes) {
                activity.runOnUiThread(new TTNativeBannerLoadTask(this, info));
                timer.schedule(new TTNativeBannerTimeoutTask(this, info), new Date(System.currentTimeMillis() + 5000L));
            } else {
                reportAdError(0, info, "\u6ca1\u6709TTbanner\u5e7f\u544a\u6b21\u6570");
                AdLog.logError("TTBannerAD  \u6ca1\u6709TT banner\u5e7f\u544a\u6b21\u6570 ");
            }
        }
    }

    private void ttNativeBannerExpress(final AdInfoData info) {
        if (!AdConfig.ttDisabled) {
            AdLog.logDebug("TTNativeBannerExpressAD");
            if (info.getAdTime() > AdConfig.ttBannerTimes) {
                activity.runOnUiThread(new TTNativeExpressBannerLoadTask(this, info));
                timer.schedule(new TTNativeExpressBannerTimeoutTask(this, info), new Date(System.currentTimeMillis() + 5000L));
            } else {
                reportAdError(0, info, "\u6ca1\u6709TTbanner\u5e7f\u544a\u6b21\u6570");
                AdLog.logError("TTBannerAD  \u6ca1\u6709TT banner\u5e7f\u544a\u6b21\u6570  ");
            }
        }
    }

    /**
     * The MTG banner has no disabled flag and checks mtgBannerTimes.
     */
    private void mtgBanner(final AdInfoData info) {
        AdLog.logDebug("MTGBannerAD");
        if (info.getAdTime() > AdConfig.mtgBannerTimes) {
            activity.runOnUiThread(new MtgBannerLoadTask(this, info));
            timer.schedule(new MtgBannerTimeoutTask(this, info), new Date(System.currentTimeMillis() + 5000L));
        } else {
            AdLog.logError("MTGBannerAD  \u6ca1\u6709 MTG banner\u5e7f\u544a\u6b21\u6570");
            reportAdError(0, info, "\u6ca1\u6709 MTG banner\u5e7f\u544a\u6b21\u6570");
        }
    }

    /**
     * The BD banner has no disabled flag and checks bdBannerTimes.
     */
    private void bdBanner(final AdInfoData info) {
        AdLog.logDebug("BDBannerAD");
        if (info.getAdTime() > AdConfig.bdBannerTimes) {
            activity.runOnUiThread(new BaiduBannerLoadTask(this, info));
            timer.schedule(new BaiduBannerTimeoutTask(this, info), new Date(System.currentTimeMillis() + 5000L));
        } else {
            AdLog.logError("BDBannerAD  \u6ca1\u6709BD banner\u5e7f\u544a\u6b21\u6570 ");
            reportAdError(0, info, "\u6ca1\u6709BDbanner\u5e7f\u544a\u6b21\u6570");
        }
    }

    /**
     * The entry's position id is used as a URL. The JSON answer goes to parseSelfIadData tagged 3
     * for interstitial or 5 for reward; failures are only logged.
     */
    private void requestSelfIad(String url, final int type) {
        ApiClient.requestUrl(url, new Callback() {
            @Override
            public void onFailure(String e) {
                AdLog.logError("initSelfIadData onFailure :" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                parseSelfIadData(type, response);
            }
        });
    }

    /**
     * The labeled block lets a successful parse break out, while a JSONException falls through to
     * the error log. Either way, type 3 then posts loadSelfInterstitial to the UI thread, using
     * the previous field values if this parse failed. Empty data does nothing at all.
     */
    void parseSelfIadData(int type, String data) {
        AdLog.logDebug("initSelfIadData onResponse:" + data);
        if (!TextUtils.isEmpty(data)) {
            parse: {
                JSONException exception;
                if (type == 3) {
                    try {
                        JSONObject object = new JSONObject(data);
                        iadDownload = object.getString("download");
                        iadOpenType = object.getString("opentype");
                        iadUrl = object.getString("url");
                        iadId = object.getInt("id");
                        iadCodeId = object.getString("codeid");
                        // Reported with a last argument of 0 when the data arrives;
                        // displaySelfInterstitial reports the same ids with 1.
                        ApiClient.reportAdClick(iadCodeId, iadId, 3, 0);
                        break parse;
                    } catch (JSONException e) {
                        exception = e;
                    }
                } else {
                    if (type != 5) {
                        break parse;
                    }
                    try {
                        JSONObject object = new JSONObject(data);
                        rvDownload = object.getString("download");
                        AdLog.logDebug("url = " + rvDownload);
                        rvOpenType = object.getString("opentype");
                        rvUrl = object.getString("url");
                        rvId = object.getInt("id");
                        rvCodeId = object.getString("codeid");
                        break parse;
                    } catch (JSONException e) {
                        exception = e;
                    }
                }
                AdLog.logError("initSelfIadData JSONException :" + exception.toString());
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type == 3 && iadADList != null) {
                        loadSelfInterstitial(findAdByType(iadADList, 10));
                    }
                }
            });
        }
    }

    /**
     * Preload routing for interstitials. TT subtype 9 preloads a full-screen video and subtype 1
     * an interaction ad. Only GDT subtype 1 is preloaded. MTG and OW use subtype 2 for video and
     * anything else for image. Unmatched entries are ignored.
     */
    final void loadIadByType(AdInfoData info) {
        if (info == null) {
            AdLog.logError("iadinfo == null");
        } else if (info.getSdkType() == 1) {
            if (info.getSubType() == 9) {
                ttVideo(info);
            } else if (info.getSubType() == 1) {
                ttInterstitial(info);
            }
        } else if (info.getSdkType() == 2 && info.getSubType() == 1) {
            gdtInterstitial(info);
        } else if (info.getSdkType() == 7) {
            if (info.getSubType() != 2) {
                mtgInterstitialImage(info);
            } else if (info.getSubType() == 2) {
                mtgInterstitialVideo(info);
            }
        } else if (info.getSdkType() == 11) {
            bdInterstitialImage(info);
        } else if (info.getSdkType() == 5) {
            if (info.getSubType() != 2) {
                owInterstitialImage(info);
            } else if (info.getSubType() == 2) {
                owInterstitialVideo(info);
            }
        } else if (info.getSdkType() == 12) {
            awdInterstitial(info);
        }
    }

    /**
     * A null entry falls back to the first ready interstitial, or else to onNoAD. For a real
     * entry, a ready cached ad gets its source tag and is shown; otherwise the method retries with
     * the first ready entry and reloads this one. selectFirstReadyAd only returns entries that
     * pass its readiness rules, so the retry either shows an ad or lands in the null branch.
     */
    final void showInterstitial(AdInfoData info) {
        if (info == null) {
            if (selectFirstReadyAd(iadADList) != null) {
                showInterstitial(selectFirstReadyAd(iadADList));
                return;
            }
            AdLog.logError("interstitialAD adinfo = null");
            if (interactionListener != null) {
                interactionListener.onNoAD();
            }
        } else {
            AdLog.logDebug("interstitialAD : " + info.toString());
            switch (info.getSdkType()) {
                case 1:
                    // TT subtype 9 is treated as a full-screen video and handled by showVideo.
                    if (info.getSubType() == 9) {
                        showVideo(info);
                        break;
                    }
                    if (info.getSubType() == 8) {
                        ttNativeInterstitialExpress(info);
                        break;
                    }
                    if (info.getSubType() == 6) {
                        logIfDebug("\u5934\u6761\u5e7f\u544a\uff0c\u539f\u751f\u63d2\u5c4f,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel());
                        ttNativeInterstitial(info);
                        break;
                    }
                    // A plain TT interstitial is shown only from a preloaded ad that is available
                    // and not still loading.
                    if (ttInteraction != null && AdConfig.ttInterstitialAvailable && !AdConfig.ttInterstitialLoading) {
                        AdConfig.interstitialAdSource = "TT";
                        logIfDebug("\u5934\u6761\u5e7f\u544a\uff0c\u63d2\u5c4f,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel());
                        showInterstitialFromCache();
                        break;
                    }
                    showInterstitial(selectFirstReadyAd(iadADList));
                    loadIadByType(info);
                    break;
                case 2:
                    if (info.getSubType() == 6) {
                        logIfDebug("\u5e7f\u70b9\u901a\u5e7f\u544a\uff0c\u539f\u751f\u63d2\u5c4f,\u4f18\u5148\u7ea7\uff1a"
                                + info.getAdLevel());
                        gdtNativeInterstitial(info);
                        break;
                    }
                    if (info.getSubType() == 10) {
                        logIfDebug("\u5e7f\u70b9\u901a\u5e7f\u544a\uff0c\u539f\u751f\u81ea\u6e32\u67d3\u63d2\u5c4f,\u4f18\u5148\u7ea7\uff1a"
                                + info.getAdLevel());
                        gdtNativeUnifiedInterstitial(info);
                        break;
                    }
                    if (!AdConfig.gdtInterstitialLoading && unifiedInterstitial != null && AdConfig.gdtInterstitialAvailable) {
                        AdConfig.interstitialAdSource = "GDT";
                        logIfDebug("\u5e7f\u70b9\u901a\u5e7f\u544a\uff0c\u63d2\u5c4f,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel());
                        showInterstitialFromCache();
                        break;
                    }
                    showInterstitial(selectFirstReadyAd(iadADList));
                    loadIadByType(info);
                    break;
                case 5:
                    // OW counts as ready when either its video or its image interstitial is
                    // loaded. Unlike the other cases, there is no reload here when it is not
                    // ready.
                    if (AdConfig.owInterstitialVideoAvailable && !AdConfig.owInterstitialVideoLoading && OWInterstitialAd.isReady()
                            || AdConfig.owInterstitialAvailable && !AdConfig.owInterstitialLoading && OWInterstitialImageAd.isReady()) {
                        AdConfig.interstitialAdSource = "OW";
                        logIfDebug("OneWay\u5e7f\u544a,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel());
                        showInterstitialFromCache();
                        break;
                    }
                    showInterstitial(selectFirstReadyAd(iadADList));
                    break;
                case 7:
                    if (mtgInterstitialVideo != null && !AdConfig.mtgInterstitialVideoLoading && AdConfig.mtgInterstitialVideoAvailable
                            || mtgInterstitial != null && !AdConfig.mtgInterstitialLoading && AdConfig.mtgInterstitialAvailable) {
                        AdConfig.interstitialAdSource = "MTG";
                        logIfDebug("MTG\u5e7f\u544a\uff0c\u63d2\u5c4f,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel());
                        showInterstitialFromCache();
                        break;
                    }
                    showInterstitial(selectFirstReadyAd(iadADList));
                    loadIadByType(info);
                    break;
                case 10:
                    // A self-run entry needs the prebuilt overlay. When it is missing, its data is
                    // fetched again, and that rebuilds the overlay.
                    if (selfInterstitialLayout != null && AdConfig.selfInterstitialAvailable) {
                        displaySelfInterstitial();
                        break;
                    }
                    showInterstitial(selectFirstReadyAd(iadADList));
                    requestSelfIad(info.getAdPosId(), 3);
                    break;
                case 11:
                    if (!AdConfig.bdInterstitialLoading && AdConfig.bdInterstitialAvailable && baiduInterstitial != null
                            && baiduInterstitial.isAdReady()) {
                        AdConfig.interstitialAdSource = "BD";
                        logIfDebug("baidu\u5e7f\u544a\uff0c\u63d2\u5c4f,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel());
                        showInterstitialFromCache();
                        break;
                    }
                    showInterstitial(selectFirstReadyAd(iadADList));
                    loadIadByType(info);
                    break;
                case 12:
                    // AWD plays straight from the client rather than through
                    // showInterstitialFromCache.
                    if (awdReady && !AdConfig.awdInterstitialLoading && AdConfig.awdInterstitialAvailable && awdFullScreenAd != null) {
                        AdConfig.interstitialAdSource = "AWD";
                        logIfDebug("Adwending\u5e7f\u544a\uff0c\u63d2\u5c4f,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel());
                        awdFullScreenAd.playFullScreenAd(info.getAdPosId());
                        break;
                    }
                    showInterstitial(selectFirstReadyAd(iadADList));
                    loadIadByType(info);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called when any interstitial closes: it tells the host, then queues a status 1 report.
     */
    void onInterstitialClosed(AdInfoData info) {
        if (interactionListener != null) {
            interactionListener.onInteractionAdDismiss();
        }
        reportAdError(1, info, "interstitial close");
    }

    /**
     * Both flags are raised before the load, so selectFirstReadyAd skips TT until the load task or
     * the 10 s timeout clears loading. Reaching the cap lowers available, which also keeps it
     * skipped.
     */
    private void ttInterstitial(final AdInfoData info) {
        if (!AdConfig.ttDisabled) {
            AdLog.logDebug("TTInterstitialAD");
            if (info.getAdTime() > AdConfig.ttInterstitialTimes) {
                AdConfig.ttInterstitialLoading = true;
                AdConfig.ttInterstitialAvailable = true;
                activity.runOnUiThread(new TTInterstitialLoadTask(this, info));
                timer.schedule(new TTInterstitialTimeoutTask(this, info), new Date(System.currentTimeMillis() + 10000L));
            } else {
                AdConfig.ttInterstitialAvailable = false;
                reportAdError(0, info, "\u6ca1\u6709TT\u63d2\u5c4f\u5e7f\u544a\u6b21\u6570");
                AdLog.logError("TTInterstitialAD  \u6ca1\u6709TT\u63d2\u5c4f\u5e7f\u544a\u6b21\u6570 ");
            }
        }
    }

    /**
     * Native TT interstitials load on demand at show time, with no timeout task.
     */
    private void ttNativeInterstitial(final AdInfoData info) {
        if (!AdConfig.ttDisabled) {
            AdLog.logDebug("TTNativeInterstitialAD");
            if (info.getAdTime() > AdConfig.ttInterstitialTimes) {
                activity.runOnUiThread(new TTNativeInterstitialLoadTask(this, info));
            } else {
                AdLog.logError("TTNativeInterstitialAD  \u6ca1\u6709TTNativeInterstitialAD\u5e7f\u544a\u6b21\u6570 ");
                reportAdError(0, info, "\u6ca1\u6709TTNativeInterstitialAD\u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    private void ttNativeInterstitialExpress(final AdInfoData info) {
        if (!AdConfig.ttDisabled) {
            AdLog.logDebug("TTNativeInterstitialExpressAD ");
            if (info.getAdTime() > AdConfig.ttInterstitialTimes) {
                activity.runOnUiThread(new TTNativeExpressInterstitialLoadTask(this, info));
            } else {
                AdLog.logError("TTNativeInterstitialAD  \u6ca1\u6709TTNativeInterstitialAD\u5e7f\u544a\u6b21\u6570 ");
                reportAdError(0, info, "\u6ca1\u6709TTNativeInterstitialAD\u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    /**
     * Same flag handling and 10 s timeout as ttInterstitial, against gdtInterstitialTimes.
     */
    private void gdtInterstitial(final AdInfoData info) {
        if (!AdConfig.gdtDisabled) {
            AdLog.logDebug("GDTInterstitialAD");
            if (info.getAdTime() > AdConfig.gdtInterstitialTimes) {
                AdConfig.gdtInterstitialLoading = true;
                AdConfig.gdtInterstitialAvailable = true;
                activity.runOnUiThread(new GdtInterstitialLoadTask(this, info));
                timer.schedule(new GdtInterstitialTimeoutTask(this, info), new Date(System.currentTimeMillis() + 10000L));
            } else {
                AdConfig.gdtInterstitialAvailable = false;
                AdLog.logError("GDTInterstitialAD \u6ca1\u6709GDT\u63d2\u5c4f\u5e7f\u544a\u6b21\u6570 ");
                reportAdError(0, info, "\u6ca1\u6709GDT\u63d2\u5c4f\u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    private void gdtNativeInterstitial(final AdInfoData info) {
        if (!AdConfig.gdtDisabled) {
            AdLog.logDebug("GdtNativeInterstitialAD");
            if (info.getAdTime() > AdConfig.gdtInterstitialTimes) {
                activity.runOnUiThread(new GdtNativeLoadTask(this, info));
            } else {
                AdConfig.gdtInterstitialAvailable = false;
                AdLog.logError("GdtNativeInterstitialAD  \u6ca1\u6709GdtNativeInterstitialAD\u5e7f\u544a\u6b21\u6570");
                reportAdError(0, info, "\u6ca1\u6709GdtNativeInterstitialAD\u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    /**
     * Built and loaded on the calling thread, one ad at a time. The settings cap video length at
     * 30 and use NOConfirm for download prompts; NativeAdListener receives the result.
     */
    private void gdtNativeUnifiedInterstitial(final AdInfoData info) {
        if (!AdConfig.gdtDisabled) {
            AdLog.logDebug("GdtNativeUnifiedInterstitialAD");
            if (info.getAdTime() > AdConfig.gdtInterstitialTimes) {
                gdtUnifiedInterstitial = new NativeUnifiedAD(activity, info.getAdAppId(), info.getAdPosId(), new NativeAdListener(this));
                gdtUnifiedInterstitial.setMaxVideoDuration(30);
                gdtUnifiedInterstitial.setVideoPlayPolicy(1);
                gdtUnifiedInterstitial.setVideoADContainerRender(1);
                gdtUnifiedInterstitial.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
                gdtUnifiedInterstitial.loadData(1);
            } else {
                AdLog.logError("GdtNativeUnifiedInterstitialAD  \u6ca1\u6709 GdtNativeUnifiedInterstitialAD \u5e7f\u544a\u6b21\u6570");
                reportAdError(0, info, "\u6ca1\u6709 GdtNativeUnifiedInterstitialAD \u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    /**
     * Raises available and loading, posts the load, and arms a 10 s timeout. Reaching the cap
     * lowers available so selection skips MTG image ads.
     */
    private void mtgInterstitialImage(final AdInfoData info) {
        AdLog.logDebug("MTGInterstitialImageAd");
        if (info.getAdTime() >= AdConfig.mtgInterstitialTimes) {
            AdConfig.mtgInterstitialAvailable = true;
            AdConfig.mtgInterstitialLoading = true;
            activity.runOnUiThread(new MtgLoadRunnable(this, info));
            timer.schedule(new MtgTimeoutTask(this, info), new Date(System.currentTimeMillis() + 10000L));
        } else {
            AdConfig.mtgInterstitialAvailable = false;
            reportAdError(0, info, "\u6ca1\u6709MTG\u63d2\u5c4f\u5e7f\u544a\u6b21\u6570");
        }
    }

    /**
     * The BD interstitial object is created once and reused for every reload, so its listener
     * stays bound to the entry used on the first call.
     */
    private void bdInterstitialImage(final AdInfoData info) {
        AdLog.logDebug("BDInterstitialImageAd");
        if (info.getAdTime() >= AdConfig.bdInterstitialTimes) {
            AdConfig.bdInterstitialAvailable = true;
            AdConfig.bdInterstitialLoading = true;
            if (baiduInterstitial == null) {
                AdView.setAppSid(activity, info.getAdAppId());
                baiduInterstitial = new InterstitialAd(activity, info.getAdPosId());
                baiduInterstitial.setListener(new BaiduInterstitialListener(this, info));
            }
            baiduInterstitial.loadAd();
            timer.schedule(new BaiduTimeoutTask(this, info), new Date(System.currentTimeMillis() + 10000L));
        } else {
            AdConfig.bdInterstitialAvailable = false;
            reportAdError(0, info, "\u6ca1\u6709BD\u63d2\u5c4f\u5e7f\u544a\u6b21\u6570");
        }
    }

    /**
     * Creates the AWD client if initAwd has not, replaces its full-screen listener with one bound
     * to this entry, and queues the request behind AWD init. awdReady is set as soon as the
     * request is posted, before any load result arrives.
     */
    final void awdInterstitial(final AdInfoData info) {
        AdLog.logDebug("AWDInterstitialAD , adinfo =" + info);
        if (info.getAdTime() >= AdConfig.awdInterstitialTimes) {
            AdConfig.awdInterstitialAvailable = true;
            AdConfig.awdInterstitialLoading = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (awdFullScreenAd == null) {
                        awdFullScreenAd = new YtRewardedVideoAd(activity, info.getAdAppKey(), info.getAdAppId());
                    }
                    awdFullScreenAd.setOnYtFullRewardVideoListener(new AwdInterstitialListener(ADManager.this, info));
                    runWhenAwdInited(new FullScreenRequestTask(ADManager.this, info));
                    awdReady = true;
                }
            });
            timer.schedule(new AwdTimeoutTask(this, info), new Date(System.currentTimeMillis() + 10000L));
        } else {
            AdConfig.awdInterstitialAvailable = false;
            reportAdError(0, info, "\u6ca1\u6709AWD\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u6b21\u6570");
            showVideoNotReady();
        }
    }

    /**
     * Builds the self-run interstitial overlay once, sized from the real display (including
     * decorations) with a 480 px fallback. Every later call only reloads iadUrl into the web view.
     * The host hears onInteractionAdLoad only when the overlay is first built.
     */
    final void loadSelfInterstitial(final AdInfoData info) {
        int height = 480;
        AdLog.logDebug("FunuInterstitialAD -- -");
        if (info != null && info.getAdTime() >= AdConfig.selfInterstitialTimes) {
            AdConfig.selfInterstitialAvailable = true;
            if (selfInterstitialLayout == null) {
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                int width = 480;
                try {
                    if (Build.VERSION.SDK_INT >= 17) {
                        Point point = new Point();
                        defaultDisplay.getRealSize(point);
                        width = point.x;
                        height = point.y;
                    } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                        // From API 14 to 16 the raw display size is read through Display's
                        // getRawWidth and getRawHeight by reflection.
                        Method getRawHeight = Display.class.getMethod("getRawHeight");
                        width = (Integer) Display.class.getMethod("getRawWidth").invoke(defaultDisplay);
                        height = (Integer) getRawHeight.invoke(defaultDisplay);
                    } else {
                        width = displayMetrics.widthPixels;
                        height = displayMetrics.heightPixels;
                    }
                } catch (Exception e) {
                    AdLog.logError("loadTTRewardAd Exception = " + e.toString());
                }
                int adSize;
                int marginLeft;
                // The square ad takes 90% of the shorter side, and the left padding is 5% of it.
                // For example, 1080 by 1920 portrait gives a 972 px square with 54 px of padding,
                // which leaves 54 px on the right as well.
                if (width > height) {
                    adSize = height * 9 / 10;
                    marginLeft = height / 10 / 2;
                } else {
                    adSize = width * 9 / 10;
                    marginLeft = width / 10 / 2;
                }
                selfInterstitialLayout = new LinearLayout(activity);
                selfInterstitialLayout.setVisibility(View.GONE);
                selfInterstitialLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));
                selfInterstitialLayout.setClickable(false);
                selfInterstitialLayout.setFocusable(false);
                // Consuming every touch stops taps from reaching the screen under the dimmed
                // overlay while it is shown.
                selfInterstitialLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                RelativeLayout imageContainer = new RelativeLayout(activity);
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(adSize, adSize);
                containerParams.gravity = Gravity.CENTER;
                imageContainer.setLayoutParams(containerParams);
                if (rewardWebView == null) {
                    rewardWebView = new WebView(activity);
                    rewardWebView.setLayoutParams(imageContainer.getLayoutParams());
                    rewardWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }
                    });
                    rewardWebView.getSettings().setJavaScriptEnabled(true);
                    rewardWebView.clearCache(true);
                    rewardWebView.clearHistory();
                    rewardWebView.clearFormData();
                    rewardWebView.getSettings().setLoadsImagesAutomatically(true);
                    rewardWebView.getSettings().setUseWideViewPort(true);
                    rewardWebView.getSettings().setLoadWithOverviewMode(true);
                    rewardWebView.clearSslPreferences();
                    rewardWebView.getSettings().setBlockNetworkImage(false);
                    imageContainer.addView(rewardWebView);
                }
                LinearLayout playLayout = new LinearLayout(activity);
                playLayout.setLayoutParams(imageContainer.getLayoutParams());
                playLayout.setBackgroundColor(Color.TRANSPARENT);
                playLayout.setClickable(true);
                // A transparent layer over the web view takes the taps and hands them to
                // JumpClickListener, so the page itself does not receive clicks.
                playLayout.setOnClickListener(new JumpClickListener(this, info));
                imageContainer.addView(playLayout);
                Button closeButton = new Button(activity);
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 50),
                        DensityUtil.dpToPx(activity, 50));
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                closeButton.setLayoutParams(closeParams);
                closeButton.setBackgroundColor(Color.TRANSPARENT);
                closeButton.setTextSize(DensityUtil.spToPx(activity, 10.0F));
                closeButton.setTextColor(Color.BLACK);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSelfInterstitialClosed();
                    }
                });
                imageContainer.addView(closeButton);
                selfInterstitialLayout.addView(imageContainer);
                selfInterstitialLayout.setPadding(marginLeft, 0, 0, 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // Added once to the activity's content and kept GONE until displaySelfInterstitial
                // shows it.
                activity.addContentView(selfInterstitialLayout, layoutParams);
                if (interactionListener != null) {
                    interactionListener.onInteractionAdLoad();
                }
            }
            // Runs on every call, so fresh data fetched after a close refreshes the page inside
            // the existing overlay.
            rewardWebView.loadUrl(iadUrl);
        }
    }

    /**
     * Hides the overlay on the UI thread and fetches new self-run data, which reloads the page for
     * the next show, then tells the host and queues a status 1 report.
     */
    final void onSelfInterstitialClosed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selfInterstitialLayout.setVisibility(View.GONE);
            }
        });
        requestSelfIad(findAdByType(iadADList, 10).getAdPosId(), 3);
        if (interactionListener != null) {
            interactionListener.onInteractionAdDismiss();
        }
        reportAdError(1, findAdByType(iadADList, 10), "\u81ea\u6709\u63d2\u5c4f\u5e7f\u544a\u5173\u95ed");
    }

    /**
     * Counts the show against both the self-run and the total interstitial counters, makes the
     * overlay visible, and reports it through ApiClient and as status 3.
     */
    private void displaySelfInterstitial() {
        AdConfig.interstitialRetryCount = 0;
        if (selfInterstitialLayout != null) {
            AdLog.logDebug("showFunuInterstitialAD");
            logIfDebug("\u81ea\u6709\u63d2\u5c4f");
            AdConfig.selfInterstitialTimes++;
            AdConfig.interstitialTimes++;
            if (interactionListener != null) {
                interactionListener.onInteractionAdShow();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selfInterstitialLayout.setVisibility(View.VISIBLE);
                }
            });
            ApiClient.reportAdClick(iadCodeId, iadId, 3, 1);
            reportAdError(3, findAdByType(iadADList, 10), "\u81ea\u6709\u63d2\u5c4f\u5e7f\u544a\u6210\u529f\u663e\u793a");
        }
    }

    /**
     * Raises available, posts the load, and arms a 10 s timeout; reaching the cap lowers available
     * so selection skips OW image ads.
     */
    private void owInterstitialImage(final AdInfoData info) {
        AdLog.logDebug("OWInterstitialImageAd ");
        if (info.getAdTime() >= AdConfig.owInterstitialTimes) {
            AdConfig.owInterstitialAvailable = true;
            activity.runOnUiThread(new OwInterstitialImageLoadTask(this, info));
            timer.schedule(new OwInterstitialImageTimeoutTask(this, info), new Date(System.currentTimeMillis() + 10000L));
        } else {
            AdConfig.owInterstitialAvailable = false;
            reportAdError(0, info, "\u6ca1\u6709OW\u63d2\u5c4f\u5e7f\u544a\u6b21\u6570");
        }
    }

    /**
     * The cap is checked against total interstitial shows. An empty list schedules a config reload
     * and reports no ad.
     */
    public void showInterstitialAD(Activity activity, InteractionAdListener interactionListener) {
        AdLog.logDebug("showInterstitialAD request");
        ADManager.activity = activity;
        this.interactionListener = interactionListener;
        if (AdConfig.interstitialTimes >= AdConfig.maxTimes) {
            if (this.interactionListener != null) {
                this.interactionListener.onNoAD();
            }
        } else if (iadADList != null && iadADList.size() > 0) {
            AdLog.logDebug("mIadADList = " + iadADList);
            showAd(AdSelector.selectAd(iadADList));
        } else {
            AdLog.logError("mIadADList is null");
            reloadInitData();
            if (this.interactionListener != null) {
                this.interactionListener.onNoAD();
            }
        }
    }

    /**
     * Each caller sets AdConfig.interstitialAdSource before calling this; the show task is given
     * nothing but this manager.
     */
    private void showInterstitialFromCache() {
        AdConfig.interstitialRetryCount = 0;
        activity.runOnUiThread(new InterstitialShowTask(this));
    }

    /**
     * Raises loading and available, posts the load, and arms a 10 s timeout; reaching the cap
     * lowers available.
     */
    void mtgInterstitialVideo(final AdInfoData info) {
        AdLog.logDebug("MTGInterstitialVideoAd");
        if (info.getAdTime() < AdConfig.mtgInterstitialVideoTimes) {
            AdConfig.mtgInterstitialVideoAvailable = false;
            reportAdError(0, info, "\u6ca1\u6709MTG\u63d2\u5c4f\u5e7f\u544a\u6b21\u6570");
        } else {
            AdConfig.mtgInterstitialVideoLoading = true;
            AdConfig.mtgInterstitialVideoAvailable = true;
            activity.runOnUiThread(new MtgInterstitialVideoLoadTask(this, info));
            timer.schedule(new MtgInterstitialVideoTimeoutTask(this, info), new Date(System.currentTimeMillis() + 10000L));
        }
    }

    /**
     * Loading is set only when OW is not already ready. The SDK init runs once, with a listener
     * bound to the entry of the first call; later calls only arm another 10 s timeout.
     */
    private void owInterstitialVideo(final AdInfoData info) {
        AdLog.logDebug("OWInterstitialVideoAd");
        if (info.getAdTime() < AdConfig.owInterstitialVideoTimes) {
            AdConfig.owInterstitialVideoAvailable = false;
            reportAdError(0, info, "\u6ca1\u6709OW\u63d2\u5c4f\u5e7f\u544a\u6b21\u6570");
        } else {
            AdConfig.owInterstitialVideoLoading = !OWInterstitialAd.isReady();
            AdConfig.owInterstitialVideoAvailable = true;
            if (AdConfig.owInterstitialInitPending) {
                AdConfig.owInterstitialInitPending = false;
                OWInterstitialAd.init(activity, new OwInterstitialVideoListener(this, info));
            }
            timer.schedule(new OwInterstitialVideoTimeoutTask(this, info), new Date(System.currentTimeMillis() + 10000L));
        }
    }

    /**
     * Unlike showInterstitialAD, only the video entries of OW and MTG (subtype 2) are candidates.
     * The show is scheduled on the timer thread after delay milliseconds.
     */
    public void showInterstitialVAD(Activity activity, InteractionAdListener interactionListener, int delay) {
        AdLog.logDebug("showInterstitialVAD request");
        ADManager.activity = activity;
        this.interactionListener = interactionListener;
        if (AdConfig.interstitialTimes >= AdConfig.maxTimes) {
            if (this.interactionListener != null) {
                this.interactionListener.onNoAD();
            }
        } else if (iadADList != null && iadADList.size() > 0) {
            AdLog.logDebug("mIadADList = " + iadADList);
            final List<AdInfoData> list = new ArrayList<>();
            // the weight the pick (InterstitialVideoShowTask, AdSelector.selectAdWeighted) draws against: this call's entries only
            AdConfig.weightDefault = 0;
            for (AdInfoData info : new AdInfoData[]{findAdByTypeAndSub(iadADList, 5, 2), findAdByTypeAndSub(iadADList, 7, 2)}) {
                if (info != null) {
                    list.add(info);
                    // The sum is truncated to int at every step; for example, weights 30.5 and
                    // 40.7 give (int)30.5 = 30, then (int)(30 + 40.7) = 70.
                    AdConfig.weightDefault = (int) (AdConfig.weightDefault + info.getProbability());
                }
            }
            if (list.isEmpty()) {
                if (this.interactionListener != null) {
                    this.interactionListener.onNoAD();
                }
                return;
            }
            timer.schedule(new InterstitialVideoShowTask(this, list), new Date(System.currentTimeMillis() + delay));
        } else {
            AdLog.logError("mIadADList is null");
            reloadInitData();
            if (this.interactionListener != null) {
                this.interactionListener.onNoAD();
            }
        }
    }

    /**
     * Only MTG is handled here. A missing or still-loading MTG video tells the host there is no ad
     * and queues a status 4 report.
     */
    final void showInterstitialVideo(AdInfoData info) {
        if (info == null) {
            AdLog.logError("showIVAD adinfo = null");
        } else {
            switch (info.getSdkType()) {
                case 7:
                    if (mtgInterstitialVideo != null && !AdConfig.mtgInterstitialVideoLoading && AdConfig.mtgInterstitialVideoAvailable) {
                        logIfDebug("MTG\u5e7f\u544a");
                        AdLog.logDebug("MTG  showIVAD");
                        mtgInterstitialVideo.show();
                        break;
                    }
                    AdLog.logDebug("\u6ca1\u6709\u63d2\u5c4f\u89c6\u9891");
                    if (interactionListener != null) {
                        interactionListener.onNoAD();
                    }
                    reportAdError(4, info, "\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u663e\u793a\u5931\u8d25");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only TT entries can be loaded as full-screen videos; other SDK types are ignored.
     */
    final void loadVideoAd(AdInfoData info) {
        if (info == null) {
            AdLog.logDebug("vadinfo = null");
        } else if (info.getSdkType() == 1) {
            ttVideo(info);
        }
    }

    private void ttVideo(final AdInfoData info) {
        if (!AdConfig.ttDisabled) {
            AdLog.logDebug("TTVideoAD");
            // The cap is reached once adTime is no longer above ttVideoTimes. In that case
            // available is lowered and the user gets the "not ready" toast.
            if (info.getAdTime() <= AdConfig.ttVideoTimes) {
                AdConfig.ttVideoAvailable = false;
                AdLog.logError("TTVideoAD \u6ca1\u6709TT\u5168\u5c4f\u89c6\u9891\u5e7f\u544a");
                reportAdError(0, info, "\u6ca1\u6709TT\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\u6b21\u6570");
                showVideoNotReady();
            } else {
                AdConfig.ttVideoAvailable = true;
                AdConfig.ttVideoLoading = true;
                activity.runOnUiThread(new TTFullScreenVideoLoadTask(this, info));
                // After 10 s a load that is still pending is marked as no longer loading and
                // reported, so showVideo stops waiting on it.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (AdConfig.ttVideoLoading) {
                            AdConfig.ttVideoLoading = false;
                            reportAdError(0, info, "TT video timeout");
                        }
                    }
                }, new Date(System.currentTimeMillis() + 10000L));
            }
        }
    }

    /**
     * When the video list is empty, a config reload is scheduled and the weighted pick is made
     * from the interstitial list instead. The activity is not updated when the cap has been
     * reached.
     */
    public void showVideoAD(Activity activity, VideoADListener videoListener) {
        AdLog.logDebug("showVideoAD");
        this.videoListener = videoListener;
        if (AdConfig.videoTimes >= AdConfig.maxTimes) {
            AdLog.logError("\u6ca1\u6709\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\u6b21\u6570");
            if (this.videoListener != null) {
                this.videoListener.onNoAD();
            }
        } else {
            ADManager.activity = activity;
            if (vadADList != null && vadADList.size() > 0) {
                showAd(AdSelector.selectAd(vadADList));
            } else {
                AdLog.logError("mVADList = null");
                reloadInitData();
                showAd(AdSelector.selectAd(iadADList));
            }
        }
    }

    /**
     * If no cached TT video is ready, the first ready interstitial is shown in its place, the TT
     * video is reloaded for next time, and videoFallbackCount records the substitution.
     */
    private void showVideo(AdInfoData info) {
        if (info == null) {
            AdLog.logError("videoAD adinfo = null");
        } else {
            switch (info.getSdkType()) {
                case 1:
                    AdLog.logDebug("videoAD SDKTYPE_TT");
                    if (ttFullScreen != null && !AdConfig.ttVideoLoading && AdConfig.ttVideoAvailable) {
                        AdConfig.videoAdSource = "TT";
                        showTtFullScreen();
                        break;
                    }
                    AdLog.logDebug("\u6ca1\u6709\u5168\u5c4f\u89c6\u9891\uff0c\u53d6\u63d2\u5c4f\u89c6\u9891");
                    if (iadADList != null) {
                        showAd(selectFirstReadyAd(iadADList));
                    }
                    loadVideoAd(findAdByType(vadADList, 1));
                    AdConfig.videoFallbackCount++;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The ad is checked again on the UI thread because onDestroy may have cleared it after the
     * post.
     */
    private void showTtFullScreen() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ttFullScreen != null) {
                    ttFullScreen.showFullScreenVideoAd(activity);
                }
            }
        });
    }

    /**
     * Seeds each id's show time with 0L before loading, so the show checks that subtract the
     * stored Long never unbox a missing entry. 0 means never shown: elapsedRealtime minus 0 is the
     * whole uptime, which normally exceeds any interval.
     */
    final void loadRewardAd(AdInfoData info) {
        if (info == null) {
            AdLog.logDebug("rvadinfo = null");
        } else if (info.getSdkType() == 1) {
            if (!ttRvShowTime.containsKey(info.getAdPosId())) {
                ttRvShowTime.put(info.getAdPosId(), 0L);
            }
            ttRewardVideo(info);
        } else if (info.getSdkType() == 2) {
            if (!gdtRvShowTime.containsKey(info.getAdPosId())) {
                gdtRvShowTime.put(info.getAdPosId(), 0L);
            }
            gdtRewardVideo(info);
        } else if (info.getSdkType() == 7) {
            if (!mtgRvShowTime.containsKey(info.getAdPosId())) {
                mtgRvShowTime.put(info.getAdPosId(), 0L);
            }
            mtgRewardVideo(info);
        } else if (info.getSdkType() == 11) {
            if (!bdRvShowTime.containsKey(info.getAdPosId())) {
                bdRvShowTime.put(info.getAdPosId(), 0L);
            }
            bdRewardVideo(info);
        } else if (info.getSdkType() == 5) {
            owRewardVideo(info);
        } else if (info.getSdkType() == 6) {
            if (!taRvShowTime.containsKey(info.getAdPosId())) {
                taRvShowTime.put(info.getAdPosId(), 0L);
            }
            taRewardVideo(info);
        } else if (info.getSdkType() == 12) {
            if (!awdRvShowTime.containsKey(info.getAdPosId())) {
                awdRvShowTime.put(info.getAdPosId(), 0L);
            }
            awdRewardVideo(info);
        }
    }

    /**
     * A null entry first tries any ready reward ad while ignoring the show interval. If none is
     * ready, every reward entry is reloaded and the host gets onNoAD(-2). For a real entry, a
     * ready ad is played; otherwise the method retries with the first ready entry and usually
     * reloads this one.
     */
    private void showRewardAd(AdInfoData info) {
        boolean ready = true;
        AdLog.logDebug("rewardVideoAD :info =" + info);
        if (info == null) {
            if (selectFirstReadyRewardAd(rvADList) != null) {
                showRewardAdIgnoreInterval(selectFirstReadyRewardAd(rvADList));
            } else {
                for (AdInfoData item : rvADList) {
                    loadRewardAd(item);
                }
                if (rewardListener != null) {
                    rewardListener.onNoAD(-2, "\u6ca1\u6709\u5e7f\u544a");
                }
            }
        } else {
            AdLog.logDebug("adinfo.getSdktype() = " + info.getSdkType());
            switch (info.getSdkType()) {
                case 1:
                    AdLog.logDebug(new StringBuilder().append("SDKTYPE_TT,canShow:")
                            .append(ttRvShowTime.size() != 0
                            && (ttRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - ttRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            || ttRewardAds.get(info.getAdPosId()) == null || ttRvLoading.get(info.getAdPosId()) || !ttRvAvailable.get(info.getAdPosId())
                            ? false : ready).toString());
                    // The first clause reduces to "the map is not empty and no more than
                    // showInterval has passed since this id's last show". For example, with an
                    // interval of 30000, a last show at 100000 and now 120000, 20000 <= 30000
                    // blocks this entry, so the method falls back and reloads.
                    if (ttRvShowTime.size() != 0
                            && (ttRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - ttRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            || ttRewardAds.get(info.getAdPosId()) == null || ttRvLoading.get(info.getAdPosId()) || !ttRvAvailable.get(info.getAdPosId())) {
                        showRewardAd(selectFirstReadyAd(rvADList));
                        loadRewardAd(info);
                        break;
                    }
                    AdConfig.rewardAdSource = "TT";
                    ttRewardVideo = ttRewardAds.get(info.getAdPosId());
                    logIfDebug("\u5934\u6761\u5e7f\u544a\uff0c\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                            + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                    playRewardAdFromCache();
                    break;
                case 2:
                    AdLog.logDebug(new StringBuilder().append("SDKTYPE_GDT\uff0ccanShow :")
                            .append((gdtRvShowTime.size() == 0
                            || gdtRvShowTime.size() > 0 && SystemClock.elapsedRealtime() - gdtRvShowTime.get(info.getAdPosId()) > info.getShowInterval())
                            && gdtRewardAds.get(info.getAdPosId()) != null && !gdtRvLoading.get(info.getAdPosId())
                            && gdtRvAvailable.get(info.getAdPosId()) && !gdtRewardAds.get(info.getAdPosId()).hasShown()
                            && SystemClock.elapsedRealtime() < gdtRewardAds.get(info.getAdPosId()).getExpireTimestamp() - 60000L)
                            .toString());
                    // Besides the TT-style checks, a GDT ad must not have been shown already and
                    // must still be more than 60000 ms before its expire timestamp, compared with
                    // elapsedRealtime.
                    if (gdtRvShowTime.size() != 0
                            && (gdtRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - gdtRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            || gdtRewardAds.get(info.getAdPosId()) == null || gdtRvLoading.get(info.getAdPosId())
                            || !gdtRvAvailable.get(info.getAdPosId()) || gdtRewardAds.get(info.getAdPosId()).hasShown()
                            || SystemClock.elapsedRealtime() >= gdtRewardAds.get(info.getAdPosId()).getExpireTimestamp() - 60000L) {
                        showRewardAd(selectFirstReadyAd(rvADList));
                        loadRewardAd(info);
                        break;
                    }
                    AdConfig.rewardAdSource = "GDT";
                    gdtRewardVideo = gdtRewardAds.get(info.getAdPosId());
                    logIfDebug("\u5e7f\u70b9\u901a\u5e7f\u544a\uff0c\u6fc0\u52b1\u89c6\u9891\uff0c\u4f18\u5148\u7ea7\uff1a"
                            + info.getAdLevel() + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                    playRewardAdFromCache();
                    break;
                case 5:
                    AdLog.logDebug(new StringBuilder().append("SDKTYPE_OW,canShow:")
                            .append(AdConfig.owRewardLoading || !AdConfig.owRewardAvailable || !OWRewardedAd.isReady()
                            || owRvShowTime.size() != 0
                            && (owRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - owRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            ? false : ready).toString());
                    // OW needs its flags, isReady and the interval check; when it is not ready it
                    // falls back without reloading.
                    if (!AdConfig.owRewardLoading && AdConfig.owRewardAvailable && OWRewardedAd.isReady() && (owRvShowTime.size()
                            == 0 || owRvShowTime.size() > 0 && SystemClock.elapsedRealtime() - owRvShowTime.get(info.getAdPosId()) > info.getShowInterval())) {
                        AdConfig.rewardAdSource = "OW";
                        logIfDebug("OneWay\u5e7f\u544a,\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                                + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                        playRewardAdFromCache();
                        break;
                    }
                    showRewardAd(selectFirstReadyAd(rvADList));
                    break;
                case 6:
                    AdLog.logDebug(new StringBuilder().append("SDKTYPE_TA,canShow:")
                            .append(taRvShowTime.size() != 0
                            && (taRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - taRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            || taRvLoading.get(info.getAdPosId()) || !taRvAvailable.get(info.getAdPosId()) || taRewardAds.get(info.getAdPosId()) == null
                            || !taRewardAds.get(info.getAdPosId()).checkLocalData() ? false : ready).toString());
                    if (taRvShowTime.size() != 0
                            && (taRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - taRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            || taRvLoading.get(info.getAdPosId()) || !taRvAvailable.get(info.getAdPosId()) || taRewardAds.get(info.getAdPosId()) == null
                            || !taRewardAds.get(info.getAdPosId()).checkLocalData()) {
                        showRewardAd(selectFirstReadyAd(rvADList));
                        break;
                    }
                    AdConfig.rewardAdSource = "TA";
                    taRewardVideo = taRewardAds.get(info.getAdPosId());
                    logIfDebug("\u63a8\u554a\u5e7f\u544a,\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                            + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                    playRewardAdFromCache();
                    break;
                case 7:
                    AdLog.logDebug(new StringBuilder().append("SDKTYPE_MTG,canShow:")
                            .append(mtgRvShowTime.size() != 0
                            && (mtgRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - mtgRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            || mtgRvLoading.get(info.getAdPosId()) || !mtgRvAvailable.get(info.getAdPosId())
                            || !mtgRewardAds.get(info.getAdPosId()).isReady() ? false : ready).toString());
                    if (mtgRvShowTime.size() != 0
                            && (mtgRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - mtgRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            || mtgRvLoading.get(info.getAdPosId()) || !mtgRvAvailable.get(info.getAdPosId())
                            || !mtgRewardAds.get(info.getAdPosId()).isReady()) {
                        showRewardAd(selectFirstReadyAd(rvADList));
                        loadRewardAd(info);
                        break;
                    }
                    AdConfig.rewardAdSource = "MTG";
                    mtgRewardVideo = mtgRewardAds.get(info.getAdPosId());
                    logIfDebug("MTG\u5e7f\u544a\uff0c\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                            + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                    playRewardAdFromCache();
                    break;
                // The self-run reward page is opened with a user tag built from three parts; for
                // example, appId a, projectId p and userId 123 append "&userId=a_p_123" to
                // rvDownload.
                case 10:
                    AdLog.logDebug("SDKTYPE_SELF");
                    if (rvDownload != null) {
                        String url = rvDownload + "&userId=" + AdConfig.appId + "_" + AdConfig.projectId + "_"
                                + userId;
                        AdLog.logDebug("rvad url = " + url);
                        showRewardWebView(url);
                        break;
                    }
                    showRewardAd(selectFirstReadyAd(rvADList));
                    break;
                case 11:
                    AdLog.logDebug(new StringBuilder().append("SDKTYPE_BD,canShow:")
                            .append(bdRvShowTime.size() != 0
                            && (bdRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - bdRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            || bdRvLoading.get(info.getAdPosId()) || !bdRvAvailable.get(info.getAdPosId()) || bdRewardAds.get(info.getAdPosId()) == null
                            || !bdRewardAds.get(info.getAdPosId()).isReady() ? false : ready).toString());
                    if (bdRvShowTime.size() != 0
                            && (bdRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - bdRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            || bdRvLoading.get(info.getAdPosId()) || !bdRvAvailable.get(info.getAdPosId()) || bdRewardAds.get(info.getAdPosId()) == null
                            || !bdRewardAds.get(info.getAdPosId()).isReady()) {
                        showRewardAd(selectFirstReadyAd(rvADList));
                        loadRewardAd(info);
                        break;
                    }
                    AdConfig.rewardAdSource = "BD";
                    baiduRewardAd = bdRewardAds.get(info.getAdPosId());
                    logIfDebug("baidu\u5e7f\u544a\uff0c\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                            + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                    playRewardAdFromCache();
                    break;
                case 12:
                    AdLog.logDebug(new StringBuilder().append("SDKTYPE_AWD,canShow:")
                            .append(awdRvShowTime.size() != 0
                            && (awdRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - awdRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            || awdRvLoading.get(info.getAdPosId()) || !awdRvAvailable.get(info.getAdPosId()) || awdRewardAds.get(info.getAdPosId()) == null
                            ? false : ready).toString());
                    if (awdRvShowTime.size() != 0
                            && (awdRvShowTime.size() <= 0 || SystemClock.elapsedRealtime() - awdRvShowTime.get(info.getAdPosId()) <= info.getShowInterval())
                            || awdRvLoading.get(info.getAdPosId()) || !awdRvAvailable.get(info.getAdPosId()) || awdRewardAds.get(info.getAdPosId()) == null) {
                        // An AWD entry that is not ready is reloaded only after awdReady has been
                        // set by an AWD interstitial request.
                        if (awdReady) {
                            awdRewardVideo(info);
                        }
                        showRewardAd(selectFirstReadyAd(rvADList));
                        break;
                    }
                    AdConfig.rewardAdSource = "AWD";
                    logIfDebug("Adwending\u5e7f\u544a,\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                            + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                    AdLog.logDebug("AWD showRVAD");
                    awdRewardAds.get(info.getAdPosId()).playAd(info.getAdPosId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same show paths as showRewardAd, but without the show-interval check; it is used when the
     * weighted pick was null and any ready ad is acceptable. A null entry just reports no ad.
     */
    private void showRewardAdIgnoreInterval(AdInfoData info) {
        boolean ready = true;
        AdLog.logDebug("rewardVideoADNotime :info =" + info);
        if (info == null) {
            if (rewardListener != null) {
                rewardListener.onNoAD(-2, "\u6ca1\u6709\u5e7f\u544a");
            }
        } else {
            switch (info.getSdkType()) {
                case 1:
                    AdLog.logDebug(new StringBuilder().append("rewardVideoADNotime SDKTYPE_TT canShow:")
                            .append(ttRewardAds.get(info.getAdPosId()) == null || ttRvLoading.get(info.getAdPosId())
                            || !ttRvAvailable.get(info.getAdPosId()) ? false : ready).toString());
                    if (ttRewardAds.get(info.getAdPosId()) != null && !ttRvLoading.get(info.getAdPosId()) && ttRvAvailable.get(info.getAdPosId())) {
                        AdConfig.rewardAdSource = "TT";
                        ttRewardVideo = ttRewardAds.get(info.getAdPosId());
                        logIfDebug("\u5934\u6761\u5e7f\u544a\uff0c\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                                + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                        playRewardAdFromCache();
                        break;
                    }
                    showRewardAd(selectFirstReadyAd(rvADList));
                    loadRewardAd(info);
                    break;
                case 2:
                    AdLog.logDebug(new StringBuilder().append("rewardVideoADNotime SDKTYPE_GDT canShow:")
                            .append(gdtRewardAds.get(info.getAdPosId()) != null && !gdtRvLoading.get(info.getAdPosId())
                            && gdtRvAvailable.get(info.getAdPosId()) && !gdtRewardAds.get(info.getAdPosId()).hasShown()
                            && SystemClock.elapsedRealtime() < gdtRewardAds.get(info.getAdPosId()).getExpireTimestamp() - 60000L)
                            .toString());
                    if (gdtRewardAds.get(info.getAdPosId()) != null && !gdtRvLoading.get(info.getAdPosId()) && gdtRvAvailable.get(info.getAdPosId())
                            && !gdtRewardAds.get(info.getAdPosId()).hasShown()
                            && SystemClock.elapsedRealtime() < gdtRewardAds.get(info.getAdPosId()).getExpireTimestamp() - 60000L) {
                        AdConfig.rewardAdSource = "GDT";
                        gdtRewardVideo = gdtRewardAds.get(info.getAdPosId());
                        logIfDebug("\u5e7f\u70b9\u901a\u5e7f\u544a\uff0c\u6fc0\u52b1\u89c6\u9891\uff0c\u4f18\u5148\u7ea7\uff1a"
                                + info.getAdLevel() + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                        playRewardAdFromCache();
                        break;
                    }
                    showRewardAd(selectFirstReadyAd(rvADList));
                    loadRewardAd(info);
                    break;
                case 5:
                    AdLog.logDebug(new StringBuilder().append("rewardVideoADNotime SDKTYPE_OW canShow:")
                            .append(AdConfig.owRewardLoading || !AdConfig.owRewardAvailable || !OWRewardedAd.isReady()
                            ? false : ready).toString());
                    if (!AdConfig.owRewardLoading && AdConfig.owRewardAvailable && OWRewardedAd.isReady()) {
                        AdConfig.rewardAdSource = "OW";
                        logIfDebug("OneWay\u5e7f\u544a,\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                                + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                        playRewardAdFromCache();
                        break;
                    }
                    showRewardAd(selectFirstReadyAd(rvADList));
                    break;
                case 6:
                    AdLog.logDebug(new StringBuilder().append("rewardVideoADNotime SDKTYPE_TA canShow:")
                            .append(taRvLoading.get(info.getAdPosId()) || !taRvAvailable.get(info.getAdPosId())
                            || taRewardAds.get(info.getAdPosId()) == null || !taRewardAds.get(info.getAdPosId()).checkLocalData() ? false : ready).toString());
                    if (!taRvLoading.get(info.getAdPosId()) && taRvAvailable.get(info.getAdPosId()) && taRewardAds.get(info.getAdPosId()) != null
                            && taRewardAds.get(info.getAdPosId()).checkLocalData()) {
                        AdConfig.rewardAdSource = "TA";
                        taRewardVideo = taRewardAds.get(info.getAdPosId());
                        logIfDebug("\u63a8\u554a\u5e7f\u544a,\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                                + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                        playRewardAdFromCache();
                        break;
                    }
                    showRewardAd(selectFirstReadyAd(rvADList));
                    break;
                case 7:
                    AdLog.logDebug(new StringBuilder().append("rewardVideoADNotime SDKTYPE_MTG canShow:")
                            .append(mtgRvLoading.get(info.getAdPosId()) || !mtgRvAvailable.get(info.getAdPosId())
                            || !mtgRewardAds.get(info.getAdPosId()).isReady() ? false : ready).toString());
                    if (!mtgRvLoading.get(info.getAdPosId()) && mtgRvAvailable.get(info.getAdPosId()) && mtgRewardAds.get(info.getAdPosId()).isReady()) {
                        AdConfig.rewardAdSource = "MTG";
                        mtgRewardVideo = mtgRewardAds.get(info.getAdPosId());
                        logIfDebug("MTG\u5e7f\u544a\uff0c\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                                + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                        playRewardAdFromCache();
                        break;
                    }
                    showRewardAd(selectFirstReadyAd(rvADList));
                    loadRewardAd(info);
                    break;
                case 10:
                    AdLog.logDebug("SDKTYPE_SELF");
                    if (rvDownload != null) {
                        String url = rvDownload + "&userId=" + AdConfig.appId + "_" + AdConfig.projectId + "_"
                                + userId;
                        AdLog.logDebug("rvad url = " + url);
                        showRewardWebView(url);
                        break;
                    }
                    showRewardAd(selectFirstReadyAd(rvADList));
                    break;
                case 11:
                    AdLog.logDebug(new StringBuilder().append("rewardVideoADNotime SDKTYPE_BD canShow:")
                            .append(bdRvLoading.get(info.getAdPosId()) || !bdRvAvailable.get(info.getAdPosId())
                            || bdRewardAds.get(info.getAdPosId()) == null || !bdRewardAds.get(info.getAdPosId()).isReady() ? false : ready).toString());
                    if (!bdRvLoading.get(info.getAdPosId()) && bdRvAvailable.get(info.getAdPosId()) && bdRewardAds.get(info.getAdPosId()) != null
                            && bdRewardAds.get(info.getAdPosId()).isReady()) {
                        AdConfig.rewardAdSource = "BD";
                        baiduRewardAd = bdRewardAds.get(info.getAdPosId());
                        logIfDebug("baidu\u5e7f\u544a\uff0c\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                                + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                        playRewardAdFromCache();
                        break;
                    }
                    showRewardAd(selectFirstReadyAd(rvADList));
                    loadRewardAd(info);
                    break;
                case 12:
                    AdLog.logDebug(new StringBuilder().append("rewardVideoADNotime SDKTYPE_AWD canShow;")
                            .append(awdRvLoading.get(info.getAdPosId()) || !awdRvAvailable.get(info.getAdPosId())
                            || awdRewardAds.get(info.getAdPosId()) == null ? false : ready).toString());
                    if (!awdRvLoading.get(info.getAdPosId()) && awdRvAvailable.get(info.getAdPosId()) && awdRewardAds.get(info.getAdPosId()) != null) {
                        AdConfig.rewardAdSource = "AWD";
                        logIfDebug("Adwending\u5e7f\u544a,\u6fc0\u52b1\u89c6\u9891,\u4f18\u5148\u7ea7\uff1a" + info.getAdLevel()
                                + ",\u5e7f\u544aid\uff1a" + info.getAdPosId());
                        AdLog.logDebug("AWD showRVAD");
                        awdRewardAds.get(info.getAdPosId()).playAd(info.getAdPosId());
                        break;
                    }
                    showRewardAd(selectFirstReadyAd(rvADList));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stamps this id's show time, which the interval checks use later, counts the show against the
     * total reward cap, queues a status 3 report, and tells the host. The callers have already
     * raised their SDK's own counter.
     */
    private void onRewardShown(AdInfoData info, HashMap<String, Long> showTimes) {
        showTimes.put(info.getAdPosId(), SystemClock.elapsedRealtime());
        AdConfig.rewardVideoTimes++;
        reportAdError(3, info, "reward video show");
        if (rewardListener != null) {
            rewardListener.onRewardVideoAdShow();
        }
    }

    /**
     * Available and loading are raised before the cap check, so a capped entry ends with available
     * false but loading still true. A fresh TTAdNative is created on the UI thread for each load.
     */
    final void ttRewardVideo(final AdInfoData info) {
        if (!AdConfig.ttDisabled) {
            AdLog.logDebug("TTRewardVideoAD");
            ttRvAvailable.put(info.getAdPosId(), true);
            ttRvLoading.put(info.getAdPosId(), true);
            if (info.getAdTime() > AdConfig.ttRewardVideoTimes) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ttAdNative = AdManagerHolder.getManager(activity, info.getAdAppId()).createAdNative(activity);
                        loadTtRewardAd(info.getAdPosId(), AdConfig.orientation, info);
                    }
                });
                // After 10 s a still-pending load is marked as not loading and reported. The ad
                // map entry stays empty unless the load arrives later, so the show checks keep
                // rejecting it.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (ttRvLoading.get(info.getAdPosId())) {
                            ttRvLoading.put(info.getAdPosId(), false);
                            reportAdError(0, info, "TT reward video timeout");
                        }
                    }
                }, new Date(System.currentTimeMillis() + 10000L));
            } else {
                ttRvAvailable.put(info.getAdPosId(), false);
                AdLog.logError("TTRewardVideoAD \u6ca1\u6709TT\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a  ");
                reportAdError(0, info, "\u6ca1\u6709TT\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u6b21\u6570");
                showVideoNotReady();
            }
        }
    }

    /**
     * Asks TT for a full-screen-sized slot using the real display size. When the size cannot be
     * read, height falls back to 1920 and width to 1080 or whatever was set before the failure.
     * The reward amount is fixed at 3, and userId is sent as the user id.
     */
    private void loadTtRewardAd(String codeId, int orientation, final AdInfoData info) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int width = 1080;
        int height;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                width = point.x;
                height = point.y;
            } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                width = (Integer) Display.class.getMethod("getRawWidth").invoke(defaultDisplay);
                height = (Integer) getRawHeight.invoke(defaultDisplay);
            } else {
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            AdLog.logError("loadTTRewardAd Exception = " + e.toString());
            height = 1920;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(width, height).setRewardName("\u91d1\u5e01").setRewardAmount(3).setUserID(userId)
                .setMediaExtra("media_extra").setOrientation(orientation).build();
        ttAdNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ttRvLoading.put(info.getAdPosId(), false);
                ttRvAvailable.put(info.getAdPosId(), false);
                reportAdError(0, info, "TT reward video onError :" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is stored when it loads, but loading stays true until
                // onRewardVideoCached, so only a cached video counts as ready.
                ttRewardAds.put(info.getAdPosId(), ad);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdConfig.ttRewardVideoTimes++;
                        onRewardShown(info, ttRvShowTime);
                    }

                    @Override
                    public void onAdVideoBarClick() {}

                    @Override
                    public void onAdClose() {
                        // Removes the played ad so it cannot be shown twice, then starts loading
                        // the next one for this id.
                        ttRewardAds.remove(info.getAdPosId());
                        reportAdError(1, info, "TT reward video close");
                        if (rewardListener != null) {
                            rewardListener.onRewardVideoAdClose();
                        }
                        loadRewardAd(info);
                    }

                    @Override
                    public void onVideoComplete() {}

                    @Override
                    public void onVideoError() {
                        reportAdError(4, info, "TT reward video onVideoError");
                        if (rewardListener != null) {
                            rewardListener.onError(4, "TT reward video onVideoError");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        if (rewardListener != null) {
                            rewardListener.onRewardVerify(rewardVerify);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {}
                });
            }

            @Override
            public void onRewardVideoCached() {
                ttRvLoading.put(info.getAdPosId(), false);
                if (rewardListener != null) {
                    rewardListener.onRewardVideoAdLoad();
                }
            }
        });
    }

    /**
     * Flags and cap handling follow ttRewardVideo. A new RewardVideoAD is built on the UI thread
     * for each load, stored under its id and loaded.
     */
    final void gdtRewardVideo(final AdInfoData info) {
        if (!AdConfig.gdtDisabled) {
            AdLog.logDebug("GDTRewardVideoAD , adinfo =" + info);
            gdtRvLoading.put(info.getAdPosId(), true);
            gdtRvAvailable.put(info.getAdPosId(), true);
            if (info.getAdTime() > AdConfig.gdtRewardVideoTimes) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RewardVideoAD ad = new RewardVideoAD(activity, info.getAdAppId(), info.getAdPosId(), new RewardVideoADListener() {
                            @Override
                            public void onADLoad() {}

                            @Override
                            public void onVideoCached() {
                                gdtRvLoading.put(info.getAdPosId(), false);
                                if (rewardListener != null) {
                                    rewardListener.onRewardVideoAdLoad();
                                }
                            }

                            @Override
                            public void onADShow() {
                                AdConfig.gdtRewardVideoTimes++;
                                onRewardShown(info, gdtRvShowTime);
                            }

                            @Override
                            public void onADExpose() {}

                            @Override
                            public void onReward() {
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify(true);
                                }
                            }

                            @Override
                            public void onADClick() {}

                            @Override
                            public void onVideoComplete() {}

                            @Override
                            public void onADClose() {
                                reportAdError(1, info, "GDT reward video close");
                                if (rewardListener != null) {
                                    rewardListener.onRewardVideoAdClose();
                                }
                                loadRewardAd(info);
                            }

                            @Override
                            public void onError(AdError adError) {
                                gdtRvLoading.put(info.getAdPosId(), false);
                                gdtRvAvailable.put(info.getAdPosId(), false);
                                reportAdError(0, info, "GDT reward video onError :" + adError.getErrorMsg());
                            }
                        });
                        // Stored before loadAD, so the hasShown and expiry checks have an object
                        // to ask even while the load is in progress.
                        gdtRewardAds.put(info.getAdPosId(), ad);
                        ad.loadAD();
                    }
                });
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (gdtRvLoading.get(info.getAdPosId())) {
                            gdtRvLoading.put(info.getAdPosId(), false);
                            reportAdError(0, info, "GDT reward video timeout");
                        }
                    }
                }, new Date(System.currentTimeMillis() + 10000L));
            } else {
                gdtRvAvailable.put(info.getAdPosId(), false);
                AdLog.logError("GDTRewardVideoAD \u6ca1\u6709GDT\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a ");
                reportAdError(0, info, "\u6ca1\u6709GDT\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u6b21\u6570");
                showVideoNotReady();
            }
        }
    }

    /**
     * Flags are raised only when under the cap. A new handler is built on the UI thread for each
     * load and replaces the previous one for this id. The ad is ready after onVideoLoadSuccess,
     * and isReady is checked again at show time.
     */
    private void mtgRewardVideo(final AdInfoData info) {
        AdLog.logDebug("MTGRewardVideoAD");
        if (info.getAdTime() > AdConfig.mtgRewardVideoTimes) {
            mtgRvLoading.put(info.getAdPosId(), true);
            mtgRvAvailable.put(info.getAdPosId(), true);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MTGRewardVideoHandler handler = new MTGRewardVideoHandler(activity, info.getAdPosId());
                    handler.setRewardVideoListener(new RewardVideoListener() {
                        @Override
                        public void onLoadSuccess(String unitId) {}

                        @Override
                        public void onVideoLoadSuccess(String unitId) {
                            mtgRvLoading.put(info.getAdPosId(), false);
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoAdLoad();
                            }
                        }

                        @Override
                        public void onVideoLoadFail(String message) {
                            mtgRvLoading.put(info.getAdPosId(), false);
                            mtgRvAvailable.put(info.getAdPosId(), false);
                            reportAdError(0, info, "MTG reward video load fail :" + message);
                        }

                        @Override
                        public void onAdShow() {
                            AdConfig.mtgRewardVideoTimes++;
                            onRewardShown(info, mtgRvShowTime);
                        }

                        @Override
                        public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                            // MTG reports the reward only on close, using the complete-view flag,
                            // so the host hears onRewardVerify just before onRewardVideoAdClose.
                            if (rewardListener != null) {
                                rewardListener.onRewardVerify(isCompleteView);
                            }
                            reportAdError(1, info, "MTG reward video close");
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoAdClose();
                            }
                            loadRewardAd(info);
                        }

                        @Override
                        public void onShowFail(String message) {
                            reportAdError(4, info, "MTG reward video show fail :" + message);
                            if (rewardListener != null) {
                                rewardListener.onError(4, message);
                            }
                        }

                        @Override
                        public void onVideoAdClicked(String unitId) {}

                        @Override
                        public void onVideoComplete(String unitId) {}

                        @Override
                        public void onEndcardShow(String unitId) {}
                    });
                    mtgRewardAds.put(info.getAdPosId(), handler);
                    handler.load();
                }
            });
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mtgRvLoading.get(info.getAdPosId())) {
                        mtgRvLoading.put(info.getAdPosId(), false);
                        reportAdError(0, info, "MTG reward video timeout");
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000L));
        } else {
            mtgRvLoading.put(info.getAdPosId(), false);
            mtgRvAvailable.put(info.getAdPosId(), false);
            reportAdError(0, info, "\u6ca1\u6709MTG\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u6b21\u6570");
            showVideoNotReady();
        }
    }

    /**
     * Unlike the other reward loaders, the BD ad is built and loaded on the calling thread, here
     * usually the preload thread. It is ready after onVideoDownloadSuccess and when isReady is
     * true.
     */
    private void bdRewardVideo(final AdInfoData info) {
        AdLog.logDebug("BDRewardVideoAD");
        bdRvLoading.put(info.getAdPosId(), true);
        bdRvAvailable.put(info.getAdPosId(), true);
        if (info.getAdTime() > AdConfig.bdRewardVideoTimes) {
            XAdManager.getInstance(activity).setAppSid(info.getAdAppId());
            RewardVideoAd ad = new RewardVideoAd(activity, info.getAdPosId(), new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onAdShow() {
                    AdConfig.bdRewardVideoTimes++;
                    onRewardShown(info, bdRvShowTime);
                }

                @Override
                public void onAdClick() {}

                @Override
                public void onAdClose(float playScale) {
                    reportAdError(1, info, "BD reward video close");
                    if (rewardListener != null) {
                        rewardListener.onRewardVideoAdClose();
                    }
                    loadRewardAd(info);
                }

                @Override
                public void onAdFailed(String message) {
                    bdRvLoading.put(info.getAdPosId(), false);
                    bdRvAvailable.put(info.getAdPosId(), false);
                    reportAdError(0, info, "BD reward video onAdFailed :" + message);
                }

                @Override
                public void onVideoDownloadSuccess() {
                    bdRvLoading.put(info.getAdPosId(), false);
                    if (rewardListener != null) {
                        rewardListener.onRewardVideoAdLoad();
                    }
                }

                @Override
                public void onVideoDownloadFailed() {
                    bdRvLoading.put(info.getAdPosId(), false);
                }

                @Override
                public void playCompletion() {
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify(true);
                    }
                }
            });
            ad.load();
            bdRewardAds.put(info.getAdPosId(), ad);
            timer.schedule(new BaiduRewardVideoTimeoutTask(this, info), new Date(System.currentTimeMillis() + 10000L));
        } else {
            bdRvAvailable.put(info.getAdPosId(), false);
            reportAdError(0, info, "\u6ca1\u6709BD\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u6b21\u6570");
        }
    }

    /**
     * OW init runs once, with a listener bound to the first entry. If a video is already ready,
     * the host is told immediately. The timeout clears loading only when the video is still not
     * ready after 10 s.
     */
    private void owRewardVideo(final AdInfoData info) {
        AdLog.logDebug("OWRewardVideoAD");
        if (info.getAdTime() > AdConfig.owRewardVideoTimes) {
            AdConfig.owRewardLoading = true;
            AdConfig.owRewardAvailable = true;
            if (AdConfig.owRewardInitPending) {
                AdConfig.owRewardInitPending = false;
                OWRewardedAd.init(activity, new OwRewardVideoListener(this, info));
            }
            if (OWRewardedAd.isReady() && rewardListener != null) {
                rewardListener.onRewardVideoAdLoad();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (AdConfig.owRewardLoading && !OWRewardedAd.isReady()) {
                        AdConfig.owRewardLoading = false;
                        reportAdError(0, info, "OW reward video timeout");
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000L));
        } else {
            AdConfig.owRewardAvailable = false;
            reportAdError(0, info, "\u6ca1\u6709OW\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u6b21\u6570");
            showVideoNotReady();
        }
    }

    /**
     * Follows the same flag and cap pattern, with the load posted to the UI thread and a 10 s
     * timeout; a null entry is only logged.
     */
    final void awdRewardVideo(final AdInfoData info) {
        if (info == null) {
            AdLog.logError("AWDRewardVideoAD , adinfo = null");
        } else {
            awdRvLoading.put(info.getAdPosId(), true);
            awdRvAvailable.put(info.getAdPosId(), true);
            AdLog.logDebug("AWDRewardVideoAD , adinfo =" + info);
            if (info.getAdTime() > AdConfig.awdRewardVideoTimes) {
                activity.runOnUiThread(new AwdRewardVideoLoadTask(this, info));
                timer.schedule(new AwdRewardVideoTimeoutTask(this, info), new Date(System.currentTimeMillis() + 10000L));
            } else {
                awdRvAvailable.put(info.getAdPosId(), false);
                AdLog.logError("AWDRewardVideoAD \u6ca1\u6709AWD\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a ");
                reportAdError(0, info, "\u6ca1\u6709AWD\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u6b21\u6570");
                showVideoNotReady();
            }
        }
    }

    /**
     * Follows the same flag and cap pattern; TaRewardVideoLoadTask loads on the UI thread, and
     * readiness later also needs checkLocalData.
     */
    private void taRewardVideo(final AdInfoData info) {
        AdLog.logDebug("TARewardVideoAD , adinfo =" + info);
        taRvLoading.put(info.getAdPosId(), true);
        taRvAvailable.put(info.getAdPosId(), true);
        if (info.getAdTime() > AdConfig.taRewardVideoTimes) {
            activity.runOnUiThread(new TaRewardVideoLoadTask(this, info));
            timer.schedule(new TaRewardVideoTimeoutTask(this, info), new Date(System.currentTimeMillis() + 10000L));
        } else {
            taRvAvailable.put(info.getAdPosId(), false);
            AdLog.logError("AWDRewardVideoAD \u6ca1\u6709TA\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a");
            reportAdError(0, info, "\u6ca1\u6709TA\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u6b21\u6570");
            showVideoNotReady();
        }
    }

    /**
     * The cap is checked against total reward shows. An empty list schedules a config reload but
     * calls nothing back to the listener.
     */
    public void showRewardVideoAD(Activity activity, RewardAdListener listener) {
        AdLog.logDebug("showRewardVideoAD");
        rewardListener = listener;
        if (AdConfig.rewardVideoTimes >= AdConfig.maxTimes) {
            AdLog.logError("\u6ca1\u6709\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u6b21\u6570");
            if (rewardListener != null) {
                rewardListener.onNoAD(-2, "\u6ca1\u6709\u5e7f\u544a");
            }
        } else {
            ADManager.activity = activity;
            if (rvADList != null && rvADList.size() > 0) {
                showAd(AdSelector.selectAd(rvADList));
            } else {
                AdLog.logError("mRVADList is null");
                reloadInitData();
            }
        }
    }

    /**
     * Each caller sets AdConfig.rewardAdSource and the matching single-slot ad field just before
     * this; the show task gets only this manager.
     */
    private void playRewardAdFromCache() {
        AdConfig.rewardRetryCount = 0;
        activity.runOnUiThread(new RewardVideoShowTask(this));
    }

    /**
     * Half of the shorter real display side, with a 480 px fallback; for example, 1080 by 1920
     * gives 540.
     */
    private int getHalfScreenSize() {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int width = 480;
        int height;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                width = point.x;
                height = point.y;
            } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                width = (Integer) Display.class.getMethod("getRawWidth").invoke(defaultDisplay);
                height = (Integer) getRawHeight.invoke(defaultDisplay);
            } else {
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            AdLog.logError("loadTTRewardAd Exception = " + e.toString());
            height = 480;
        }
        return width > height ? height * 5 / 10 : width * 5 / 10;
    }

    /**
     * 90% of the longer real display side, with a 480 px fallback; for example, 1080 by 1920 gives
     * 1728.
     */
    private int getLargeScreenSize() {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int width = 480;
        int height;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                width = point.x;
                height = point.y;
            } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                width = (Integer) Display.class.getMethod("getRawWidth").invoke(defaultDisplay);
                height = (Integer) getRawHeight.invoke(defaultDisplay);
            } else {
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            AdLog.logError("loadTTRewardAd Exception = " + e.toString());
            height = 480;
        }
        return width < height ? height * 9 / 10 : width * 9 / 10;
    }

    private void showRewardWebView(final String url) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // views are built on the UI thread; the JS bridge calls from the GL thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRewardWebView(url);
                }
            });
            return;
        }
        // A new full-screen web view is built for every show. Returning false keeps every link
        // inside the view.
        final WebView view = new WebView(activity);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String link) {
                return false;
            }
        });
        view.getSettings().setJavaScriptEnabled(true);
        view.clearCache(true);
        view.clearHistory();
        view.clearFormData();
        view.getSettings().setLoadsImagesAutomatically(true);
        view.getSettings().setUseWideViewPort(true);
        view.getSettings().setLoadWithOverviewMode(true);
        view.clearSslPreferences();
        view.getSettings().setBlockNetworkImage(false);
        view.loadUrl(url);
        TextView closeView = new TextView(activity);
        closeView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 25), DensityUtil.dpToPx(activity, 25)));
        closeView.setClickable(true);
        closeView.setGravity(Gravity.CENTER);
        closeView.setBackground(DrawableUtil.createStrokedDrawable(Color.BLACK, Color.BLACK, 1, 8.0F));
        closeView.setText("\u00d7");
        closeView.setPadding(0, DensityUtil.dpToPx(activity, -12), 0, 0);
        closeView.setTextSize(DensityUtil.spToPx(activity, 10.0F));
        closeView.setTextColor(Color.WHITE);
        // The close label sits inside the web view itself, in its top-left corner.
        view.addView(closeView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close listener runs first, with the view still attached; the view is then
                // detached and destroyed, so each show leaves nothing behind.
                new RewardWebCloseListener(ADManager.this, view).onClick(v);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                view.destroy();
            }
        });
        activity.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only a positive "num" counts as a reward. Zero, a missing key or bad JSON call nothing, so
     * the host hears no negative verify.
     */
    void parseRewardResult(String data) {
        AdLog.logDebug("getReward onResponse data =" + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                if (new JSONObject(data).getInt("num") > 0 && rewardListener != null) {
                    rewardListener.onRewardVerify(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All three embedded sources are re-enabled for each request. The container, listener and
     * unifiedOnly choice are stored for the load paths. An empty list schedules a reload without a
     * callback.
     */
    public void showEmbeddedAD(Activity activity, FrameLayout embeddedContainer, boolean unifiedOnly, EmbeddedAdListener embeddedListener) {
        AdLog.logDebug("showEmbeddedAD");
        this.embeddedListener = embeddedListener;
        this.embeddedContainer = embeddedContainer;
        this.unifiedOnly = unifiedOnly;
        embeddedClosed = false;
        AdConfig.ttFeedEnabled = true;
        AdConfig.gdtNativeEmbeddedEnabled = true;
        AdConfig.gdtUnifiedEmbeddedEnabled = true;
        if (AdConfig.embeddedTimes >= AdConfig.maxTimes) {
            AdLog.logError("\u6ca1\u6709\u5185\u5d4c\u5e7f\u544a\u6b21\u6570");
            if (this.embeddedListener != null) {
                this.embeddedListener.onNoAD(-2, "\u6ca1\u6709\u5e7f\u544a");
            }
        } else {
            ADManager.activity = activity;
            if (eadADList != null && eadADList.size() > 0) {
                if (unifiedOnly) {
                    showAd(findAdByTypeAndSub(eadADList, 2, 10));
                } else {
                    showAd(AdSelector.selectAd(eadADList));
                }
            } else {
                AdLog.logError("mEADList is null");
                reloadInitData();
            }
        }
    }

    /**
     * Each unusable entry raises embeddedRetryCount and recurses with the first enabled entry
     * while the count is still below the list size. For example, with 3 entries the third failure
     * stops recursing, and the next call reports onNoAD(-2) with status 4 and resets the count.
     */
    final void embeddedAd(AdInfoData info) {
        if (info == null) {
            AdLog.logError("embeddedAD adinfo = null");
        } else {
            AdLog.logDebug("embeddedAD : " + info.toString());
            if (AdConfig.embeddedRetryCount >= eadADList.size()) {
                AdConfig.embeddedRetryCount = 0;
                if (embeddedListener != null) {
                    embeddedListener.onNoAD(-2, "\u5185\u5d4c\u5e7f\u544a\u663e\u793a\u5931\u8d25");
                }
                reportAdError(4, info, "\u5185\u5d4c\u5e7f\u544a\u663e\u793a\u5931\u8d25");
            } else {
                switch (info.getSdkType()) {
                    case 1:
                        AdLog.logDebug("show ead TT");
                        if (info.getSubType() == 11 && AdConfig.ttFeedEnabled) {
                            ttFeedExpress(info);
                            break;
                        }
                        AdConfig.embeddedRetryCount++;
                        if (AdConfig.embeddedRetryCount < eadADList.size()) {
                            embeddedAd(selectFirstReadyAd(eadADList));
                        }
                        break;
                    case 2:
                        AdLog.logDebug("show ead GDT");
                        if (info.getSubType() == 6 && AdConfig.gdtNativeEmbeddedEnabled) {
                            gdtNativeEmbedded(info);
                            break;
                        }
                        if (info.getSubType() == 10 && AdConfig.gdtUnifiedEmbeddedEnabled) {
                            gdtUnifiedEmbedded(info);
                            break;
                        }
                        AdConfig.embeddedRetryCount++;
                        if (AdConfig.embeddedRetryCount < eadADList.size()) {
                            embeddedAd(selectFirstReadyAd(eadADList));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A successful show counts against the embedded cap and resets the retry count, so the next
     * request starts a full fallback round.
     */
    void onEmbeddedShown(AdInfoData info) {
        AdConfig.embeddedTimes++;
        AdConfig.embeddedRetryCount = 0;
        reportAdError(3, info, "embedded show");
    }

    /**
     * Loading is raised for every call, even a capped one; the enabled flag is raised too, so
     * selection keeps offering this source. The load runs on the UI thread with a 5 s timeout.
     */
    private void gdtNativeEmbedded(final AdInfoData info) {
        if (!AdConfig.gdtDisabled) {
            AdLog.logDebug("GdtNativeEmbeddedAD");
            AdConfig.gdtNativeEmbeddedLoading = true;
            AdConfig.gdtNativeEmbeddedEnabled = true;
            if (info.getAdTime() > AdConfig.gdtEmbeddedTimes) {
                AdConfig.gdtNativeEmbeddedAvailable = true;
                activity.runOnUiThread(new GdtNativeEmbeddedLoadTask(this, info));
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (AdConfig.gdtNativeEmbeddedLoading) {
                            AdConfig.gdtNativeEmbeddedLoading = false;
                            reportAdError(0, info, "GdtNativeEmbedded timeout");
                        }
                    }
                }, new Date(System.currentTimeMillis() + 5000L));
            } else {
                AdConfig.gdtNativeEmbeddedAvailable = false;
                AdLog.logError("GdtNativeEmbeddedAD  \u6ca1\u6709 GdtNativeEmbeddedAD \u5e7f\u544a\u6b21\u6570");
                reportAdError(0, info, "\u6ca1\u6709 GdtNativeEmbeddedAD \u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    /**
     * Any previous unified ad object is dropped and a new one is built on the calling thread. The
     * text views of the previous ad data are cleared before the new load, which has a 5 s timeout.
     */
    private void gdtUnifiedEmbedded(final AdInfoData info) {
        if (!AdConfig.gdtDisabled) {
            AdLog.logDebug("GdtNativeUnifiedEmbeddedAD");
            AdConfig.gdtUnifiedEmbeddedLoading = true;
            AdConfig.gdtUnifiedEmbeddedEnabled = true;
            if (info.getAdTime() > AdConfig.gdtUnifiedEmbeddedTimes) {
                AdConfig.gdtUnifiedEmbeddedAvailable = true;
                if (gdtUnifiedEmbedded != null) {
                    gdtUnifiedEmbedded = null;
                }
                gdtUnifiedEmbedded = new NativeUnifiedAD(activity, info.getAdAppId(), info.getAdPosId(), new GdtUnifiedEmbeddedListener(this, info));
                gdtUnifiedEmbedded.setMaxVideoDuration(30);
                AdLog.logDebug("init gdtNativeUnifiedEmbeddedAD = " + gdtUnifiedEmbedded);
                gdtUnifiedEmbedded.setVideoPlayPolicy(1);
                gdtUnifiedEmbedded.setVideoADContainerRender(1);
                gdtUnifiedEmbedded.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
                resetEmbeddedViews();
                gdtUnifiedEmbedded.loadData(1);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (AdConfig.gdtUnifiedEmbeddedLoading) {
                            AdConfig.gdtUnifiedEmbeddedLoading = false;
                            reportAdError(0, info, "GdtNativeUnifiedEmbedded timeout");
                        }
                    }
                }, new Date(System.currentTimeMillis() + 5000L));
            } else {
                AdConfig.gdtUnifiedEmbeddedAvailable = false;
                AdLog.logError("GdtNativeUnifiedEmbeddedAD  \u6ca1\u6709 GdtNativeUnifiedEmbeddedAD \u5e7f\u544a\u6b21\u6570");
                reportAdError(0, info, "\u6ca1\u6709 GdtNativeUnifiedEmbeddedAD \u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    /**
     * For the patterns that resetEmbeddedViews treats as text (1 and 2), the title and description
     * are cleared. This relies on aQuery having been set whenever gdtEmbeddedAdData is set.
     */
    private void resetEmbeddedViews() {
        if (gdtEmbeddedAdData == null) {
            AdLog.logDebug("GdtNativeUnifiedEmbeddedAD resetAdViews NO");
        } else {
            AdLog.logDebug("GdtNativeUnifiedEmbeddedAD resetAdViews");
            int adPatternType = gdtEmbeddedAdData.getAdPatternType();
            if (adPatternType == 1 || adPatternType == 2) {
                aQuery.id(R.id.text_title).clear();
                aQuery.id(R.id.text_desc).clear();
            }
        }
    }

    /**
     * Follows the same pattern as gdtNativeEmbedded, with the load posted to the UI thread, a 5 s
     * timeout, and ttEmbeddedTimes as the cap.
     */
    private void ttFeedExpress(final AdInfoData info) {
        if (!AdConfig.ttDisabled) {
            AdLog.logDebug("TTFeedExpressAD");
            AdConfig.ttFeedLoading = true;
            AdConfig.ttFeedEnabled = true;
            if (info.getAdTime() > AdConfig.ttEmbeddedTimes) {
                AdConfig.ttFeedAvailable = true;
                activity.runOnUiThread(new TTFeedExpressLoadTask(this, info));
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (AdConfig.ttFeedLoading) {
                            AdConfig.ttFeedLoading = false;
                            reportAdError(0, info, "TTFeedExpress timeout");
                        }
                    }
                }, new Date(System.currentTimeMillis() + 5000L));
            } else {
                AdConfig.ttFeedAvailable = false;
                AdLog.logError("TTFeedExpressAD  \u6ca1\u6709 TTFeedExpressAD \u5e7f\u544a\u6b21\u6570");
                reportAdError(0, info, "\u6ca1\u6709 TTFeedExpressAD \u5e7f\u544a\u6b21\u6570");
            }
        }
    }

    /**
     * The host hears onAdClose at once; the container is emptied later on the UI thread.
     */
    public void closeEmbeddedAD() {
        AdLog.logDebug("closeEmbeddedAD");
        embeddedClosed = true;
        if (embeddedListener != null) {
            embeddedListener.onAdClose();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (embeddedContainer != null) {
                    embeddedContainer.removeAllViews();
                }
            }
        });
    }

    /**
     * The dialog is shown only when realNameShow is 0 and the stored ID does not pass
     * validateIdCard, which returns an empty string for a valid number. realNameCheck 1 makes the
     * dialog closable.
     */
    public void showRealNameView(final Activity activity) {
        AdLog.logDebug("showRealNameView");
        if (realNameShow != 0) {
            AdLog.logDebug("\u4e0d\u663e\u793a\u5b9e\u540d\u7a97\u53e3");
        } else if (TextUtils.isEmpty(VersionUtil.validateIdCard(idCardNumber))) {
            AdLog.logDebug("\u5b9e\u540d\u9a8c\u8bc1\u901a\u8fc7");
        } else {
            ADManager.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRealNameDialog(activity, realNameCheck == 1);
                }
            });
        }
    }

    /**
     * Builds the real-name form as an overlay in code. When the ID passes validation, the form
     * saves it and updates the age; closing it without the cancelable flag finishes the activity.
     */
    @TargetApi(19)
    private void showRealNameDialog(Activity activity, final boolean cancelable) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        realNameLayout = new RelativeLayout(activity);
        activity.addContentView(realNameLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        realNameLayout.setVisibility(View.VISIBLE);
        realNameLayout.setBackgroundColor(Color.argb(76, 0, 0, 0));
        realNameLayout.setClickable(false);
        realNameLayout.setFocusable(false);
        // The dimmed backdrop eats every touch, so the screen under the form cannot be used while
        // it is up.
        realNameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setId(layoutId);
        realNameLayout.addView(layout);
        // The panel is a square 80% of the screen width on a side, centred in the backdrop.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(activity) * 8 / 10,
                DensityUtil.getScreenWidth(activity) * 8 / 10);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(params);
        int radius = DensityUtil.dpToPx(activity, 15);
        layout.setBackground(DrawableUtil.createRoundedDrawable(Color.rgb(236, 236, 236), radius));
        TextView titleView = new TextView(activity);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView.setText("\u5b9e\u540d\u6ce8\u518c");
        titleView.setGravity(Gravity.CENTER);
        GradientDrawable titleBackground = new GradientDrawable();
        titleBackground.setColor(Color.WHITE);
        // The radii come in corner order top-left, top-right, bottom-right, bottom-left, two
        // values each, so only the title's top corners are rounded to match the panel.
        titleBackground.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
        titleView.setBackground(titleBackground);
        titleView.setPadding(0, DensityUtil.dpToPx(activity, 5), 0, DensityUtil.dpToPx(activity, 5));
        titleView.setTextSize(DensityUtil.spToPx(activity, 8.0F));
        titleView.setTextColor(Color.rgb(195, 115, 67));
        layout.addView(titleView);
        EditText nameText = new EditText(activity);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginTop = DensityUtil.dpToPx(activity, 25);
        int marginSide = DensityUtil.dpToPx(activity, 25);
        nameParams.setMargins(marginSide, marginTop, marginSide, 0);
        nameText.setLayoutParams(nameParams);
        int padding = DensityUtil.dpToPx(activity, 8);
        nameText.setPadding(padding, padding, 0, padding);
        nameText.setHint("\u8bf7\u8f93\u5165\u59d3\u540d");
        nameText.setSingleLine(true);
        nameText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nameText.setTextSize(DensityUtil.spToPx(activity, 5.0F));
        nameText.setTextColor(Color.rgb(58, 58, 58));
        nameText.setHintTextColor(Color.rgb(178, 178, 178));
        nameText.setBackground(DrawableUtil.createRoundedDrawable(Color.WHITE, DensityUtil.dpToPx(activity, 7)));
        nameText.setFilters(new InputFilter[]{new InputFilter() {
            // only Chinese characters are accepted for the name
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char ch = source.charAt(i);
                    // One character outside the range drops the whole inserted chunk: returning ""
                    // rejects it all, while returning null keeps the input unchanged.
                    if (ch < '\u4e00' || ch > '\u9fa5') {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(18)});
        nameText.setSelection(nameText.getText().length());
        nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                realName = s.toString();
            }
        });
        // Starts empty because the field is new; the watcher keeps it current from then on.
        realName = nameText.getText().toString();
        layout.addView(nameText);
        EditText idCardText = new EditText(activity);
        LinearLayout.LayoutParams idCardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        idCardParams.setMargins(marginSide, DensityUtil.dpToPx(activity, 15), marginSide, 0);
        idCardText.setLayoutParams(idCardParams);
        idCardText.setSingleLine(true);
        idCardText.setPadding(padding, padding, 0, padding);
        idCardText.setHint("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7\u7801");
        idCardText.setTextSize(DensityUtil.spToPx(activity, 5.0F));
        idCardText.setTextColor(Color.rgb(58, 58, 58));
        idCardText.setHintTextColor(Color.rgb(178, 178, 178));
        idCardText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The key listener replaces the numeric input type's key set with the digits plus X and x.
        idCardText.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        idCardText.setBackground(DrawableUtil.createRoundedDrawable(Color.WHITE, DensityUtil.dpToPx(activity, 7)));
        idCardText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                idCardNumber = s.toString();
            }
        });
        layout.addView(idCardText);
        // Clears the stored ID when the form opens, so the confirm button validates only what is
        // typed here.
        idCardNumber = idCardText.getText().toString();
        TextView noticeView = new TextView(activity);
        LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        noticeParams.gravity = Gravity.CENTER_HORIZONTAL;
        noticeParams.setMargins(0, DensityUtil.dpToPx(activity, 15), 0, 0);
        noticeView.setLayoutParams(noticeParams);
        noticeView.setGravity(Gravity.CENTER);
        noticeView.setText("\u5e94\u653f\u7b56\u8981\u6c42\uff0c\u6e38\u620f\u9700\u8981\u5b9e\u540d\u8ba4\u8bc1\u65b9\u53ef\u4f53\u9a8c"
                + System.lineSeparator() + "\u672c\u6e38\u620f\u9002\u54086\u5c81\u4ee5\u4e0a\u7528\u6237");
        noticeView.setTextColor(Color.rgb(188, 188, 188));
        noticeView.setTextSize(DensityUtil.spToPx(activity, 3.5F));
        layout.addView(noticeView);
        final TextView confirmView = new TextView(activity);
        confirmView.setClickable(true);
        confirmView.setFocusable(true);
        confirmView.setGravity(Gravity.CENTER);
        // Dims the button while it is pressed. Returning false lets the click listener still fire.
        confirmView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    confirmView.setAlpha(0.7F);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    confirmView.setAlpha(1.0F);
                }
                return false;
            }
        });
        confirmView.setPadding(0, DensityUtil.dpToPx(activity, 5), 0, DensityUtil.dpToPx(activity, 5));
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.setMargins(DensityUtil.dpToPx(activity, 50), DensityUtil.dpToPx(activity, 18), DensityUtil.dpToPx(activity, 50), 0);
        confirmView.setLayoutParams(confirmParams);
        confirmView.setBackground(DrawableUtil.createRoundedDrawable(Color.rgb(255, 168, 0), DensityUtil.dpToPx(activity, 8)));
        confirmView.setText("\u786e\u5b9a");
        confirmView.setTextColor(Color.WHITE);
        confirmView.setTextSize(DensityUtil.spToPx(activity, 8.0F));
        layout.addView(confirmView);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An error text from validateIdCard is shown as a toast and the form stays open.
                // On success the form hides, the age is computed from the device-zone year, and
                // saveData persists the ID.
                String error = VersionUtil.validateIdCard(idCardNumber);
                if (!TextUtils.isEmpty(error)) {
                    showToast(error);
                    return;
                }
                realNameLayout.setVisibility(View.GONE);
                computeUserAge(Calendar.getInstance().get(Calendar.YEAR));
                saveData();
            }
        });
        TextView closeView = new TextView(activity);
        realNameLayout.addView(closeView);
        closeView.setClickable(true);
        closeView.setFocusable(true);
        int closeSize = DensityUtil.dpToPx(activity, 22);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeView.setGravity(Gravity.CENTER);
        closeParams.addRule(RelativeLayout.ALIGN_TOP, layoutId);
        closeParams.addRule(RelativeLayout.ALIGN_RIGHT, layoutId);
        int closeMargin = DensityUtil.dpToPx(activity, 5);
        closeParams.setMargins(0, closeMargin, closeMargin, 0);
        closeView.setLayoutParams(closeParams);
        closeView.setPadding(0, DensityUtil.dpToPx(activity, -14), 0, 0);
        int closeColor = Color.rgb(236, 236, 236);
        closeView.setBackground(DrawableUtil.getDrawable(ADManager.activity, R.drawable.ic_clear_black_24dp));
        closeView.setTextColor(closeColor);
        // When cancelable is false, closing the form finishes the current activity.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameLayout.setVisibility(View.GONE);
                if (!cancelable) {
                    ADManager.activity.finish();
                }
            }
        });
    }

    /**
     * The characters at index 6 to 9 of the ID are read as a birth year, and the age is the year
     * difference only; a difference of 17 gives 17 regardless of the birthday. Shorter or
     * non-numeric IDs throw.
     */
    private void computeUserAge(int year) {
        if (!TextUtils.isEmpty(idCardNumber)) {
            userAge = year - Integer.parseInt(idCardNumber.substring(6, 10));
            AdLog.logDebug("userAge = " + userAge);
        }
    }

    /**
     * Walks the list in priority order and returns the first entry that its ad kind's rules count
     * as ready, or null. Banner, splash and embedded entries only need their failure or enabled
     * flag. Interstitial and reward entries need a loaded, not-loading ad. The list must not be
     * null.
     */
    AdInfoData selectFirstReadyAd(List<AdInfoData> list) {
        for (int i = 0; i < list.size(); i++) {
            AdInfoData info = list.get(i);
            switch (info.getAdType()) {
                case 1:
                    AdLog.logDebug("getAdLeveFirst -->  BannerAD");
                    if (info.getSdkType() == 2 && !AdConfig.gdtBannerFailed && info.getSubType() != 5) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aBannerAD = SDKTYPE_GDT");
                        return info;
                    }
                    if (info.getSdkType() == 2 && info.getSubType() == 5 && !AdConfig.gdtNativeBannerFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aNativeBannerAD = SDKTYPE_GDT");
                        return info;
                    }
                    if (info.getSdkType() == 1 && info.getSubType() == 5 && !AdConfig.ttNativeBannerFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aNativeBannerAD = SDKTYPE_TT");
                        return info;
                    }
                    if (info.getSdkType() == 1 && info.getSubType() == 7 && !AdConfig.ttNativeBannerExpressFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aNativeBannerExpressAD = SDKTYPE_TT");
                        return info;
                    }
                    if (info.getSdkType() == 1 && !AdConfig.ttBannerFailed && info.getSubType() != 5) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aBannerAD = SDKTYPE_TT");
                        return info;
                    }
                    if (info.getSdkType() == 6 && !AdConfig.taBannerFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aBannerAD = SDKTYPE_TA");
                        return info;
                    }
                    if (info.getSdkType() == 11 && !AdConfig.bdBannerFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aBannerAD = SDKTYPE_BD");
                        return info;
                    }
                    if (info.getSdkType() == 7 && !AdConfig.mtgBannerFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aBannerAD = SDKTYPE_MTG");
                        return info;
                    }
                    AdLog.logDebug("break");
                    break;
                // A splash source counts as ready while its failure flag is clear; showSplashAD
                // clears these flags on each request.
                case 2:
                    AdLog.logDebug("getAdLeveFirst -->  SplashAD");
                    if (info.getSdkType() == 2 && !AdConfig.gdtSplashFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aSplashAD = SDKTYPE_GDT");
                        return info;
                    }
                    if (info.getSdkType() == 1 && !AdConfig.ttSplashFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aSplashAD = SDKTYPE_TT");
                        return info;
                    }
                    if (info.getSdkType() == 5 && !AdConfig.owSplashFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aSplashAD = SDKTYPE_OW");
                        return info;
                    }
                    if (info.getSdkType() == 11 && !AdConfig.bdSplashFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aSplashAD = SDKTYPE_BD");
                        return info;
                    }
                    if (info.getSdkType() == 5 && !AdConfig.owSplashFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aSplashAD = SDKTYPE_OW");
                        return info;
                    }
                    if (info.getSdkType() == 12 && !AdConfig.awdSplashFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aSplashAD = SDKTYPE_AWD");
                        return info;
                    }
                    AdLog.logDebug("break");
                    break;
                case 3:
                    AdLog.logDebug("getAdLeveFirst -->  InterstitialAD");
                    // GDT subtype 1 needs a preloaded unified interstitial. The native GDT and TT
                    // subtypes only need their failure flags clear, because they load at show
                    // time.
                    if (info.getSdkType() == 2 && info.getSubType() == 1 && !AdConfig.gdtInterstitialLoading && unifiedInterstitial != null && AdConfig.gdtInterstitialAvailable
                            && info.getSubType() != 6) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aInterstitialAD = SDKTYPE_GDT");
                        return info;
                    }
                    if (info.getSdkType() == 2 && info.getSubType() == 6 && !AdConfig.gdtNativeInterstitialFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1a NativeInterstitialAD = SDKTYPE_GDT");
                        return info;
                    }
                    if (info.getSdkType() == 7 && info.getSubType() == 2 && mtgInterstitialVideo != null && !AdConfig.mtgInterstitialVideoLoading && AdConfig.mtgInterstitialVideoAvailable) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1a InterstitialVideoAD = SDKTYPE_MTG");
                        return info;
                    }
                    if (info.getSdkType() == 7 && info.getSubType() == 1 && mtgInterstitial != null && !AdConfig.mtgInterstitialLoading && AdConfig.mtgInterstitialAvailable) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1a InterstitialAD = SDKTYPE_MTG");
                        return info;
                    }
                    if (info.getSdkType() == 1 && info.getSubType() == 1 && ttInteraction != null && AdConfig.ttInterstitialAvailable && !AdConfig.ttInterstitialLoading
                            && info.getSubType() != 6) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1a InterstitialAD = SDKTYPE_TT");
                        return info;
                    }
                    if (info.getSdkType() == 1 && info.getSubType() == 6 && !AdConfig.ttNativeInterstitialFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1a NativeInterstitialAD = SDKTYPE_TT");
                        return info;
                    }
                    if (info.getSdkType() == 1 && info.getSubType() == 8 && !AdConfig.ttNativeInterstitialExpressFailed) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1a NativeInterstitialExpressAD = SDKTYPE_TT");
                        return info;
                    }
                    if (info.getSdkType() == 11 && !AdConfig.bdInterstitialLoading && AdConfig.bdInterstitialAvailable && baiduInterstitial != null
                            && baiduInterstitial.isAdReady()) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1a InterstitialAD = SDKTYPE_BD");
                        return info;
                    }
                    if (info.getSdkType() == 10 && selfInterstitialLayout != null && AdConfig.selfInterstitialAvailable) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aInterstitialAD = SDKTYPE_SELF");
                        return info;
                    }
                    if (info.getSdkType() == 5 && info.getSubType() == 2 && AdConfig.owInterstitialVideoAvailable && !AdConfig.owInterstitialVideoLoading
                            && OWInterstitialAd.isReady()) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1a InterstitialVideoAD = SDKTYPE_OW");
                        return info;
                    }
                    if (info.getSdkType() == 5 && info.getSubType() == 1 && AdConfig.owInterstitialAvailable && !AdConfig.owInterstitialLoading
                            && OWInterstitialImageAd.isReady()) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aInterstitialAD = SDKTYPE_OW");
                        return info;
                    }
                    AdLog.logDebug("break");
                    break;
                case 5:
                    AdLog.logDebug("getAdLeveFirst -->  RewardVideoAD");
                    // Reward entries must pass the same interval, loading, availability and ad
                    // checks as showRewardAd. The SDKs are tried per entry in the order GDT, MTG,
                    // TT, BD, OW, self, AWD, TA.
                    if (info.getSdkType() == 2 && (gdtRvShowTime.size() == 0
                            || gdtRvShowTime.size() > 0 && SystemClock.elapsedRealtime() - gdtRvShowTime.get(info.getAdPosId()) > info.getShowInterval())
                            && !gdtRvLoading.get(info.getAdPosId()) && gdtRvAvailable.get(info.getAdPosId()) && gdtRewardAds.get(info.getAdPosId()) != null
                            && !gdtRewardAds.get(info.getAdPosId()).hasShown()
                            && SystemClock.elapsedRealtime() < gdtRewardAds.get(info.getAdPosId()).getExpireTimestamp() - 60000L) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_GDT ,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 7 && (mtgRvShowTime.size() == 0
                            || mtgRvShowTime.size() > 0 && SystemClock.elapsedRealtime() - mtgRvShowTime.get(info.getAdPosId()) > info.getShowInterval())
                            && !mtgRvLoading.get(info.getAdPosId()) && mtgRvAvailable.get(info.getAdPosId())
                            && mtgRewardAds.get(info.getAdPosId()).isReady()) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_MTG ,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 1 && (ttRvShowTime.size() == 0
                            || ttRvShowTime.size() > 0 && SystemClock.elapsedRealtime() - ttRvShowTime.get(info.getAdPosId()) > info.getShowInterval())
                            && ttRewardAds.get(info.getAdPosId()) != null && !ttRvLoading.get(info.getAdPosId()) && ttRvAvailable.get(info.getAdPosId())) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_TT ,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 11 && (bdRvShowTime.size() == 0
                            || bdRvShowTime.size() > 0 && SystemClock.elapsedRealtime() - bdRvShowTime.get(info.getAdPosId()) > info.getShowInterval())
                            && !bdRvLoading.get(info.getAdPosId()) && bdRvAvailable.get(info.getAdPosId()) && bdRewardAds.get(info.getAdPosId()) != null
                            && bdRewardAds.get(info.getAdPosId()).isReady()) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_BD ,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 5 && !AdConfig.owRewardLoading && AdConfig.owRewardAvailable && OWRewardedAd.isReady()
                            && (owRvShowTime.size() == 0
                            || owRvShowTime.size() > 0 && SystemClock.elapsedRealtime() - owRvShowTime.get(info.getAdPosId()) > info.getShowInterval())) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_OW,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 10 && rvDownload != null) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_SELF,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 12 && (awdRvShowTime.size() == 0
                            || awdRvShowTime.size() > 0 && SystemClock.elapsedRealtime() - awdRvShowTime.get(info.getAdPosId()) > info.getShowInterval())
                            && !awdRvLoading.get(info.getAdPosId()) && awdRvAvailable.get(info.getAdPosId()) && awdRewardAds.get(info.getAdPosId()) != null) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_AWD,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 6 && (taRvShowTime.size() == 0
                            || taRvShowTime.size() > 0 && SystemClock.elapsedRealtime() - taRvShowTime.get(info.getAdPosId()) > info.getShowInterval())
                            && !taRvLoading.get(info.getAdPosId()) && taRvAvailable.get(info.getAdPosId()) && taRewardAds.get(info.getAdPosId()) != null
                            && taRewardAds.get(info.getAdPosId()).checkLocalData()) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_TA,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    AdLog.logDebug("break");
                    break;
                case 7:
                    AdLog.logDebug("getAdLeveFirst -->  EmbeddedAD :" + info);
                    // Embedded entries count as ready while their enabled flag is set;
                    // showEmbeddedAD sets all three flags on each request.
                    if (info.getSdkType() == 1 && info.getSubType() == 11 && AdConfig.ttFeedEnabled) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aEmbeddedAD = SDKTYPE_TT");
                        return info;
                    }
                    if (info.getSdkType() == 2 && info.getSubType() == 6 && AdConfig.gdtNativeEmbeddedEnabled) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aEmbeddedAD = SDKTYPE_GDT  NativeInterstitialAD");
                        return info;
                    }
                    if (info.getSdkType() == 2 && info.getSubType() == 10 && AdConfig.gdtUnifiedEmbeddedEnabled) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aEmbeddedAD = SDKTYPE_GDT  NativeUnifiedInterstitialAD ");
                        return info;
                    }
                    AdLog.logDebug("break");
                    break;
                default:
                    break;
            }
        }
        AdLog.logDebug("getAdLeveFirst -> return null");
        return null;
    }

    /**
     * Same readiness rules as the reward branch of selectFirstReadyAd, but without the
     * show-interval check.
     */
    private AdInfoData selectFirstReadyRewardAd(List<AdInfoData> list) {
        AdLog.logDebug("get Rvad LeveFirst");
        for (int i = 0; i < list.size(); i++) {
            AdInfoData info = list.get(i);
            switch (info.getAdType()) {
                case 5:
                    if (info.getSdkType() == 2 && !gdtRvLoading.get(info.getAdPosId()) && gdtRvAvailable.get(info.getAdPosId())
                            && gdtRewardAds.get(info.getAdPosId()) != null && !gdtRewardAds.get(info.getAdPosId()).hasShown()
                            && SystemClock.elapsedRealtime() < gdtRewardAds.get(info.getAdPosId()).getExpireTimestamp() - 60000L) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_GDT ,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 7 && !mtgRvLoading.get(info.getAdPosId()) && mtgRvAvailable.get(info.getAdPosId())
                            && mtgRewardAds.get(info.getAdPosId()).isReady()) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_MTG ,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 1 && ttRewardAds.get(info.getAdPosId()) != null && !ttRvLoading.get(info.getAdPosId())
                            && ttRvAvailable.get(info.getAdPosId())) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_TT ,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 11 && !bdRvLoading.get(info.getAdPosId()) && bdRvAvailable.get(info.getAdPosId())
                            && bdRewardAds.get(info.getAdPosId()) != null && bdRewardAds.get(info.getAdPosId()).isReady()) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_BD ,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 5 && !AdConfig.owRewardLoading && AdConfig.owRewardAvailable && OWRewardedAd.isReady()) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_OW,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 10 && rvDownload != null) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_SELF,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 12 && !awdRvLoading.get(info.getAdPosId()) && awdRvAvailable.get(info.getAdPosId()) && awdRewardAds.get(info.getAdPosId()) != null) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_AWD,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    if (info.getSdkType() == 6 && !taRvLoading.get(info.getAdPosId()) && taRvAvailable.get(info.getAdPosId())
                            && taRewardAds.get(info.getAdPosId()) != null && taRewardAds.get(info.getAdPosId()).checkLocalData()) {
                        AdLog.logDebug("\u4f18\u5148\u7ea7\u83b7\u53d6\uff1aRewardVideoAD = SDKTYPE_TA,adleve = " + info.getAdLevel()
                                + ",adPosid = " + info.getAdPosId());
                        return info;
                    }
                    break;
                default:
                    break;
            }
        }
        AdLog.logDebug("get Rvad LeveFirst --> return null");
        return null;
    }

    /**
     * Queues one report per event. The statuses used in this class are 0 for no load or a load
     * error, 1 for close, 3 for show and 4 for show failure. Double quotes are removed from the
     * message so that the backslash stripping in onStop leaves no stray quotes inside the info
     * value.
     */
    void reportAdError(int status, AdInfoData info, String message) {
        String text = message.contains("\"") ? message.replace("\"", "") : message;
        ErrInfo errInfo = new ErrInfo();
        errInfo.setStatus(status).setGameVer(AdConfig.gameVersion).setAdver(info.getSdkType()).setCid(info.getCid())
                .setAppid(AdConfig.appId).setProjectid(AdConfig.projectId)
                .setSdkVer(AdConfig.sdkVersion).setInfo(text);
        reportData.put(new Gson().toJson(errInfo));
    }

    /**
     * Returns true below API 23 or when both permissions are already granted. Returns false after
     * a request is issued, and the answer then arrives asynchronously to the host activity.
     */
    public boolean checkPermission() {
        boolean granted = true;
        AdLog.logDebug("\u8bf7\u6c42\u6743\u9650 - android\u7248\u672c\uff1a " + Build.VERSION.SDK_INT + ",MODEL = " + Build.MODEL
                + ",SDK =" + Build.VERSION.SDK + ",RELEASE = " + Build.VERSION.RELEASE);
        AdLog.logError(new StringBuilder().append("SDK_INT >= M ? ").append(Build.VERSION.SDK_INT >= 23).toString());
        if (Build.VERSION.SDK_INT >= 23) {
            AdLog.logError("into checkPermission ");
            granted = requestPermissions();
        }
        return granted;
    }

    @TargetApi(23)
    private boolean hasStoragePermission() {
        // Below API 23 permissions are granted at install, so the check passes without asking.
        return Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Collects only the permissions that are not yet granted and requests them together under
     * requestCode; returning false means a request is pending.
     */
    @TargetApi(23)
    private boolean requestPermissions() {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> list = new ArrayList<>();
            if (activity.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                AdLog.logError("\u6ca1\u6709\u8bbe\u5907\u4fe1\u606f\u6743\u9650");
                list.add("android.permission.READ_PHONE_STATE");
            } else {
                AdLog.logDebug("\u6709\u8bbe\u5907\u4fe1\u606f\u6743\u9650");
            }
            if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                AdLog.logError("\u6ca1\u6709\u8bfb\u5199\u8bbe\u5907\u5b58\u50a8\u6743\u9650");
                list.add("android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                AdLog.logDebug("\u6709\u8bfb\u5199\u8bbe\u5907\u5b58\u50a8\u6743\u9650");
            }
            if (list.size() == 0) {
                AdLog.logError("\u5df2\u83b7\u53d6\u5230\u6743\u9650");
            } else {
                String[] permissions = new String[list.size()];
                list.toArray(permissions);
                activity.requestPermissions(permissions, requestCode);
                granted = false;
            }
        }
        return granted;
    }

    /**
     * Ignores calls with an empty type or URL. "url" and "image" open JumpActicity with the value
     * as an extra, "browser" leaves the app, and "file" starts a download. Unknown types do
     * nothing.
     */
    public void jumpFunc(String openType, String url) {
        AdLog.logError("jswrapper", "opentype = " + openType + "  ,url = " + url);
        if (!TextUtils.isEmpty(openType) && !TextUtils.isEmpty(url)) {
            switch (openType) {
                case "url":
                    {
                        Intent intent = new Intent(activity, JumpActicity.class);
                        intent.putExtra("url", url);
                        activity.startActivity(intent);
                        break;
                    }
                case "file":
                    // Only one download runs at a time, tracked by AdConfig.downloadUrl, which
                    // both callbacks reset to empty. A second tap on the same URL and a tap on a
                    // different URL get different toasts.
                    if (TextUtils.isEmpty(AdConfig.downloadUrl)) {
                        AdConfig.downloadUrl = url;
                        new DownloadTask(activity, null, new DownloadTask.DownloadCallback() {
                            @Override
                            public void downloadFinish() {
                                AdConfig.downloadUrl = "";
                            }

                            @Override
                            public void downloadFailed() {
                                AdConfig.downloadUrl = "";
                            }
                        }).execute(new String[]{url});
                        showToast("\u5f00\u59cb\u4e0b\u8f7d");
                        break;
                    }
                    if (AdConfig.downloadUrl.equals(url)) {
                        showToast("\u6b63\u5728\u4e0b\u8f7d");
                        break;
                    }
                    showToast("\u6b63\u5728\u4e0b\u8f7d\u5176\u4ed6\u6e38\u620f\uff0c\u8bf7\u7a0d\u540e\u518d\u4e0b\u8f7d...");
                    break;
                case "browser":
                    openBrowser(activity, url);
                    break;
                case "image":
                    {
                        Intent intent = new Intent(activity, JumpActicity.class);
                        intent.putExtra("image", url);
                        activity.startActivity(intent);
                        break;
                    }
                default:
                    break;
            }
        }
    }

    static void openBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NEW_TASK lets this start from any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * True only when no result is PERMISSION_DENIED, so an empty array counts as all granted.
     */
    public boolean hasAllPermissionsGranted(int[] grantResults) {
        boolean granted = false;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return granted;
            }
        }
        granted = true;
        return granted;
    }

    /**
     * Resumes the paused ad objects and re-checks the play-time limits when the version gate
     * holds.
     */
    public void onResume() {
        AdLog.logDebug("ADManager onResume");
        if (baiduRewardAd != null) {
            baiduRewardAd.resume();
        }
        if (gdtEmbeddedAdData != null) {
            gdtEmbeddedAdData.resume();
        }
        if (gdtInterstitialAdData != null) {
            gdtInterstitialAdData.resume();
        }
        if (VersionUtil.isVersionAtLeast("1.5.1", AdConfig.sdkVersion)) {
            updatePlayTime();
        }
    }

    /**
     * Runs only when realNameShow is 0. It first restarts the foreground clock, which is why
     * onPause must already have added the earlier stretch to playTime. After init succeeds, a
     * player under 18 is checked against the 22:00 to 8:00 window through DateUtil.isOutsideRange
     * and gets a non-cancelable dialog, or else the daily limit check.
     */
    private void updatePlayTime() {
        Date endDate = null;
        AdLog.logDebug("userPlaytime  realNameShow=" + realNameShow);
        if (realNameShow == 0) {
            playTimeStart = SystemClock.elapsedRealtime();
            if (initSuccess && userAge < 18) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
                Date nowDate = null;
                Date beginDate = null;
                try {
                    AdLog.logDebug("df.format(new Date()) = " + format.format(new Date()));
                    nowDate = format.parse(format.format(new Date()));
                    beginDate = format.parse("22:00");
                    endDate = format.parse("8:00");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                AdLog.logDebug("DateUtil.isOutsideRange(nowDate,beginDate,endDate) = " + DateUtil.isOutsideRange(nowDate, beginDate, endDate));
                if (DateUtil.isOutsideRange(nowDate, beginDate, endDate)) {
                    showAlertDialog("\u4eb2\u7231\u7684\u73a9\u5bb6\uff0c\u6309\u7167\u653f\u7b56\u8981\u6c42\uff0c\u60a8\u65e0\u6cd5\u572822:00-8:00\u4f53\u9a8c\u6e38\u620f",
                            false);
                } else {
                    checkPlayTime();
                }
            }
        }
    }

    private void checkPlayTime() {
        int dayType = this.dayType;
        // Total play time today is the stored playTime plus the current stretch. For example,
        // 5,430,000 ms breaks down into 0 days, 1 hour, 30 minutes and 30 seconds, and played is
        // 90 minutes.
        long elapsed = playTime + SystemClock.elapsedRealtime() - playTimeStart;
        long days = elapsed / 86400000L;
        long hours = elapsed / 3600000L - days * 24L;
        long minutes = elapsed / 60000L - days * 24L * 60L - hours * 60L;
        long seconds = elapsed / 1000L - days * 24L * 60L * 60L - hours * 60L * 60L - minutes * 60L;
        AdLog.logDebug("day =" + days);
        AdLog.logDebug("hour =" + hours);
        AdLog.logDebug("min =" + minutes);
        AdLog.logDebug("second =" + seconds);
        long hourLimit = 3L;
        long minuteLimit = 30L;
        long played = elapsed / 60000L;
        if (dayType == 0) {
            AdLog.logDebug("d == Workday");
            // The workday limit is (3 - 2) * 60 + 30 = 90 minutes, so the 90 in the example above
            // already triggers it. When AdLog is enabled, the limit drops to 5 minutes.
            if (played >= (hourLimit - 2L) * 60L + minuteLimit && !AdLog.isEnabled()) {
                activity.runOnUiThread(new WorkdayPlayLimitTask(this));
            } else if (played >= 5L && AdLog.isEnabled()) {
                activity.runOnUiThread(new WorkdayPlayLimitTask(this));
            }
        } else if (dayType == 1 || dayType == 2) {
            AdLog.logDebug("d == Weekend || d == Holiday");
            // Weekends and holidays allow 3 * 60 = 180 minutes, or 10 minutes when AdLog is
            // enabled.
            if (played >= hourLimit * 60L && !AdLog.isEnabled()) {
                activity.runOnUiThread(new HolidayPlayLimitTask(this));
            } else if (played >= 10L && AdLog.isEnabled()) {
                activity.runOnUiThread(new HolidayPlayLimitTask(this));
            }
        }
    }

    public void onCreate() {}

    /**
     * Folds the finished foreground stretch into playTime. Without this, the clock restart in
     * onResume would lose it.
     */
    public void onPause() {
        AdLog.logDebug("ADManager onPause");
        if (baiduRewardAd != null) {
            baiduRewardAd.pause();
        }
        if (realNameShow == 0) {
            playTime += SystemClock.elapsedRealtime() - playTimeStart;
        }
    }

    /**
     * Saves first, then uploads the queued reports if there are any. The queue is cleared only
     * after the server answers.
     */
    public void onStop() {
        AdLog.logDebug("ADManager onStop");
        saveData();
        if (reportData != null && reportData.length() > 0) {
            // The queue holds JSON strings, so the text is flattened into plain objects; for
            // example, ["{\"status\":0}"] becomes [{"status":0}].
            String data = reportData.toString().replace("\\", "").replace("\"{", "{").replace("}\"", "}");
            AdLog.logDebug("data = " + data);
            ApiClient.uploadReportData(data, new ReportUploadCallback(this));
        }
    }

    /**
     * The queue is cleared only when "suc" is 1. Any other answer or bad JSON keeps the reports
     * for the next onStop.
     */
    void onReportResponse(String data) {
        AdLog.logError("\u6570\u636e\u4e0a\u62a5\u8fd4\u56de\uff1a" + data);
        try {
            if (new JSONObject(data).getInt("suc") == 1) {
                reportData = new JSONArray("[]");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the ad references and the reward maps and destroys the native ad data. The maps are
     * rebuilt only by initAdLists, so init has to run again before reward loads can work.
     */
    public void onDestroy() {
        AdLog.logDebug("ADManager onDestroy");
        baiduRewardAd = null;
        mtgRewardVideo = null;
        bdRewardAds = null;
        mtgRewardAds = null;
        ttRewardAds = null;
        gdtRewardAds = null;
        taRewardAds = null;
        gdtRewardVideo = null;
        ttRewardVideo = null;
        ttAdNative = null;
        unifiedInterstitial = null;
        ttInteraction = null;
        awdFullScreenAd = null;
        taRewardVideo = null;
        if (gdtEmbeddedAdData != null) {
            gdtEmbeddedAdData.destroy();
        }
        if (gdtInterstitialAdData != null) {
            gdtInterstitialAdData.destroy();
        }
        if (realNameLayout != null) {
            realNameLayout = null;
        }
    }

    /**
     * Toasts the message only while AdLog is enabled.
     */
    void logIfDebug(String message) {
        if (AdLog.isEnabled()) {
            showToast(message);
        }
    }

    /**
     * Posts the toast through ShowToastTask so the method can be called from timer and network
     * threads.
     */
    void showToast(final String message) {
        activity.runOnUiThread(new ShowToastTask(this, message));
    }

    private void logOrientation() {
        // Stored in AdConfig because loadTtRewardAd passes it to TT as the slot orientation.
        AdConfig.orientation = activity.getResources().getConfiguration().orientation;
        if (AdConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AdLog.logDebug("getOrientation = \u7ad6\u5c4f");
        } else if (AdConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AdLog.logDebug("getOrientation = \u6a2a\u5c4f");
        } else {
            AdLog.logDebug("getOrientation = " + AdConfig.orientation);
        }
    }

    private void showVideoNotReady() {
        showToast("\u89c6\u9891\u51c6\u5907\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002\u3002\u3002");
    }

    /**
     * Enabling AdLog also turns on the toasts from logIfDebug and shortens the play-time limits in
     * checkPlayTime to 5 and 10 minutes.
     */
    public static void Log() {
        AdLog.enable();
    }

    public static void Log(String tag) {
        AdLog.enableWithTag(tag);
    }

    private void setVersion(String version) {
        AdConfig.sdkVersion = version;
    }

    public String getVer() {
        return AdConfig.sdkVersion;
    }

    /**
     * The dialog uses the launcher icon and a confirm button; the cancel button and back-press
     * dismissal exist only when cancelable is true.
     */
    void showAlertDialog(String message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(cancelable);
        builder.setPositiveButton("\u786e\u5b9a", new AlertConfirmListener(this));
        if (cancelable) {
            builder.setNegativeButton("\u53d6\u6d88", new AlertCancelListener(this));
        }
        builder.create().show();
    }

    /**
     * Rewrites the weights in place, giving every entry of the SDK type 100 and every other entry
     * 0, and returns the same list.
     */
    private List<AdInfoData> changePriorityByType(List<AdInfoData> list, int sdkType) {
        AdLog.logError("changePR !!");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSdkType() == sdkType) {
                list.get(i).setProbability(100.0);
            } else {
                list.get(i).setProbability(0.0);
            }
        }
        return list;
    }

    /**
     * Same in-place rewrite as changePriorityByType, but an entry needs both the SDK type and the
     * sub type to match to get 100.
     */
    private List<AdInfoData> changePriorityByTypeAndSub(List<AdInfoData> list, int sdkType, int subType) {
        AdLog.logError("changePR 2 !!");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSdkType() == sdkType && subType == list.get(i).getSubType()) {
                list.get(i).setProbability(100.0);
            } else {
                list.get(i).setProbability(0.0);
            }
        }
        return list;
    }
}
