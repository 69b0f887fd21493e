/*
 * Sends the SDK's HTTP traffic: JSON POSTs for initialisation, pay info, ad requests, event logs
 * and error reports, plus GETs for callback URLs, a location-based query, images and game data.
 * Most public methods start their own Thread and return at once. Results come back later through a
 * Handler message, a listener run through Activity.runOnUiThread, or View.post. joinPath,
 * joinApiPath and getErrorBody fill the POST bodies from the arguments and DeviceUtil readings.
 * gameTitlejoinPath and gameIdsJoinPath build the small bodies that getHttp sends for the game
 * calls. The class has no fields, so calls share no state beyond what DeviceUtil keeps and can be
 * made in any order.
 */
package com.tellatix.videoad.Nets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tellatix.videoad.LoadPayInfoListener;
import com.tellatix.videoad.YtHttpNetListener;
import com.tellatix.videoad.util.AdLogger;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods. Each request opens a fresh HttpURLConnection and disconnects it in a
 * finally block, so this code keeps no connection or response between calls.
 */
public class HttpUtils {

    /**
     * Posts the joinPath body, with an empty app name, user name and game id, to path on a new
     * thread. On HTTP 200 it sends handler a what 100 message whose obj is the whole response
     * text. Any other status or any exception sends an empty what 2 instead. handler is used
     * without a null check, and the message is handled on the handler's own looper thread.
     */
    public static void sdkInit(final String path, final int channelid, final String adid,
                               final String appid, final String developerid, final int mediumid,
                               final boolean isGame, final Handler handler, final boolean isH5Game) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared before the try so the finally block can release whatever was opened
                // before a failure.
                HttpURLConnection connection = null;
                java.io.PrintWriter printWriter = null;
                BufferedReader bufferedReader = null;
                try {
                    String sRequestBpdy = "";

                    // Built on the worker thread because joinPath reads device data. A
                    // NumberFormatException from Long.valueOf(appid) is not caught inside
                    // joinPath, so it lands in this method's catch and produces what 2.
                    sRequestBpdy = joinPath(channelid, adid, appid, developerid, mediumid, isGame, isH5Game, "", "", "");

                    URL url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    // Both limits are 8 * 1000 = 8000 ms. A connect or read that stalls longer
                    // throws SocketTimeoutException, which the catch turns into what 2.
                    connection.setConnectTimeout(8 * 1000);
                    connection.setReadTimeout(8 * 1000);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // setDoOutput(true) is what allows getOutputStream below, and it has to be set
                    // before connect().
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.connect();

                    // A PrintWriter without a charset uses the platform default, which is UTF-8 on
                    // Android and so matches the Content-Type header.
                    printWriter = new PrintWriter(connection.getOutputStream());
                    printWriter.write(sRequestBpdy);
                    // flush pushes the buffered body onto the stream before getResponseCode waits
                    // for the reply.
                    printWriter.flush();

                    // Only exactly 200 counts as success; 201 or 204 take the failure branch and
                    // send what 2.
                    if (connection.getResponseCode() == 200) {

                        InputStream is = connection.getInputStream();
                        bufferedReader = new BufferedReader(new InputStreamReader(is));
                        StringBuilder response = new StringBuilder();
                        String line;
                        // readLine drops line breaks, so a reply of "a" and "b" on two lines
                        // reaches the handler as "ab".
                        while ((line = bufferedReader.readLine()) != null) {
                            response.append(line);
                        }
                        AdLogger.logInfo("接口请求成功");
                        // obtainMessage(100, text) puts the response in msg.obj, ready for the
                        // receiving Handler to parse.
                        handler.sendMessage(handler.obtainMessage(100, response.toString()));
                    } else {
                        AdLogger.logInfo("接口请求失败 " + path);
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (printWriter != null) {
                        printWriter.close();
                    }
                }
            }
        }).start();

    }


    /**
     * Sends the same POST as sdkInit but reports to loadPayInfoListener instead of a Handler. On a
     * 200 reply onResult gets the joined response text; any other status or exception calls
     * onError. Both callbacks go through context.runOnUiThread, so the listener runs on the UI
     * thread and may touch views.
     */
    public static void getSDKInfo(final String path, final int channelid, final String adid,
                                  final String appid, final String developerid, final int mediumid,
                                  final boolean isGame, final boolean isH5Game, final Activity context, final LoadPayInfoListener loadPayInfoListener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                java.io.PrintWriter printWriter = null;
                BufferedReader bufferedReader = null;
                try {
                    String sRequestBpdy = "";

                    // As in sdkInit, a non-numeric or null appid makes this throw
                    // NumberFormatException, which reaches the catch below and becomes onError.
                    sRequestBpdy = joinPath(channelid, adid, appid, developerid, mediumid, isGame, isH5Game, "", "", "");

                    URL url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(8 * 1000);
                    connection.setReadTimeout(8 * 1000);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.connect();

                    // The body is written with the platform default charset, UTF-8 on Android.
                    printWriter = new java.io.PrintWriter(connection.getOutputStream());
                    printWriter.write(sRequestBpdy);
                    printWriter.flush();

                    if (connection.getResponseCode() == 200) {
                        InputStream is = connection.getInputStream();
                        bufferedReader = new BufferedReader(new InputStreamReader(is));
                        // Declared final so the UI-thread Runnable can capture it. The reply is
                        // read completely on this worker thread before being handed over.
                        final StringBuilder response = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            response.append(line);
                        }
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadPayInfoListener.onResult(response.toString());
                            }
                        });
                    } else {
                        // No body is passed on for a non-200 status; the listener only learns that
                        // the call failed.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadPayInfoListener.onError();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception lands here and is reported as onError on the UI thread,
                    // including a bad URL, a timeout or a bad appid.
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadPayInfoListener.onError();
                        }
                    });
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (printWriter != null) {
                        printWriter.close();
                    }
                }
            }
        }).start();

    }

    /**
     * Uploads an event log with the joinPath body, using an empty app name plus gameusername and
     * gameId, and tells the caller nothing about the outcome. It runs on one new thread, tries up
     * to three times and stops at the first 200 reply.
     */
    public static void sendLog(final String path, final int channelid, final String adid, final String appid,
                               final String developerid, final int mediumid, final boolean isGame, final boolean ish5game, final String gameusername, final String gameId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 最多请求3次，成功即停止
                for (int i = 0; i < 3; i++) {
                    // Declared inside the loop, so each attempt opens its own connection and
                    // releases it in its own finally block.
                    HttpURLConnection connection = null;
                    java.io.PrintWriter printWriter = null;
                    BufferedReader bufferedReader = null;
                    try {
                        String sRequestBpdy = "";

                        // Rebuilt on every attempt, so the timestamp is that of the attempt. A
                        // retry made 9 s after the first try carries a timestamp 9 larger.
                        sRequestBpdy = joinPath(channelid, adid, appid, developerid, mediumid, isGame, ish5game, "", gameusername, gameId);

                        URL url = new URL(path);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("POST");
                        // With 8000 ms per connect and read and no pause between attempts, three
                        // failing attempts can keep the thread busy for about 3 × 16 s = 48 s.
                        connection.setConnectTimeout(8 * 1000);
                        connection.setReadTimeout(8 * 1000);
                        connection.setRequestProperty("Connection", "Keep-Alive");
                        connection.setRequestProperty("Charset", "UTF-8");
                        connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        connection.connect();

                        printWriter = new java.io.PrintWriter(connection.getOutputStream());
                        printWriter.write(sRequestBpdy);
                        printWriter.flush();

                        if (connection.getResponseCode() == 200) {

                            InputStream is = connection.getInputStream();
                            bufferedReader = new BufferedReader(new InputStreamReader(is));
                            StringBuilder response = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                response.append(line);
                            }
                            response.toString();
                            // break leaves the loop only after a 200 reply. A non-200 reply or an
                            // exception moves straight on to the next attempt, and the finally
                            // block runs before each exit or retry.
                            break;
                        }
                    } catch (Exception e) {
                        // The exception is only printed; the loop continues while attempts remain.
                        e.printStackTrace();
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                        if (printWriter != null) {
                            printWriter.close();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Same three-attempt upload as the overload above, except that appName is sent in the appname
     * field instead of an empty string.
     */
    public static void sendLog(final String path, final int channelid, final String adid, final String appid, final String developerid,
                               final int mediumid, final boolean isGame, final boolean ish5game, final String appName, final String gameusername, final String gameId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 最多请求3次，成功即停止
                for (int i = 0; i < 3; i++) {
                    HttpURLConnection connection = null;
                    java.io.PrintWriter printWriter = null;
                    BufferedReader bufferedReader = null;
                    try {
                        String sRequestBpdy = "";

                        // appName is the only value this overload adds to what the other sendLog
                        // sends.
                        sRequestBpdy = joinPath(channelid, adid, appid, developerid, mediumid, isGame, ish5game, appName, gameusername, gameId);

                        URL url = new URL(path);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("POST");
                        connection.setConnectTimeout(8 * 1000);
                        connection.setReadTimeout(8 * 1000);
                        connection.setRequestProperty("Connection", "Keep-Alive");
                        connection.setRequestProperty("Charset", "UTF-8");
                        connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        connection.connect();

                        printWriter = new java.io.PrintWriter(connection.getOutputStream());
                        printWriter.write(sRequestBpdy);
                        printWriter.flush();

                        if (connection.getResponseCode() == 200) {

                            InputStream is = connection.getInputStream();
                            bufferedReader = new BufferedReader(new InputStreamReader(is));
                            StringBuilder response = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                response.append(line);
                            }
                            response.toString();
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                        if (printWriter != null) {
                            printWriter.close();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Posts the joinApiPath body to path on a new thread and, on a 200 reply, sends handler a what
     * 100 message with the response text. A non-200 status, an exception or a null handler sends
     * no message at all, so the caller hears nothing in those cases.
     */
    public static void getAPIinfo(final String path, final int channelid, final String adid,
                                  final String appid, final String developerid, final int mediumid,
                                  final boolean isGame, final boolean ish5game, final Handler handler) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                java.io.PrintWriter printWriter = null;
                BufferedReader bufferedReader = null;
                try {
                    String sRequestBpdy = "";

                    // joinApiPath adds location, Wi-Fi SSID and a 640 x 300 ad size to the device
                    // fields. Malformed coordinate text or a bad appid throws here and ends in the
                    // catch with nothing sent.
                    sRequestBpdy = joinApiPath(channelid, adid, appid, developerid, mediumid, isGame, ish5game);
                    URL url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    // 80 * 1000 = 80000 ms, ten times the 8 s limit used by sdkInit and sendLog.
                    connection.setConnectTimeout(80 * 1000);
                    connection.setReadTimeout(80 * 1000);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.connect();

                    printWriter = new java.io.PrintWriter(connection.getOutputStream());
                    printWriter.write(sRequestBpdy);
                    printWriter.flush();

                    if (connection.getResponseCode() == 200) {

                        InputStream is = connection.getInputStream();
                        bufferedReader = new BufferedReader(new InputStreamReader(is));
                        StringBuilder response = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            response.append(line);
                        }
                        // The null check only guards delivery; the request is still made and its
                        // reply read when handler is null.
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(100, response.toString()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (printWriter != null) {
                        printWriter.close();
                    }
                }
            }
        }).start();

    }

    /**
     * Builds the JSON body for sdkInit, getSDKInfo and sendLog from the arguments, DeviceUtil
     * readings and stored values. Only JSONException is caught, so a NumberFormatException from
     * Long.valueOf(appid), for appid "abc" or null, propagates to the caller.
     */
    public static String joinPath(int channelid, String adid,
                                  String appid, String developerid, int mediumid, boolean isGame, boolean isH5Game, String appName, String gameusername, String gameId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The ad size is sent as 0 x 0 here, while joinApiPath and getErrorBody send 640 x
            // 300.
            jsonObject.put("adheight", 0);
            jsonObject.put("adwith", 0);
            // org.json removes a key when it is put with a null value, so a null adid,
            // developerid, appName, gameusername or gameId leaves that key out instead of sending
            // null.
            jsonObject.put("adid", adid);
            jsonObject.put("androidid", DeviceUtil.getAndroidId());
            // appid is sent as a JSON number: "12345" becomes 12345 and "007" becomes 7.
            jsonObject.put("appid", Long.valueOf(appid));
            jsonObject.put("appv", DeviceUtil.getAppVersionName());
            jsonObject.put("apt", 1);
            jsonObject.put("brand", DeviceUtil.getDeviceBrand());
            // A negative channelid, for example -1, leaves the key out. 0 and above are sent as
            // numbers.
            if (channelid >= 0) {
                jsonObject.put("channelid", channelid);
            }
            jsonObject.put("developerid", developerid);
            jsonObject.put("imei", DeviceUtil.getImei());
            jsonObject.put("imsi", DeviceUtil.getImsi());
            jsonObject.put("ip", DeviceUtil.getLocalIpAddress());
            jsonObject.put("mac", DeviceUtil.getWlanMacAddress());
            jsonObject.put("model", DeviceUtil.getDeviceModel());
            jsonObject.put("nets", DeviceUtil.getNetworkType());
            jsonObject.put("os", "android");
            jsonObject.put("osversion", DeviceUtil.getOsVersion());
            // pn carries the same getDeviceModel value as model.
            jsonObject.put("pn", DeviceUtil.getDeviceModel());
            // 1920 and 1080 are the defaults handed to DeviceUtil.getInt together with the
            // stored-size keys from ApiConfig.
            jsonObject.put("screenheight", DeviceUtil.getInt(ApiConfig.phoneHeightKey, 1920));
            jsonObject.put("screenwith", DeviceUtil.getInt(ApiConfig.phoneWidthKey, 1080));
            // Seconds since the epoch by integer division: 1,700,000,000,999 ms becomes
            // 1,700,000,000.
            jsonObject.put("timestamp", System.currentTimeMillis() / 1000);
            // User agent and OAID are read from DeviceUtil storage, with "" as the default passed
            // in.
            jsonObject.put("user_agent", DeviceUtil.getString(DeviceUtil.userAgentKey, ""));
            jsonObject.put("devicetype", DeviceUtil.getDeviceType());
            jsonObject.put("operator", DeviceUtil.getCarrierName());
            jsonObject.put("packagenames", DeviceUtil.getPackageName());
            jsonObject.put("sdkversion", DeviceUtil.getSdkVersion());
            jsonObject.put("oaid", DeviceUtil.getString(ApiConfig.oaidKey, ""));
            jsonObject.put("appname", appName);
            // mediumid is sent only when isGame is true, and ish5game only when it is true, so the
            // body never contains ish5game false.
            if (isGame) {
                jsonObject.put("mediumid", mediumid);
            }
            if (isH5Game) {
                jsonObject.put("ish5game", isH5Game);
            }
            // Empty strings, as sdkInit and getSDKInfo pass, are sent as "" rather than omitted.
            jsonObject.put("gameusername", gameusername);
            jsonObject.put("gameid", gameId);
            // srcflag is the fixed string "sdk" in all three device bodies.
            jsonObject.put("srcflag", "sdk");
            DeviceUtil.getLocationCoordinates();
            Log.d("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The values go as they are: an appname of "My Game" is sent as "My Game".
        return jsonObject.toString();
    }

    /**
     * Builds the ad request body for getAPIinfo. It holds the joinPath device fields with a 640 x
     * 300 ad size, plus deviceid, location, Wi-Fi SSID, videoprefetch and llt. It leaves out
     * appname, gameusername and gameid.
     */
    public static String joinApiPath(int channelid, String adid,
                                     String appid, String developerid, int mediumid, boolean isGame, boolean isH5Game) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Whole minutes since the epoch, taken before the fields are gathered so that llt
            // below can measure how many minutes the build spanned.
            long sTime = System.currentTimeMillis() / 1000 / 60;
            // getLocationCoordinates is called here and again below, and the split uses the second
            // result. A null return throws NullPointerException at equals, which escapes because
            // only JSONException is caught.
            String locationText = DeviceUtil.getLocationCoordinates();
            String[] location = null;
            // The parsing below needs text shaped like "116.40,39.90_g". That splits into
            // ["116.40,39.90", "g"], which gives longitude "116.40", latitude "39.90" and llp "g".
            if (!locationText.equals("")) {
                location = DeviceUtil.getLocationCoordinates().split("_");
            }
            jsonObject.put("adheight", 640);
            jsonObject.put("adid", adid);
            jsonObject.put("adwith", 300);
            jsonObject.put("androidid", DeviceUtil.getAndroidId());
            jsonObject.put("appid", Long.valueOf(appid));
            jsonObject.put("appv", DeviceUtil.getAppVersionName());
            jsonObject.put("apt", 1);
            jsonObject.put("brand", DeviceUtil.getDeviceBrand());
            if (channelid >= 0) {
                jsonObject.put("channelid", channelid);
            }
            jsonObject.put("developerid", developerid);
            jsonObject.put("imei", DeviceUtil.getImei());
            jsonObject.put("imsi", DeviceUtil.getImsi());
            jsonObject.put("ip", DeviceUtil.getLocalIpAddress());
            jsonObject.put("mac", DeviceUtil.getWlanMacAddress());
            jsonObject.put("model", DeviceUtil.getDeviceModel());
            jsonObject.put("nets", DeviceUtil.getNetworkType());
            jsonObject.put("os", "android");
            jsonObject.put("osversion", DeviceUtil.getOsVersion());
            jsonObject.put("pn", DeviceUtil.getDeviceModel());
            jsonObject.put("screenheight", DeviceUtil.getInt(ApiConfig.phoneHeightKey, 1920));
            jsonObject.put("screenwith", DeviceUtil.getInt(ApiConfig.phoneWidthKey, 1080));
            jsonObject.put("timestamp", System.currentTimeMillis() / 1000);
            jsonObject.put("user_agent", DeviceUtil.getString(DeviceUtil.userAgentKey, ""));
            // deviceid repeats the getImei value already sent under imei.
            jsonObject.put("deviceid", DeviceUtil.getImei());
            jsonObject.put("devicetype", DeviceUtil.getDeviceType());
            jsonObject.put("operator", DeviceUtil.getCarrierName());
            jsonObject.put("packagenames", DeviceUtil.getPackageName());
            jsonObject.put("sdkversion", DeviceUtil.getSdkVersion());
            jsonObject.put("oaid", DeviceUtil.getString(ApiConfig.oaidKey, ""));

            // Text missing the comma or the underscore throws ArrayIndexOutOfBoundsException,
            // which escapes this method. "116.40_g" fails at [1] of the comma split, and
            // "116.40,39.90" fails at location[1].
            if (location != null) {
                String longitude = location[0].split(",")[0];
                String latitude = location[0].split(",")[1];
                String llp = location[1];
                // Found coordinates are sent as JSON strings, while the fallback sends the numbers
                // 0 and 0, so the same keys can carry two JSON types.
                jsonObject.put("longitude", longitude);
                jsonObject.put("latitude", latitude);
                jsonObject.put("llp", llp);
            } else {
                jsonObject.put("longitude", 0);
                jsonObject.put("latitude", 0);
                jsonObject.put("llp", "g");
            }
            // The Wi-Fi SSID is sent as DeviceUtil reports it; videoprefetch below is always true.
            jsonObject.put("ssid", DeviceUtil.getWifiSsid());
            jsonObject.put("videoprefetch", true);
            if (isGame) {
                jsonObject.put("mediumid", mediumid);
            }
            if (isH5Game) {
                jsonObject.put("ish5game", isH5Game);
            }

            // Whole minutes between start and end of the build, sent as a string. It is normally
            // "0", and "1" if the build crosses a minute boundary, for example starting in minute
            // 28333333 and ending in 28333334.
            jsonObject.put("llt", (System.currentTimeMillis() / 1000 / 60 - sTime) + "");
            jsonObject.put("srcflag", "sdk");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 依次请求回调地址列表
     */
    public static void sendCallList(List<String> ccmList) {
        // Each URL gets its own thread, started in list order. The requests then run at the same
        // time, can finish in any order and report nothing back. A null list throws
        // NullPointerException on the calling thread, and an empty list starts no thread.
        for (int i = 0; i < ccmList.size(); i++) {
            // The index is copied into a final local for the Runnable. The list itself is read by
            // each thread when it runs, not at this point.
            final int finalI = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    java.io.PrintWriter printWriter = null;
                    BufferedReader bufferedReader = null;
                    try {
                        // DeviceUtil.replaceClickMacros rewrites the stored URL before it is
                        // parsed. A result that is not a valid URL throws MalformedURLException,
                        // which is caught and printed.
                        URL url = new URL(DeviceUtil.replaceClickMacros(ccmList.get(finalI)));
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");

                        // setUseCaches(false) makes each call reach the network instead of a
                        // cached reply. Both timeouts are 10 * 1000 = 10000 ms.
                        connection.setUseCaches(false);
                        connection.setConnectTimeout(10 * 1000);
                        connection.setReadTimeout(10 * 1000);

                        // Read the response
                        bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(),"utf-8"));
                        // The body is read into strBuf and then dropped; only making the request
                        // matters here.
                        StringBuffer strBuf = new StringBuffer();
                        String str = null;
                        while ((str = bufferedReader.readLine()) != null) {
                            strBuf.append(str);
                        }

                        // The status value is not used. A reply of 400 or above has already thrown
                        // from getInputStream before this point.
                        connection.getResponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                        if (printWriter != null) {
                            printWriter.close();
                        }
                    }
                }
            }).start();
        }

    }

    /**
     * 上传错误日志
     */
    public static void sendErrorLog(final String path, String errorexception) {
        // Fills every other field with placeholders. channelid 0 is still sent because it is not
        // negative. adid, appid, developerid, json and channledata are all "0". mediumid -1 with
        // isGame false means mediumid is left out, and appid "0" becomes the number 0 in
        // getErrorBody.
        sendErrorLog(path, 0, "0",
                "0", "0",
                -1, false, false,
                "0", "0", errorexception);
    }

    /**
     * 上传错误日志
     */
    public static void sendErrorLog(final String path, final int channelid, final String adid,
                                    final String appid, final String developerid, final int mediumid,
                                    final boolean isGame, final boolean ish5game, final String json, final String channledata, final String errorexception) {

        // Posts the getErrorBody report to path once, on a new thread, with 80000 ms timeouts. A
        // 200 reply is read and discarded, other outcomes are only printed, no attempt is retried
        // and the caller is told nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                java.io.PrintWriter printWriter = null;
                BufferedReader bufferedReader = null;
                try {
                    // Built inside the try, so a non-numeric appid or malformed coordinate text
                    // ends in the catch and no request is made.
                    String sRequestBpdy = getErrorBody(channelid, adid,
                            appid, developerid,
                            mediumid, isGame, ish5game, json, channledata, errorexception);
                    URL url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(80 * 1000);
                    connection.setReadTimeout(80 * 1000);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.connect();

                    printWriter = new java.io.PrintWriter(connection.getOutputStream());
                    printWriter.write(sRequestBpdy);
                    printWriter.flush();

                    if (connection.getResponseCode() == 200) {

                        InputStream is = connection.getInputStream();
                        bufferedReader = new BufferedReader(new InputStreamReader(is));
                        StringBuilder response = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            response.append(line);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (printWriter != null) {
                        printWriter.close();
                    }
                }
            }
        }).start();
    }

    /**
     * Builds the same fields as joinApiPath plus json, channledata and errorexception, the
     * exception text as given.
     */
    public static String getErrorBody(int channelid, String adid,
                                      String appid, String developerid, int mediumid, boolean isGame, boolean isH5Game, String json, String channledata, String errorexception) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Minute stamp for llt, computed the same way as in joinApiPath, so llt is normally
            // "0".
            long sTime = System.currentTimeMillis() / 1000 / 60;
            String locationText = DeviceUtil.getLocationCoordinates();
            String[] location = null;
            // Same two calls to getLocationCoordinates as in joinApiPath, with the same
            // NullPointerException on a null result.
            if (!locationText.equals("")) {
                location = DeviceUtil.getLocationCoordinates().split("_");
            }
            jsonObject.put("adheight", 640);
            jsonObject.put("adid", adid);
            jsonObject.put("adwith", 300);
            jsonObject.put("androidid", DeviceUtil.getAndroidId());
            jsonObject.put("appid", Long.valueOf(appid));
            jsonObject.put("appv", DeviceUtil.getAppVersionName());
            jsonObject.put("apt", 1);
            jsonObject.put("brand", DeviceUtil.getDeviceBrand());
            if (channelid >= 0) {
                jsonObject.put("channelid", channelid);
            }
            jsonObject.put("developerid", developerid);
            jsonObject.put("imei", DeviceUtil.getImei());
            jsonObject.put("imsi", DeviceUtil.getImsi());
            jsonObject.put("ip", DeviceUtil.getLocalIpAddress());
            jsonObject.put("mac", DeviceUtil.getWlanMacAddress());
            jsonObject.put("model", DeviceUtil.getDeviceModel());
            jsonObject.put("nets", DeviceUtil.getNetworkType());
            jsonObject.put("os", "android");
            jsonObject.put("osversion", DeviceUtil.getOsVersion());
            jsonObject.put("pn", DeviceUtil.getDeviceModel());
            jsonObject.put("screenheight", DeviceUtil.getInt(ApiConfig.phoneHeightKey, 1920));
            jsonObject.put("screenwith", DeviceUtil.getInt(ApiConfig.phoneWidthKey, 1080));
            jsonObject.put("timestamp", System.currentTimeMillis() / 1000);
            jsonObject.put("user_agent", DeviceUtil.getString(DeviceUtil.userAgentKey, ""));
            jsonObject.put("deviceid", DeviceUtil.getImei());
            jsonObject.put("devicetype", DeviceUtil.getDeviceType());
            jsonObject.put("operator", DeviceUtil.getCarrierName());
            jsonObject.put("packagenames", DeviceUtil.getPackageName());
            // json and channledata are stored as strings. A JSON text passed as json therefore
            // arrives quoted and escaped: {"a":1} becomes "{\"a\":1}".
            jsonObject.put("json", json);
            jsonObject.put("channledata", channledata);
            jsonObject.put("errorexception", errorexception);
            jsonObject.put("sdkversion", DeviceUtil.getSdkVersion());
            jsonObject.put("oaid", DeviceUtil.getString(ApiConfig.oaidKey, ""));
            // Coordinates are parsed exactly as in joinApiPath, with the same exceptions for text
            // lacking a comma or an underscore.
            if (location != null) {
                String longitude = location[0].split(",")[0];
                String latitude = location[0].split(",")[1];
                String llp = location[1];
                jsonObject.put("longitude", longitude);
                jsonObject.put("latitude", latitude);
                jsonObject.put("llp", llp);
            } else {
                jsonObject.put("longitude", 0);
                jsonObject.put("latitude", 0);
                jsonObject.put("llp", "g");
            }
            jsonObject.put("ssid", DeviceUtil.getWifiSsid());
            jsonObject.put("videoprefetch", true);
            // Same optional mediumid and ish5game rule as the other bodies: each is added only
            // when its flag is true.
            if (isGame) {
                jsonObject.put("mediumid", mediumid);
            }
            if (isH5Game) {
                jsonObject.put("ish5game", isH5Game);
            }

            jsonObject.put("llt", (System.currentTimeMillis() / 1000 / 60 - sTime) + "");
            jsonObject.put("srcflag", "sdk");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Parses location on the calling thread, then starts a GET thread only when
     * getLocationCoordinates returned non-null text. On a 200 reply handler gets a message with
     * the caller's what and the response text. In every other case no message is sent.
     */
    public static void getball(final String path, final String appId, final Handler handler, final int what) {
        try {
            String locationText = DeviceUtil.getLocationCoordinates();
            String[] location = null;
            // A null location text ends the method with no request and no message.
            if (locationText != null) {
                if (!locationText.equals("")) {
                    location = DeviceUtil.getLocationCoordinates().split("_");
                }
                // appId and the coordinates are appended without URL encoding, giving for example
                // path + "?appid=42&longitude=116.40&latitude=39.90". With empty location text
                // only "?appid=42" is sent.
                String finalBody = "?appid=" + appId;
                if (location != null) {
                    // Text with no underscore, such as "116.40,39.90", returns before any request.
                    // Text with an underscore but no comma throws at [1] below, and the outer
                    // catch prints it.
                    if (location.length < 2) {
                        return;
                    }
                    String longitude = location[0].split(",")[0];
                    String latitude = location[0].split(",")[1];
                    finalBody = finalBody + "&longitude=" + longitude
                            + "&latitude=" + latitude;
                }
                // Copied into a final local so the Runnable can capture it.
                final String body = finalBody;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection connection = null;
                        java.io.PrintWriter printWriter = null;
                        BufferedReader bufferedReader = null;
                        try {
                            // Both timeouts below are 10000 ms and caching is off, as in
                            // sendCallList.
                            URL url = new URL(path + body);
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setRequestMethod("GET");

                            connection.setUseCaches(false);
                            connection.setConnectTimeout(10 * 1000);
                            connection.setReadTimeout(10 * 1000);

                            // Read the response
                            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                            StringBuffer strBuf = new StringBuffer();
                            String str = null;
                            while ((str = bufferedReader.readLine()) != null) {
                                strBuf.append(str);
                            }

                            // The status is checked after the body is read. Replies of 400 or
                            // above already threw from getInputStream, so this filters only
                            // non-200 statuses below 400.
                            if (connection.getResponseCode() == 200) {
                                handler.sendMessage(handler.obtainMessage(what, strBuf.toString()));
                                // return inside the try still runs the finally block before the
                                // thread ends.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                            if (printWriter != null) {
                                printWriter.close();
                            }
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads and decodes an image on a worker thread, then on the view's UI thread sets it and
     * resizes the view to width x height pixels. No timeouts are set on this connection, unlike
     * the other requests.
     */
    public static void getImageBitmap(final String url, final ImageView imageView, final int width, final int height) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imgUrl = null;
                try {
                    // Only MalformedURLException and IOException are caught below; in those cases
                    // the view is left unchanged.
                    imgUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) imgUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null when the bytes do not form an image.
                    // setImageBitmap(null) then clears the view while the resize below still
                    // happens.
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // post runs the Runnable on the thread that owns imageView, since views may
                    // only be changed there.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                            // getLayoutParams has the static type ViewGroup.LayoutParams, so this
                            // constructor copies only width and height. RelativeLayout rules and
                            // margins from the old params are dropped.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageView.getLayoutParams());
                            // Values are raw pixels, as LayoutParams expects; the caller converts
                            // any dp values first.
                            layoutParams.height = height; // 设置图片的高度
                            layoutParams.width = width; // 设置图片的宽度
                            imageView.setLayoutParams(layoutParams);

                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
    /**
     * Same download as the overload above, but it only sets the bitmap and leaves the view's size
     * and layout params as they are.
     */
    public static void getImageBitmap(final String url, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imgUrl = null;
                try {
                    imgUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) imgUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // A null result from decodeStream clears the image, as in the overload above.
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /** 游戏名称的获取*/
    public static void getGameTiele(final String path, final String deviceid, final String appid,
                                    final String model, final Context context, final YtHttpNetListener ytHttpNetListener){
        // Posts the deviceid, appid and model body from gameTitlejoinPath through getHttp on a new
        // thread and forwards the outcome on the UI thread. context has to be an Activity.
        // Otherwise the cast throws ClassCastException, the inner catch prints it and the listener
        // is never called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    String sRequestBpdy4 = gameTitlejoinPath(deviceid, appid, model);
                    // getHttp runs synchronously on this worker thread, so these callbacks start
                    // here and switch to the UI thread through runOnUiThread.
                    getHttp(url, sRequestBpdy4, "POST", new YtHttpNetListener() {
                        @Override
                        public void onNetSuccess(final String result) {
                            try{
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ytHttpNetListener.onNetSuccess(result);
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onNetFailure() {
                            try{
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ytHttpNetListener.onNetFailure();
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** 获取游戏列表*/
    public static void getGameList(final String path, final String token, final String appid,
                                   final Context context, final YtHttpNetListener ytHttpNetListener){
        // Sends a GET with token and appid appended to the query without URL encoding, for example
        // path + "?token=abc&appid=42". Success reaches the listener on context's UI thread, but
        // onNetFailure is called directly on this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(path + "?token=" + token + "&appid=" + appid);
                    getHttp(url, "", "GET", new YtHttpNetListener() {
                        @Override
                        public void onNetSuccess(final String result) {
                            try{
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ytHttpNetListener.onNetSuccess(result);
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNetFailure() {
                            try{
                                // Called on the worker thread that ran getHttp, not through
                                // runOnUiThread.
                                ytHttpNetListener.onNetFailure();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** 获取游戏广告名列表*/
    public static void getGameIdsGson(final String path, final String appid,
                                      final String ids, final Context context, final YtHttpNetListener ytHttpNetListener){
        // Posts the appid and ids body from gameIdsJoinPath and forwards both outcomes to
        // context's UI thread. context has to be an Activity for either callback to reach
        // ytHttpNetListener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    String sRequestBpdy4 = gameIdsJoinPath(appid, ids);
                    getHttp(url, sRequestBpdy4, "POST", new YtHttpNetListener() {
                        @Override
                        public void onNetSuccess(final String result) {
                            try{
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ytHttpNetListener.onNetSuccess(result);
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNetFailure() {
                            try{
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ytHttpNetListener.onNetFailure();
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 网络请求
     */
    public static void getHttp(URL url, String sRequestBpdy4, String httpType, YtHttpNetListener netListener) {
        // Makes one blocking request on the calling thread, so Android forbids it on the main
        // thread; callers in this class wrap it in a new Thread. A 200 reply calls onNetSuccess
        // with the joined response text, and any other status or exception calls onNetFailure. An
        // exception thrown by onNetSuccess itself also reaches the catch, which then calls
        // onNetFailure as well.
        HttpURLConnection connection = null;
        java.io.PrintWriter printWriter = null;
        BufferedReader bufferedReader = null;
        try {

            connection = (HttpURLConnection) url.openConnection();
            // Any value other than exactly "GET", such as "get" or "PUT", is sent as a POST with
            // the body. A null httpType throws here and is reported through onNetFailure.
            if (httpType.equals("GET")) {
                connection.setRequestMethod(httpType);

                // GET sends no body and sets no Content-Type. The connection opens implicitly when
                // getResponseCode is called below.
                connection.setUseCaches(false);
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
            } else {
                connection.setRequestMethod("POST");
                // The POST branch uses the same 8000 ms limits and headers as sdkInit.
                connection.setConnectTimeout(8 * 1000);
                connection.setReadTimeout(8 * 1000);
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.connect();

                // Written with the platform default charset, UTF-8 on Android.
                printWriter = new java.io.PrintWriter(connection.getOutputStream());
                printWriter.write(sRequestBpdy4);
                printWriter.flush();
            }
            // Any status other than 200 goes to onNetFailure; return still runs the finally block.
            if (connection.getResponseCode() != 200) {
                netListener.onNetFailure();
                return;
            }
            // Here the reply is decoded as UTF-8 explicitly, while the earlier POST methods rely
            // on the default charset.
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
            // Called on the calling thread before the finally block releases the connection.
            netListener.onNetSuccess(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
            netListener.onNetFailure();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }
    }

    /** 游戏名称的上传参数拼接*/
    public static String gameTitlejoinPath(String deviceid, String appid, String model) {
        // Builds the game title body. appid stays a JSON string here, whereas joinPath sends it as
        // a number.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceid", deviceid);
            jsonObject.put("appid", appid);
            jsonObject.put("model", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // replaceAll removes every space, including spaces inside values: model "Pixel 7" is sent
        // as "Pixel7". Android's JSONObject.toString adds no spaces of its own, so only spaces in
        // values change.
        return jsonObject.toString().replaceAll(" ", "");
    }

    /** 游戏名称广告ID组拼接*/
    public static String gameIdsJoinPath(String appid, String sgameadids){
        // Builds the body for getGameIdsGson. src is always "SDK", and ids is sent as one string,
        // not as a JSON array.
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("appid", appid);
            jsonObject.put("ids", sgameadids);
            jsonObject.put("src", "SDK");
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Spaces are stripped the same way: ids "1, 2, 3" is sent as "1,2,3".
        return jsonObject.toString().replaceAll(" ", "");
    }
}
