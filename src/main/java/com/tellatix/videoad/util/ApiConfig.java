/*
 * Holds the shared string settings the SDK reads at runtime: a base URL, relative endpoint paths,
 * preference key names, file names, test media URLs and a cache directory. Every path is relative
 * with no leading slash, and baseUrl ends with a slash. All fields are public, static and
 * non-final, so any code can reassign them while the app runs.
 */
package com.tellatix.videoad.util;

import android.os.Environment;

public class ApiConfig {
    public static String baseUrl = "https://www.ads.example/";
    public static String initPath = "antad/app/video/init";
    public static String infoPath = "antad/app/video/info";
    public static String getPath = "antad/app/video/get";
    public static String requestsPath = "antad/app/video/requests";
    public static String playPath = "antad/app/video/play";
    public static String overPath = "antad/app/video/over";
    public static String pausePath = "antad/app/video/pause";
    public static String clickPath = "antad/app/video/click";

    public static String apiGetPath = "antad/app/video/api/get";
    public static String apiRequestsPath = "antad/app/video/api/requests";

    /**
     * Unlike the paths above, these four have no "antad/" prefix.
     */
    public static String apiClickPath = "app/video/api/click";
    public static String apiImprPath = "app/video/api/impr";
    public static String apiDownloadStartPath = "app/video/api/downloadStartUrl";
    public static String apiDownloadFinishPath = "app/video/api/downloadFinishUrl";

    public static String phoneLogSavePath = "antad/ad/phoneLog/save";
    public static String getBallPath = "antad/app/video/getball";

    public static String loginPath = "antad/app/login";
    public static String gameListPath = "antad/app/game/list";

    public static String getGamesPath = "antad/app/game/getGames";

    /**
     * Key names for values kept in the preferences file that DeviceUtil writes; its saveScreenSize
     * stores the screen size under the first two.
     */
    public static String phoneWidthKey = "PHONE_WIDTH";
    public static String phoneHeightKey = "PHONE_HEIGHT";
    public static String videoFilePrefix = "youdao_video.";
    public static String apkFileName = "youdao.apk";
    public static String testVideoName = "test_video";
    /**
     * Full URLs of the test provider's (channel src 999, SplashAd2) splash image and video.
     */
    public static String testImageUrl = "http://203.0.113.10/antad/swagger/video/timg.jpg";
    public static String testVideoUrl = "https://media.example/test/5f43c692d583ff92e5c4351420ae3112.mp4";
    /**
     * Computed once, when the class is first loaded, as a subfolder of the external storage root.
     */
    public static String videoCacheDir = Environment.getExternalStorageDirectory().getPath() + "/yyCache";
    public static String ballLeftKey = "ballL";
    public static String ballTopKey = "ballT";
    public static String ballRightKey = "ballR";
    public static String ballBottomKey = "ballB";
    public static String oaidKey = "oaid";
}
