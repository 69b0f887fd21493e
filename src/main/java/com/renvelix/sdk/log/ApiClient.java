/*
 * Builds request URLs for the SDK's server calls from AdConfig fields and sends them. Every GET
 * goes through startRequest, which starts a new thread running HttpGetTask, so the Callback is
 * invoked on that background thread and not on the UI thread. The error-report upload is the only
 * POST; it uses OkHttp's enqueue, whose callbacks also run off the main thread. AdLog's verbose
 * flag switches the config and error-report endpoints to their backup URLs.
 */
package com.renvelix.sdk.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.interfaces.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient {

    /**
     * 获取配置信息
     */
    public static void requestConfig(Callback callback) {
        String urlStr = "";

        // The verbose and normal URLs differ only in their base, lunaUrlBackup or lunaUrl; the
        // query string is the same.
        if (AdLog.isVerbose()) {
            urlStr = AdConfig.lunaUrlBackup + "?appid=" + AdConfig.appId + "&projectid=" + AdConfig.projectId + "&version=" + AdConfig.sdkVersion + "&packageName=" + AdConfig.packageName;
        } else {
            urlStr = AdConfig.lunaUrl + "?appid=" + AdConfig.appId + "&projectid=" + AdConfig.projectId + "&version=" + AdConfig.sdkVersion + "&packageName=" + AdConfig.packageName;
        }

        startRequest(urlStr, callback);
    }

    /**
     * Each call gets its own thread, and results come back through callback on that thread, so any
     * UI work in a callback must be posted back to the main thread.
     */
    private static void startRequest(String url, Callback callback) {
        new Thread(new HttpGetTask(url, callback)).start();
    }

    /**
     * 访问网络路径 GET
     */

    public static void requestUrl(String url, Callback callback) {
        startRequest(url, callback);
    }

    /**
     * 请求广告信息
     */
    public static void requestAd(String codeId, Callback callback) {
        String urlStr = "http://adserver.example:57588/ad/getAd?appid=" + AdConfig.appId + "&projectid=" + AdConfig.projectId + "&codeid=" + codeId;
        // Only the query part is logged, without the host.
        AdLog.logDebug("adinfo Url:" + "?appid=" + AdConfig.appId + "&codeid=" + codeId + "&projectid=" + AdConfig.projectId);

        startRequest(urlStr, callback);
    }

    public static void requestAdConfig(String version, Callback callback) {
        String configUrl = "";
        // Verbose mode reads from errorReportUrlBackup instead of errorReportUrl. The request is a
        // GET sent through startRequest.
        if (AdLog.isVerbose()) {

            configUrl = AdConfig.errorReportUrlBackup;
        } else {
            configUrl = AdConfig.errorReportUrl;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        startRequest(configUrl, callback);
    }

    /**
     * 上报错误数据 POST
     */
    public static void uploadReportData(String jsonArray, final Callback callback) {
        // The string is sent unchanged as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray);
        // Always posts to errorReportUrl; unlike the GET calls, this method has no backup switch.
        Request request = new Request.Builder().url(AdConfig.errorReportUrl).post(body).build();
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read only for a 2xx status; any other status goes to onFailure with
                // the HTTP status message. In both cases response.close then releases the
                // connection.
                if (response.isSuccessful()) {
                    callback.onResponse(response.body().string());
                } else {
                    callback.onFailure(response.message());
                }
                response.close();
            }
        });
    }

    /**
     * No caller callback: LogCallback only logs the outcome.
     */
    public static void reportAdClick(String codeId, int adId, int ctype, int type) {
        String adclickUrl = "http://adserver.example:57588/report/adReport?appid=" + AdConfig.appId + "&projectid=" + AdConfig.projectId + "&codeid=" + codeId + "&adid=" + adId + "&reporttype=" + type + "&ctype=" + ctype;
        startRequest(adclickUrl, new LogCallback());
    }

    public static void requestGiftNum(String userId, Callback callback) {
        // AdConfig.appId is sent as the gameId parameter.
        String url = "http://adserver.example:57588/ta/getGiftNum?gameId=" + AdConfig.appId + "&projectId=" + AdConfig.projectId + "&userId=" + userId;
        startRequest(url, callback);
    }


    /**
     * Returns true only when an active network is connected or connecting. Returns false when
     * there is no ConnectivityManager or no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connectivity != null) {
            // 获取当前活动网络信息
            info = connectivity.getActiveNetworkInfo();

        }
        if (info != null && info.isConnectedOrConnecting()) {
            // 判断当前网络是否已经连接
            return true;

        }
        return false;
    }
}
