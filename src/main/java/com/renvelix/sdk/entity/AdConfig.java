/*
 * Gathers the SDK's process-wide settings and run-time state into static fields: request and
 * response key names, source tags and display names, server endpoints on a main and a backup host,
 * timeouts, selection weights, counters and flags. Nothing is instantiated; other classes read and
 * write the fields directly, so every mutable field is global state shared by all callers, with no
 * locking here. AdSelector reads the weightType fields and weightDefault as the upper bound of its
 * random draw. Mutable fields without an initializer hold Java's defaults (0, false or null) until
 * something assigns them.
 */
package com.renvelix.sdk.entity;

public class AdConfig {
    /**
     * sdk 定义
     */
    public static String sdkVersion = "1.5.2";
    /**
     * Key-name constants. Being final compile-time strings, they are copied into the classes that
     * use them, so changing one needs every using class rebuilt.
     */
    public static final String pKey = "p";
    public static final String saveKey = "save";
    public static final String statusKey = "status";
    public static final String msgKey = "msg";
    public static final String codeKey = "code";
    /**
     * The *AdTimeKey values follow one pattern: an optional source prefix matching a lower-cased
     * sdk tag below (tt, gdt, bd, mtg, ow, awd, ta), then an ad-kind letter or pair, then adtime.
     * For example, gdtRvAdTimeKey is gdt + rv + adtime. No two values are equal.
     */
    public static final String sAdTimeKey = "sadtime";
    public static final String badTimeKey = "badtime";
    public static final String ttBadTimeKey = "ttbadtime";
    public static final String bdBadTimeKey = "bdbadtime";
    public static final String rvAdTimeKey = "rvadtime";
    public static final String eAdTimeKey = "eadtime";
    public static final String ttIAdTimeKey = "ttiadtime";
    public static final String taIAdTimeKey = "taiadtime";
    public static final String ttSAdTimeKey = "ttsadtime";
    public static final String ttRvAdTimeKey = "ttrvadtime";
    public static final String ttVAdTimeKey = "ttvadtime";
    public static final String ttEAdTimeKey = "tteadtime";
    public static final String gdtBadTimeKey = "gdtbadtime";
    public static final String gdtIAdTimeKey = "gdtiadtime";
    public static final String gdtSAdTimeKey = "gdtsadtime";
    public static final String taSAdTimeKey = "tasadtime";
    public static final String gdtRvAdTimeKey = "gdtrvadtime";
    public static final String gdtEAdTimeKey = "gdteadtime";
    public static final String gdtUeAdTimeKey = "gdtueadtime";
    public static final String vAdTimeKey = "vadtime";

    /**
     * Unprefixed keys such as iAdTimeKey and vAdTimeKey have no source part, and the prefixed keys
     * for mtg, ow, bd, awd and ta sit beside them.
     */
    public static final String iAdTimeKey = "iadtime";
    public static final String mtgIAdTimeKey = "mtgiadtime";
    public static final String owIAdTimeKey = "owiadtime";
    public static final String bdIAdTimeKey = "bdiadtime";
    public static final String awdIAdTimeKey = "awdiadtime";
    public static final String awdSAdTimeKey = "awdsadtime";
    public static final String awdRvAdTimeKey = "awdrvadtime";
    public static final String mtgIvAdTimeKey = "mtgivadtime";
    public static final String owIvAdTimeKey = "owivadtime";
    public static final String taBAdTimeKey = "tabadtime";
    public static final String taRvAdTimeKey = "tarvadtime";
    public static final String owSAdTimeKey = "owsadtime";
    public static final String bdSAdTimeKey = "bdsadtime";

    public static final String owRvAdTimeKey = "owrvadtime";
    public static final String bdRvAdTimeKey = "bdrvadtime";
    public static final String mtgRvAdTimeKey = "mtgrvadtime";
    /**
     * Unlike the keys above, it has no adtime suffix; dayKey and monthKey further down use the
     * same bare style.
     */
    public static final String yearKey = "year";

