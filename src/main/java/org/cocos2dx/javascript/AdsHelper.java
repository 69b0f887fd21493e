/*
 * Static bridge between the Cocos2d-x JavaScript game and the ad SDK reached through ADManager,
 * plus app-info and timing helpers that JS calls. The order of calls matters. init must run first:
 * it stores the AppActivity, reads CHANNEL and PRODUCT from the manifest meta-data, starts
 * analytics and queues creation of the overlay FrameLayouts on the UI thread. initAds then starts
 * ADManager, and its success callback shows the splash and loads the banner. All state is static:
 * sdkInit gates most ad calls, NoAds skips ads entirely, and results reach JS through
 * JavaCallJsBack on the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.renvelix.sdk.ADManager;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.interfaces.EmbeddedAdListener;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.renvelix.sdk.interfaces.RewardAdListener;
import com.renvelix.sdk.interfaces.SplashAdListener;
import com.renvelix.sdk.interfaces.VideoADListener;
import com.mintegral.msdk.MIntegralConstans;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdsHelper {

    /**
     * Activity used as context for every SDK call and for runOnUiThread/runOnGLThread. It is null
     * until init runs, so init must come before any method that touches it.
     */
    private static AppActivity content = null;
    /**
     * Only read in showBannerAD, where a null value means the UI runnable in createAdsContainer
     * has not run yet.
     */
    private static FrameLayout container = null;

    /**
     * Full-screen host for the splash ad. It is cleared on skip, click and dismiss.
     */
    private static FrameLayout splashContainer = null;

    /**
     * Starts GONE. showBannerAD sizes it and shows it, and hide/resumeBannerAD only toggle its
     * visibility.
     */
    private static FrameLayout bannerContainer = null;

    /**
     * Host for the floating box ad, positioned by showEmbeddedAD and emptied by removeEmbeddedAD.
     */
    public static FrameLayout embeddedContainer;



    /**
     * Default that initADSID overwrites from the PRODUCT meta-data. HelpfulUtils also uses it to
     * name the login file.
     */
    private static String ProductID = "10000175";

    private static String ShareState = "1";

    /**
     * Overwritten from the CHANNEL meta-data. It feeds the analytics channel name and
     * ADManager.init.
     */
    private static String ProjectID = "10000";

    /**
     * Reset to 0 at each playVideoAd and set to 1 when the video is cached; nothing in this class
     * reads it.
     */
    private static int videoLoaded = 0;

    /**
     * Set to 1 as soon as initAds starts, not only on success, so gated calls made before the init
     * callback already go through; initFail puts it back to 0.
     */
    public static int sdkInit = 0;

    /**
     * 1 after a banner loads, 0 after no-fill; nothing in this class reads it.
     */
    private static int bannerShow = 0;

    /**
     * Becomes 1 on the first splash onAdShow. After that, showSplashAD skips straight to
     * "goToMainScene", so the splash shows at most once per process.
     */
    private static int splashAdShow = 0;

    /**
     * True after showFullVideoAD and false after showInterstitialAD; nothing in this class reads
     * it.
     */
    public static boolean isShowFullVideoAD = false;

    /**
     * When true, initAds and createAdsContainer do nothing, and splash and reward video report
     * success to JS at once.
     */
    public static boolean NoAds = false;

    /**
     * Keeps showEmbeddedAD from stacking a second box; removeEmbeddedAD clears it.
     */
    public static boolean isShowEmbedded = false;

    /**
     * Millisecond timestamps whose difference getDtTime returns.
     */
    private static long hideTime = (new Date()).getTime();
    private static long showTime = (new Date()).getTime();



    /**
     * Built lazily on the first showBackAlert and reused afterwards.
     */
    private static AlertDialog alertDialog;

    public static void init(Activity _content){
        content = ((AppActivity) _content);

        // Reads the IDs and starts analytics. It must come before initAds, which passes ProductID
        // and ProjectID to ADManager.
        initADSID();

        createAdsContainer();

        // Turns on the debug flag of the imported Mintegral library.
        MIntegralConstans.DEBUG = true;

        // Resets both timestamps so that getDtTime returns about 0 until the setters are called.
        hideTime = (new Date()).getTime();
        showTime = (new Date()).getTime();


    }

    /**
     * Starts the ad SDK. On success it shows the splash with an empty key, so its dismiss callback
     * later reaches JS as key "". It then loads the banner and shows the SDK's real-name view.
     */
    public static void initAds(){
        if(!NoAds){
            sdkInit = 1;
            ADManager.getInstance(content).init(ProductID, getProjectID(), new InitListener(){
                @Override
                public void initSuccess(){
                    Log.d("ADSDK_LOG","init succ");
                    sdkInit = 1;
                    showSplashAD("");
                    AdsHelper.createBanner();

                    ADManager.getInstance(content).showRealNameView(content);

                }
                @Override
                public void initFail(String nMessage){
                    Log.e("jswrapper","init fail"+nMessage);
                    sdkInit = 0;
                }
            });
        }
    }


    /**
     * Called only from initADSID after the IDs are read. With CHANNEL meta-data 205, for example,
     * the channel name is "funu205".
     */
    private static void initSdk(){
        if(!NoAds){
            String UM_APPID = "YOUR_UMENG_APPKEY";
            /*
             * 初始化 UMeng SDK
             * 参数一：当前上下文context；
             * 参数二：应用申请的Appkey；
             * 参数三：渠道名称；
             * 参数四：设备类型，UMConfigure.DEVICE_TYPE_PHONE表示手机；
             * 参数五：Push推送业务的secret;
             */
            UMConfigure.init(content, UM_APPID, "funu" + ProjectID, UMConfigure.DEVICE_TYPE_PHONE,null);
            UMGameAgent.init(content);
        }
    }


    /**
     * Bundle.getInt returns 0 for a missing key, so the ID becomes "0". If metaData itself is
     * null, the exception is caught, both IDs keep their defaults and analytics is never started.
     */
    private static void initADSID(){
        try {
            ApplicationInfo appInfo = content.getPackageManager()
                    .getApplicationInfo(content.getPackageName(), PackageManager.GET_META_DATA);

            ProjectID = ""+appInfo.metaData.getInt("CHANNEL");
            ProductID = ""+appInfo.metaData.getInt("PRODUCT");

            initSdk();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Work is posted to the UI thread, so the container fields stay null until the runnable runs.
     * Views added later draw above earlier ones, which puts the embedded box over the splash, the
     * splash over the banner, and the banner over container.
     */
    public static void createAdsContainer() {
        if(!NoAds){

            content.runOnUiThread(new Runnable() {
                public void run() {
                    bannerContainer = new FrameLayout(content);
                    splashContainer = new FrameLayout(content);
                    embeddedContainer = new FrameLayout(content);
                    container = new FrameLayout(content);
                    LayoutParams layoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                    );
                    FrameLayout.LayoutParams bannerlayoutParams = new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                    //    splash
                    FrameLayout.LayoutParams splashlayoutParams = new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT,
                            Gravity.CENTER
                    );

                    //  悬浮盒子容器
                    FrameLayout.LayoutParams embeddedlayoutParams = new FrameLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                    );

                    // Replaces the CENTER gravity from the constructor, pinning container to the
                    // bottom.
                    layoutParams.gravity = Gravity.BOTTOM;

                    // The banner stays hidden until showBannerAD sizes it.
                    bannerContainer.setVisibility(View.GONE);

                    content.addContentView(container, layoutParams);
                    content.addContentView(bannerContainer, bannerlayoutParams);
                    content.addContentView(splashContainer, splashlayoutParams);
                    content.addContentView(embeddedContainer, embeddedlayoutParams);


                }
            });
        }
    }


    /**
     * Every path except a shown ad that ends in a click sends ("showSplashAD","goToMainScene") to
     * JS. That includes NoAds, an SDK that is not ready, a splash already shown, an error, a skip,
     * no-fill and dismiss. The caller's key is used only for the extra "dismiss" message.
     */
    public static void showSplashAD(final String key){


        if(NoAds){
            AdsHelper.JavaCallJsBack("showSplashAD","goToMainScene");
        }else{
            Log.d("jswrapper","showSplashAD "+splashAdShow);
            if(splashAdShow==0 && sdkInit == 1){
                ADManager.getInstance(content).showSplashAD(content, splashContainer, new SplashAdListener() {


                            @Override
                            public void onError(int msg, String s) {
                                Log.e("jswrapper","showSplashAD onError "+s);
                                AdsHelper.JavaCallJsBack("showSplashAD","goToMainScene");
                            }

                            @Override
                            public void onAdSkip() {
                                // Frees the splash area before JS moves on to the main scene.
                                AdsHelper.splashContainer.removeAllViews();
                                AdsHelper.JavaCallJsBack("showSplashAD","goToMainScene");
                            }

                            @Override
                            public void onAdShow() {
                                splashAdShow=1;
                                Log.d("jswrapper","showSplashAD onAdShow ");
                            }

                            @Override
                            public void onAdClicked() {
                                // A click only clears the container; no message goes to JS from
                                // here.
                                Log.d("jswrapper","showSplashAD onAdClicked ");
                                content.runOnUiThread(new Runnable() {
                                    public void run() {
                                        AdsHelper.splashContainer.removeAllViews();
                                    }
                                });

                            }

                            @Override
                            public void onADDismissed() {
                                Log.d("jswrapper","showSplashAD onADDismissed ");
                                content.runOnUiThread(new Runnable() {
                                    public void run() {
                                        AdsHelper.JavaCallJsBack("showSplashAD","goToMainScene");
                                        AdsHelper.splashContainer.removeAllViews();
                                    }
                                });
                                // This message carries the caller's key, unlike the fixed
                                // "showSplashAD" key above.
                                AdsHelper.JavaCallJsBack(key,"dismiss");
                            }

                            @Override
                            public void onNoAD() {
                                AdsHelper.JavaCallJsBack("showSplashAD","goToMainScene");
                            }
                        },
                0);
            }else{
                AdsHelper.JavaCallJsBack("showSplashAD","goToMainScene");
            }

        }


    }
    /**
     * startP and endP are fractions of the real screen height, measured from the bottom. Returns
     * silently if the containers are not built yet or the SDK is not ready. isRefresh 1 reloads
     * the banner first.
     */
    public static void showBannerAD(final String key, final float endP, final float startP, final int isRefresh){
        Log.d("jswrapper","showBannerAD ----");
        if (container == null) return;
        if (sdkInit == 1){
            if (isRefresh == 1){
                // Loads a new banner into bannerContainer before it is resized.
                createBanner();
            }
            content.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams paramsview = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    int realWidth =0;
                    int realHeight=0;
                    DisplayMetrics dm = content.getResources().getDisplayMetrics();
                    Display display = content.getWindowManager().getDefaultDisplay();
                    try {
                        // API 17+ gives the full panel size including system bars. Levels 14–16
                        // use the hidden raw getters through reflection, and older levels fall
                        // back to DisplayMetrics. Any exception leaves both sizes at 0, which
                        // gives zero height and margin.
                        if(Build.VERSION.SDK_INT>=17){
                            Point size = new Point();
                            display.getRealSize(size);
                            realWidth = size.x;
                            realHeight = size.y;
                        }else if(Build.VERSION.SDK_INT< 17 && Build.VERSION.SDK_INT>= 14) {
                            Method mGetRawH = Display.class.getMethod("getRawHeight");
                            Method mGetRawW = Display.class.getMethod("getRawWidth");
                            realWidth = (Integer) mGetRawW.invoke(display);
                            realHeight = (Integer) mGetRawH.invoke(display);
                        }else {
                            realWidth = dm.widthPixels;
                            realHeight =dm.heightPixels;
                        }

                    } catch (Exception e) {
                    }

                    Log.d("jswrapper","curP is "+startP+" wm w "+realWidth+" wh h "+realHeight+" endP "+endP);

                    // With a height of 1920, startP 0 and endP 0.125, the banner is 240 px tall
                    // with a bottom margin of 0. The cast truncates.
                    paramsview.height = (int) (realHeight *  (endP - startP));

                    paramsview.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    paramsview.bottomMargin = (int) (realHeight * startP);
                    bannerContainer.setLayoutParams(paramsview);
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });

        }
    }
    /**
     * Hides only the container; the loaded banner stays in it for resumeBannerAD.
     */
    public static void hideBannerAD(){
        if(sdkInit == 1){
            content.runOnUiThread(new Runnable() {
                public void run() {
                    bannerContainer.setVisibility(View.GONE);
                }
            });
        }
    }
    public static void resumeBannerAD(){
        if(sdkInit == 1){
            content.runOnUiThread(new Runnable() {
                public void run() {
                    bannerContainer.setVisibility(View.VISIBLE);

                }
            });
        }

    }
    /**
     * Asks ADManager to fill bannerContainer and records the fill result in bannerShow. Called
     * from initSuccess and from showBannerAD on refresh.
     */
    public static void createBanner(){
        if(sdkInit == 1){

            // 展示Banner广告
            ADManager.getInstance(content).showBannerAD(content, bannerContainer, new BannerAdListener(){
                @Override
                public void onBannerAdLoad() {
                    bannerShow=1;
                }


                @Override
                public void onNoAD(String nMessage) {
                    bannerShow=0;
                }
            });
        }
    }
    /**
     * key and data are not used. Nothing is reported to JS; only errors are logged.
     */
    public static void showInterstitialAD(String key,String data){


        if(sdkInit == 1){
            isShowFullVideoAD = false;
            ADManager.getInstance(content).showInterstitialAD(content, new InteractionAdListener() {
                @Override
                public void onInteractionAdLoad() {

                }
                @Override
                public void onError(int nErrCode, String nErrMessage) {
                    Log.e("ADSDK_LOG", "showInterstitialAD "+nErrCode+","+nErrMessage);
                }

                @Override
                public void onNoAD() {
                }

                @Override
                public void onInteractionAdShow() {

                }

                @Override
                public void onInteractionAdClick() {

                }

                @Override
                public void onInteractionAdDismiss() {

                }
            });
        }
    }
    /**
     * With NoAds set, "played" is reported at once without any ad. Otherwise only onRewardVerify
     * reports "played", and only when nVerifyResult is true. Errors, no-fill and close send
     * nothing to JS.
     */
    public static void playVideoAd(final String key, String data, final int isInstantShow, boolean displayPlatform){
        if(NoAds){
            AdsHelper.JavaCallJsBack(key,"played");
        }else{
            if(sdkInit == 1){
                // Cleared on each request so the flag reflects only the current video's cache
                // state.
                videoLoaded=0;
                ADManager.getInstance(content).showRewardVideoAD(content, new RewardAdListener() {
                    @Override
                    public void onRewardVideoAdLoad() {
                        Log.d("jswrapper","playVideoAd onRewardVideoAdLoad");
                        if(isInstantShow>0){

                        }
                    }
                    @Override
                    public void onRewardVideoCached() {
                        Log.d("jswrapper","playVideoAd onRewardVideoCached");
                        videoLoaded=1;
                        if(isInstantShow==0){
                        }

                    }
                    @Override
                    public void onError(int nErrCode, String nErrMessage) {
                        Log.e("jswrapper","playVideoAd onError : "+nErrCode+","+nErrMessage);
                    }
                    @Override
                    public void onRewardVideoAdShow() {

                    }
                    @Override
                    public void onRewardVideoAdClose() {
                    }
                    @Override
                    public void onRewardVerify(boolean nVerifyResult) {
                        Log.d("jswrapper","playVideoAd key = "+key);
                        // A false verification sends nothing, so JS gets no "played" for that
                        // view.
                        if(nVerifyResult){
                            AdsHelper.JavaCallJsBack(key,"played");
                        }
                    }


                    @Override
                    public void onNoAD(int nErrCode, String nErrMessage) {
                        Log.e("jswrapper","playVideoAd onNoAD"+nErrMessage);

                    }
                });
            }
        }
    }


    /**
     * Unlike most ad calls, this is not gated by sdkInit. bShowXq is passed through as is, and the
     * callbacks only log.
     */
    public static void createEmbeddedAD(boolean bShowXq){
        // 代码中显示悬浮盒子
        ADManager.getInstance(content).showEmbeddedAD(content,embeddedContainer,bShowXq, new EmbeddedAdListener() {
            @Override
            public void onNoAD(int nErrCode, String nErrMessage) {
                Log.d("jswrapper","showEmbeddedAD onNoAD");
            }

            @Override
            public void onAdClicked() {
                Log.d("jswrapper","showEmbeddedAD onAdClicked");
            }

            @Override
            public void onAdShow() {
                Log.d("jswrapper","showEmbeddedAD onAdShow");

            }

            @Override
            public void onError(int nErrCode, String nErrMessage) {
                Log.d("jswrapper","showEmbeddedAD onError");
            }

            @Override
            public void onAdLoad() {
                Log.d("jswrapper","showEmbeddedAD onAdLoad");
            }

            @Override
            public void onAdClose() {
                Log.d("jswrapper","showEmbeddedAD onAdClose");
            }
        });
    }

    /**
     * 显示游戏悬浮窗
     */
    public static void showEmbeddedAD(final float curProportion, boolean bShowXq){
        Log.d("jswrapper","fbq showEmbeddedAD 1111111111111"  );
        // isShowEmbedded is set here, synchronously, before the UI work is queued. A repeat call
        // is rejected until removeEmbeddedAD clears the flag.
        if(sdkInit == 1 && true != isShowEmbedded){
            isShowEmbedded = true;
            createEmbeddedAD(bShowXq);
            Log.d("jswrapper","fbq showEmbeddedAD 22222222222222"  );


            content.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams paramsview = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);


                    int realWidth =0;
                    int realHeight=0;
                    DisplayMetrics dm = content.getResources().getDisplayMetrics();
                    Display display = content.getWindowManager().getDefaultDisplay();
                    try {
                        // The size is probed the same way as in showBannerAD; an exception leaves
                        // the height at 0, so topMargin is 0.
                        if(Build.VERSION.SDK_INT>=17){
                            Point size = new Point();
                            display.getRealSize(size);
                            realWidth = size.x;
                            realHeight = size.y;
                        }else if(Build.VERSION.SDK_INT< 17 && Build.VERSION.SDK_INT>= 14) {
                            Method mGetRawH = Display.class.getMethod("getRawHeight");
                            Method mGetRawW = Display.class.getMethod("getRawWidth");
                            realWidth = (Integer) mGetRawW.invoke(display);
                            realHeight = (Integer) mGetRawH.invoke(display);
                        }else {
                            realWidth = dm.widthPixels;
                            realHeight =dm.heightPixels;
                        }

                    } catch (Exception e) {
                    }

                    Log.d("jswrapper","fbqtest curP is "+curProportion+" wm w "+realWidth+" wh h "+realHeight);

                    paramsview.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                    // curProportion is the fraction of screen height, above the bottom, where the
                    // box's top sits. For example, a height of 1920 and curProportion 0.25 give a
                    // topMargin of 1440.
                    paramsview.topMargin = (int) (realHeight * (1 - curProportion ) );
                    embeddedContainer.setLayoutParams(paramsview);
                    embeddedContainer.setVisibility(View.VISIBLE);

                    Log.d("jswrapper","fbq showEmbeddedAD 333333333333"  );

                }
            });

        }
    }

    /**
     * 移除游戏悬浮窗
     */
    public static void removeEmbeddedAD(){
        if (sdkInit == 1){
            content.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared on the UI thread, so a showEmbeddedAD that arrives
                    // before this runnable runs is still rejected.
                    isShowEmbedded = false;
                    embeddedContainer.removeAllViews();
                    embeddedContainer.setVisibility(View.GONE);
                    Log.d("jswrapper","fbq removeEmbeddedAD 1111111111111"  );
                    // Empties and hides the container first, then tells the SDK the box is closed.
                    ADManager.getInstance(content).closeEmbeddedAD();
                }
            });
        }
    }

    /**
     * Requests a full-screen video. None of its callbacks report to JS; they only log.
     */
    public static void showFullVideoAD(){
        if(sdkInit == 1){
            isShowFullVideoAD = true;
            ADManager.getInstance(content).showVideoAD(content, new VideoADListener() {
                @Override
                public void onFullScreenVideoAdLoad() {
                    Log.d("jswrapper","showFullVideoAD onFullScreenVideoAdLoad");
                }

                @Override
                public void onFullScreenVideoCached() {
                    Log.d("jswrapper","showFullVideoAD onFullScreenVideoCached");
                }

                @Override
                public void onVideoComplete() {
                    Log.d("jswrapper","showFullVideoAD onVideoComplete");
                }

                @Override
                public void onAdShow() {
                    Log.d("jswrapper","showFullVideoAD onAdShow");
                }

                @Override
                public void onAdClose() {
                    Log.d("jswrapper","showFullVideoAD onAdClose");
                }

                @Override
                public void onError(int nErrCode, String nErrMessage) {
                    Log.d("jswrapper","showFullVideoAD onError :"+nErrCode +","+nErrMessage);
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("jswrapper","showFullVideoAD onSkippedVideo");
                }

                @Override
                public void onNoAD() {

                }
            });
        }
    }

    public static void showBackAlert(){
        content.runOnUiThread(new Runnable() {
            public void run() {
                // The dialog is built once on the UI thread and reused. The isShowing check keeps
                // repeated back presses from showing it twice.
                if (alertDialog == null){
                    alertDialog = new AlertDialog.Builder(content)
                            .setMessage("退出游戏？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming finishes the activity; the neutral button only
                                    // closes the dialog.
                                    content.finish();
                                }
                            })
                            .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                }
                if (!alertDialog.isShowing()){
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Forwarded to the SDK without an sdkInit check.
     */
    public static void jumpFunc(String openType,String openParam){
        Log.d("jswrapper", "opentype"+ "-" +openType + ",   url" + "-" + openParam );
        ADManager.getInstance(content).jumpFunc(openType,openParam);

    }


    /**
     * Runs on the GL thread, which is the thread that evaluates JS through
     * Cocos2dxJavascriptJavaBridge. For example, key "k" and data "played" become
     * JavaCallJsManager.JavaCall("k","played"). A null argument is formatted by %s as the text
     * null, so JS receives the string "null".
     */
    public static void JavaCallJsBack(final String key, final String data) {
        content.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("JavaCallJsManager.JavaCall(\"%s\",\"%s\")", escapeForJs(key), escapeForJs(data)));
            }
        });
    }

    // Escapes a value for use inside a double-quoted JS string literal
    private static String escapeForJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first, so the backslashes added for quotes and newlines are not
        // doubled. For example, a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    public static String getProjectID(){
        return ProjectID;
    }

    public static String getProductID(){
        return ProductID;
    }

    public static String getVersionName() {
        // The fallback is returned only when the package lookup throws.
        String versionName = "1.0.0";
        try {
            // ---get the package info---
            PackageManager pm = content.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(content.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    public static String getPakageName(){
        String pakageName = "";
        try{
            // Stays "" if the lookup throws.
            pakageName = content.getPackageName();
        }catch (Exception e){
            e.printStackTrace();
        }
        return pakageName;
    }

    /**
     * Stores the caller's timestamp as is; getDtTime subtracts it from showTime.
     */
    public static void setHideTime(long t) {
        hideTime = t;
        Log.w("application", "setHideTime AdsHelper.hideTime:" + hideTime);
    }

    public static void setShowTime(long t) {
        showTime = t;
        Log.w("application", "setShowTime AdsHelper.showTime:" + showTime);
    }

    /**
     * Returns showTime minus hideTime as a decimal string. For example, hide 1000 and show 4500
     * give "3500", and the result is negative if show is older than hide. Both values are then
     * reset to now, so a second call with no setter calls in between returns about "0".
     */
    public static String getDtTime() {
        long dt = showTime - hideTime;
        Log.w("application", "getDtTime dt:" + dt);

        hideTime = (new Date()).getTime();
        showTime = (new Date()).getTime();
        return dt + "";
    }

    public static String getShareState(){
        return ShareState;
    }

    /**
     * Forwarded to ADManager without an sdkInit check.
     */
    public static void setUserId(String userId){
        Log.d("setUserId","userId:"+userId);
        ADManager.getInstance(content).setUserId(userId);
    }
    /**
     * This getter and the two below return fixed values that no state affects.
     */
    public static boolean getNoShowBanner(){
        return true;
    }

    public static boolean getSpecialNeeds() {
        return true;
    }

    public static int getReleaseVersion(){
        return 1;
    }
}