    /**
     * 广告 sdk 标识
     */
    public static final String sdkGdt = "GDT";
    /**
     * Upper-case source tags. The time keys and the show-count fields use the same letters,
     * lower-cased, as their prefix. AdInfoData records its source as an int instead of one of
     * these strings.
     */
    public static final String sdkBd = "BD";
    public static final String sdkTt = "TT";
    public static final String sdkMtg = "MTG";
    public static final String sdkOw = "OW";
    public static final String sdkAwd = "AWD";
    public static final String sdkTa = "TA";
    /**
     * 广告 sdk 名称
     */
    public static final String adNameTt = "头条广告";
    /**
     * Human-readable source names mixing Chinese and Latin text; they match the seven tags above
     * one to one, in a different order.
     */
    public static final String adNameBd = "baidu广告";
    public static final String adNameGdt = "广点通广告";
    public static final String adNameAwd = "Adwending广告";
    public static final String adNameTa = "推啊广告";
    public static final String adNameMtg = "MTG广告";
    public static final String adNameOw = "OneWay广告";

    /**
     * Eighteen mutable strings, Ba through Br, with no initializer, so each reads as null until
     * assigned.
     */
    public static String stringBa;
    public static String stringBb;
    public static String stringBc;
    public static String stringBd;
    public static String stringBe;
    public static String stringBf;
    public static String stringBg;
    public static String stringBh;
    public static String stringBi;
    public static String stringBj;
    public static String stringBk;
    public static String stringBl;
    public static String stringBm;
    public static String stringBn;
    public static String stringBo;
    public static String stringBp;
    public static String stringBq;
    public static String stringBr;

    // 随机选择广告时的加权上限
    public static int weightType1;
    /**
     * AdSelector.selectAd picks one of weightType1 to weightType5 or weightType7 by the adType of
     * the list's first entry; there is no field for type 6, and any other type uses a bound of 1.
     * All of them start at 0. With a bound of 0 the draw is always 0.0, so the first entry whose
     * running probability is at least 0 wins; in a list with non-negative weights, that is the
     * first entry.
     */
    public static int weightType2;
    public static int weightType3;
    public static int weightType4;
    public static int weightType5;
    public static int weightType7;
    /**
     * Bound for AdSelector.selectAdWeighted, which ignores adType. If it is larger than the sum of
     * the entries' probabilities, draws above that sum fall through to a uniform random pick.
     */
    public static int weightDefault;
    /**
     * Fixed integer constants, several of which share a value: intBD, intBG, intBv, intBK, intCd
     * and intCi are all 1, and intBF, intBt, intCe and intCh are all 0. Code reading them cannot
     * tell them apart by value alone.
     */
    public static final int intBA = 6;
    public static final int intBB = 7;

    public static final int intBC = 10;
    public static final int intBD = 1;
    public static final int intBE = 2;
    public static final int intBF = 0;
    public static final int intBG = 1;
    public static final int intBH = 2;
    public static final int intBI = 3;
    public static final int intBJ = 2;
    public static final int intBs = 5;
    public static final int intBu = 2;
    public static final int intBv = 1;
    public static final int intBK = 1;
    public static final int intBz = 5;
    public static final int intBM = 6;
    public static final int intBN = 7;
    public static final int intBO = 8;
    public static final int intBP = 10;
    public static final int intBQ = 12;
    public static final int intBR = 11;
    public static final int intBS = 9;
    public static final int intBT = 4;
    public static final int intBU = 5;
    public static final int intBV = 7;
    public static final int intBL = 5;
    public static final int intBt = 0;
    public static final int intBw = 11;
    public static final int intBx = 12;
    public static final int intBy = 2;
    /**
     * Each is written as whole seconds times 1000, giving 4000, 10000, 5000, 10000, 10000 and
     * 15000.
     */
    public static final int timeoutBW = 4 * 1000;
    public static final int timeoutBX = 10 * 1000;
    public static final int timeoutBY = 5 * 1000;
    public static final int timeoutBZ = 10 * 1000;
    public static final int timeoutCa = 10 * 1000;
    public static final int timeoutCb = 15 * 1000;
    public static final int intCc = 5;
    public static final int intCd = 1;
    public static final int intCe = 0;
    public static final int intCf = 3;
    public static final int intCg = 4;
    public static final int intCh = 0;
    public static final int intCi = 1;
    public static final int intCj = 2;

    /**
     * countCk and the six value fields below have no initializer and read 0 until assigned.
     */
    public static int countCk;

    public static int valueDh;
    public static int valueDo;
    public static int valueDp;
    public static int valueDq;
    public static int valueDr;
    public static int valueDs;

    /**
     * Set to null explicitly, which is the same value a static String field gets by default.
     */
    public static String defaultValueAQ = null;

    public static final String idKey = "id";
    // 广告id
    public static String appIdValue = "YOUR_APP_ID";
    /**
     * 请求地址
     */
    private static final String httpScheme = "http://";
    private static final String adHostMain = "ad.sdkserver.example:57588";
    private static final String adHostBackup = "10.10.69.40:57588";
    /**
     * Endpoint paths; each URL field further down ends in the path of the same name.
     */
    private static final String initGetPath = "/init/get";
    private static final String lunaPath = "/init/luna";
    private static final String adGetPath = "/adc/get";
    private static final String adGetSimplePath = "/adc/getSimple";
    private static final String errorReportPath = "/report/errorReportNew";

    /**
     * 用户上传参数
     */
    public static final String svKey = "sv";
    public static final String spKey = "sp";
    public static final String stKey = "st";
    public static final String prKey = "pr";
    public static final String initKey = "init";
    public static final String playtimeKey = "playtime";
    public static final String idcardKey = "idcard";
    public static final String timesKey = "times";
    public static final String codeIdKey = "codeid";
    // 接口地址
    public static String lunaUrl = "http://ad.sdkserver.example:57588/init/luna";
    /**
     * Full endpoint addresses on the main host, each written out as a single literal. They are not
     * final, so they can be replaced at run time.
     */
    public static String initGetUrl = "http://ad.sdkserver.example:57588/init/get";
    public static String adGetSimpleUrl = "http://ad.sdkserver.example:57588/adc/getSimple";
    public static String adGetUrl = "http://ad.sdkserver.example:57588/adc/get";
    /**
     * More key names in the same lower-case style; cidKey, tmsKey and typeKey match the field
     * names of CidInfo.
     */
    public static final String cidKey = "cid";
    public static final String urlKey = "url";
    public static final String fileKey = "file";
    public static final String imageKey = "image";
    public static final String browserKey = "browser";
    public static final String downloadKey = "download";
    public static final String openTypeKey = "opentype";
    public static final String typeKey = "type";
    public static final String tmsKey = "tms";
    public static final String dayKey = "day";
    public static final String monthKey = "month";
    public static final String tKey = "t";
    public static final String ivKey = "iv";
    public static final String aKey = "a";
    public static final String bKey = "b";
    public static final String akKey = "ak";
    public static final String cKey = "c";

    /**
     * Only luna, getSimple and errorReportNew have a backup-host copy; init/get and adc/get exist
     * here only on the main host. Each backup keeps the same port and path as its main address.
     */
    public static String lunaUrlBackup = "http://10.10.69.40:57588/init/luna";
    public static String adGetSimpleUrlBackup = "http://10.10.69.40:57588/adc/getSimple";
    public static String errorReportUrlBackup = "http://10.10.69.40:57588/report/errorReportNew";
    /**
     * Main-host partner of errorReportUrlBackup, declared after its backup, unlike the other
     * pairs.
     */
    public static String errorReportUrl = "http://ad.sdkserver.example:57588/report/errorReportNew";

    /**
     * Ten final position ids; unlike appIdValue, they cannot be reassigned at run time.
     */
    public static final String idValueA = "YOUR_AD_POS_ID_1";
    public static final String idValueB = "YOUR_AD_POS_ID_2";
    public static final String idValueC = "YOUR_AD_POS_ID_3";
    public static final String idValueD = "YOUR_AD_POS_ID_4";
    public static final String idValueE = "YOUR_AD_POS_ID_5";
    public static final String idValueF = "YOUR_AD_POS_ID_6";
    public static final String idValueG = "YOUR_AD_POS_ID_7";
    public static final String idValueH = "YOUR_AD_POS_ID_8";
    public static final String idValueI = "YOUR_AD_POS_ID_9";
    public static final String idValueJ = "YOUR_AD_POS_ID_10";
    /**
     * Forty-four int counters, all starting at 0.
     */
    public static int counterCl = 0;
    public static int counterCm = 0;
    public static int counterCn = 0;
    public static int counterCo = 0;
    public static int counterCp = 0;
    public static int counterCq = 0;
    public static int counterCr = 0;
    public static int counterCs = 0;
    public static int counterCt = 0;
    public static int counterCu = 0;
    public static int counterCv = 0;
    public static int counterCw = 0;
    public static int counterCx = 0;
    public static int counterCy = 0;
    public static int counterCz = 0;
    public static int counterCA = 0;
    public static int counterCB = 0;
    public static int counterCC = 0;
    public static int counterCD = 0;
    public static int counterCE = 0;
    public static int counterCF = 0;
    public static int counterCG = 0;
    public static int counterCH = 0;
    public static int counterCI = 0;
    public static int counterCJ = 0;
    public static int counterCK = 0;
    public static int counterCL = 0;
    public static int counterCM = 0;
    public static int counterCN = 0;
    public static int counterCO = 0;
    public static int counterCP = 0;
    public static int counterCQ = 0;
    public static int counterCR = 0;
    public static int counterCS = 0;
    public static int counterCT = 0;
    public static int counterCU = 0;
    public static int counterCV = 0;
    public static int counterCW = 0;
    public static int counterCX = 0;
    public static int counterCY = 0;
    public static int counterCZ = 0;
    public static int counterDa = 0;
    public static int counterDb = 0;
    public static int counterDc = 0;
    /**
     * The four level fields all start at 5 rather than 0.
     */
    public static int levelDd = 5;
    public static int levelDe = 5;
    public static int levelDf = 5;
    public static int levelDg = 5;
    /**
     * Boolean switches with mixed starting values: Dt to Dx and DD start true, and the rest of
     * this group starts false.
     */
    public static boolean flagDt = true;
    public static boolean flagDu = true;
    public static boolean flagDv = true;
    public static boolean flagDw = true;
    public static boolean flagDx = true;
    public static boolean flagDy = false;
    public static boolean flagDz = false;
    public static boolean flagDA = false;
    public static boolean flagDB = false;
    public static boolean flagDC = false;
    public static boolean flagDD = true;
    public static boolean flagDE = false;
    public static boolean flagDF = false;
    public static boolean flagDG = false;
    public static boolean flagDH = false;
    public static boolean flagDI = false;
    public static boolean flagDJ = false;
    public static boolean flagDK = false;
    public static boolean flagDL = false;
    public static boolean flagDM = false;
    public static boolean flagDN = false;
    public static boolean flagDO = false;
    public static boolean flagDP = false;
    public static boolean flagDQ = false;
    public static boolean flagDR = false;
    public static boolean flagDS = false;

    /**
     * In this second group, DT, DU, DV and DX through Ed start true, while DW and Ee through EE
     * start false.
     */
    public static boolean flagDT = true;
    public static boolean flagDU = true;
    public static boolean flagDV = true;
    public static boolean flagDW = false;
    public static boolean flagDX = true;
    public static boolean flagDY = true;
    public static boolean flagDZ = true;
    public static boolean flagEa = true;
    public static boolean flagEb = true;
    public static boolean flagEc = true;
    public static boolean flagEd = true;
    public static boolean flagEe = false;
    public static boolean flagEf = false;
    public static boolean flagEg = false;
    public static boolean flagEh = false;
    public static boolean flagEi = false;
    public static boolean flagEj = false;
    public static boolean flagEk = false;
    public static boolean flagEl = false;
    public static boolean flagEm = false;
    public static boolean flagEn = false;
    public static boolean flagEo = false;
    public static boolean flagEp = false;
    public static boolean flagEq = false;
    public static boolean flagEr = false;
    public static boolean flagEs = false;
    public static boolean flagEt = false;
    public static boolean flagEu = false;
    public static boolean flagEv = false;
    public static boolean flagEw = false;
    public static boolean flagEx = false;
    public static boolean flagEy = false;
    public static boolean flagEz = false;
    public static boolean flagEA = false;
    public static boolean flagEB = false;

    public static boolean flagEC = false;
    public static boolean flagED = false;
    public static boolean flagEE = false;

    /**
     * Run-time state of ADManager: the ids init is given, today's show counts (per kind and per
     * source) and the load/fail flags of each source.
     */
    public static String appId, projectId, packageName, gameVersion, downloadUrl, interstitialAdSource,
            rewardAdSource, videoAdSource;
    /**
     * All these counts start at 0. Their names pair a source prefix with an ad kind the same way
     * the time keys do, for example gdtRewardVideoTimes beside gdtRvAdTimeKey; maxTimes has no
     * source.
     */
    public static int maxTimes, splashTimes, bannerTimes, interstitialTimes, videoTimes, rewardVideoTimes,
            embeddedTimes, ttSplashTimes, ttBannerTimes, ttInterstitialTimes, ttVideoTimes,
            ttRewardVideoTimes, ttEmbeddedTimes, gdtSplashTimes, gdtBannerTimes, gdtInterstitialTimes,
            gdtRewardVideoTimes, gdtEmbeddedTimes, gdtUnifiedEmbeddedTimes, bdSplashTimes,
            bdBannerTimes, bdInterstitialTimes, bdRewardVideoTimes, mtgBannerTimes,
            mtgInterstitialTimes, mtgInterstitialVideoTimes, mtgRewardVideoTimes, taSplashTimes,
            taBannerTimes, taInterstitialTimes, taRewardVideoTimes, owSplashTimes, owInterstitialTimes,
            owInterstitialVideoTimes, owRewardVideoTimes, awdSplashTimes, awdInterstitialTimes,
            awdRewardVideoTimes, selfInterstitialTimes;
    /**
     * These counts, weights and the orientation read 0 until assigned. The retry counts and
     * videoFallbackCount are separate fields from adCount, so lowering one leaves the others as
     * they are.
     */
    public static int splashAdCount, splashDelay, splashWeight, interstitialVideoWeight, orientation,
            embeddedRetryCount, interstitialRetryCount, rewardRetryCount, videoFallbackCount;
    /** Shared budget of load retries left (spent by the helper classes' timeouts; a TT full-screen load sets 5). */
    public static int adCount;
    // banner fallbacks left for this showBannerAD request, and whether a banner has loaded
    public static int bannerAdCount;
    public static boolean bannerLoaded;
    /**
     * Every flag here starts false. They come in sets: Failed flags for splash and banner sources,
     * and Available/Loading pairs for the interstitial, video, reward, feed and embedded kinds.
     * ttDisabled and gdtDisabled stand apart from these sets.
     */
    public static boolean bannerRequested, splashWaiting, ttSplashFailed, gdtSplashFailed, bdSplashFailed,
            owSplashFailed, awdSplashFailed, ttBannerFailed, ttNativeBannerFailed,
            ttNativeBannerExpressFailed, gdtBannerFailed, gdtNativeBannerFailed, bdBannerFailed,
            mtgBannerFailed, taBannerFailed, ttInterstitialAvailable, ttInterstitialLoading,
            ttNativeInterstitialFailed, ttNativeInterstitialExpressFailed, gdtInterstitialAvailable,
            gdtInterstitialLoading, gdtNativeInterstitialFailed, bdInterstitialAvailable,
            bdInterstitialLoading, mtgInterstitialAvailable, mtgInterstitialLoading,
            mtgInterstitialVideoAvailable, mtgInterstitialVideoLoading, owInterstitialAvailable,
            owInterstitialLoading, owInterstitialVideoAvailable, owInterstitialVideoLoading,
            awdInterstitialAvailable, awdInterstitialLoading, selfInterstitialAvailable,
            ttVideoAvailable, ttVideoLoading, owRewardAvailable, owRewardLoading, ttFeedAvailable,
            ttFeedLoading, gdtNativeEmbeddedAvailable, gdtNativeEmbeddedLoading,
            gdtUnifiedEmbeddedAvailable, gdtUnifiedEmbeddedLoading, ttDisabled, gdtDisabled;
    /** Interstitial state that only the helper classes record: load counts and the OW image's one init. */
    public static int iadLoadCount, ttInteractionLoadCount, mtgIadLoadCount, bdIadLoadCount;
    /**
     * Starts true, so a check made before the first init finds it pending; the load counts on the
     * line above start at 0.
     */
    public static boolean owInterstitialImageInitPending = true;
    /**
     * These start true rather than false: each feed and embedded source begins enabled, and each
     * OW init begins pending.
     */
    public static boolean ttFeedEnabled = true, gdtNativeEmbeddedEnabled = true, gdtUnifiedEmbeddedEnabled = true,
            owInterstitialInitPending = true, owRewardInitPending = true;
    /** Embedded ad state that only the GdtNativeEmbeddedListener, GdtUnifiedEmbeddedMediaListener and TTFeedExpressInteractionListener callbacks record. */
    public static boolean isGdtExpressEADRendered, isTTExpressEADRendered, isGdtUnifiedVideoReady;
}
