/*
 * Connects JS to the WeChat SDK for login requests and image sharing, and sends answers back to JS
 * through evalString on the GL thread. init must run first with the activity. Each entry point
 * recreates the IWXAPI for the app ID it is given and checks that WeChat is installed and supports
 * the API before sending anything. Sharing downloads the image synchronously on the calling
 * thread, decodes it and sends it to a chat session. compressByQuality is a standalone helper that
 * searches for a JPEG quality that fits a byte limit.
 */
package org.cocos2dx.javascript;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.qq.e.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLogin {

    public static final int WECHAT_LOGIN_CB = 1;
    public static final int WECHAT_SHARE_CB = 2;

    /**
     * The last app ID given; sendAutoReq's UI-thread task reads it when it runs, so a newer call
     * made before then changes the ID used.
     */
    public static String mAppID = "";

    /**
     * callbackLua acts only while this is above 0 and then sets it back to -1, so each handler
     * gets one answer.
     */
    public static int mHandlerID = -1;
    public static IWXAPI wxapi = null;
    public static AppActivity mActivity = null;

    public static void init(AppActivity act) {
        mActivity = act;
    }

    /**
     * Builds a fresh IWXAPI on every call, with signature checking on, and registers the app ID
     * with WeChat.
     */
    public static void initByWechatID(String appid) {
        wxapi = WXAPIFactory.createWXAPI(mActivity, appid, true);
        wxapi.registerApp(appid);
    }

    /**
     * Returns 1 only when WeChat is installed and supports the API; otherwise it shows a toast and
     * returns 0. It also replaces wxapi through initByWechatID.
     */
    public static int isWXAppInstalled(String appID) {
        initByWechatID(appID);

        if (!wxapi.isWXAppInstalled()) {
            //提醒用户没有安装微信
            showToast("未安装微信哦！");
        } else if (!wxapi.isWXAppSupportAPI()) {
            showToast("请先更新微信应用");
        } else {
            return 1;
        }

        return 0;
    }

    // JS calls in on the GL thread, which has no Looper: a Toast needs the UI thread.
    private static void showToast(final String text) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }


    public static void sendAutoReq(String appID) {

        mAppID = appID;
        Log.v("WeiChatLogin", "login-------------appID = " + appID);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isWXAppInstalled below calls initByWechatID again, so the API object is created
                // twice per login.
                initByWechatID(mAppID);

                if (isWXAppInstalled(mAppID) == 0) {
                    return;
                }


                Log.v("WeiChatLogin", "login-------------");

                SendAuth.Req req = new SendAuth.Req();
                // userinfo scope asks for profile access; the state string is returned unchanged
                // in WeChat's response.
                req.scope = "snsapi_userinfo";
                req.state = "weichat_sdk";
                wxapi.sendReq(req);
            }
        });
    }


    public static void callbackLua(final String code) {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (mHandlerID > 0) {
                    String ret = "";

                    try {
                        JSONObject retStr = new JSONObject();
                        if (code != null) {
                            // For example, code "abc" gives {"status":0,"code":"abc"}, and a null
                            // code gives {"status":1}.
                            retStr.put("status", 0).put("code", code);
                        } else {
                            retStr.put("status", 1);
                        }
                        ret = retStr.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e("xxx", "ret== " + ret);

                    mHandlerID = -1;
                }
            }
        });
    }

    /**
     * Wraps key and data in double quotes inside a JavaCallJsManager.JavaCall script and runs it
     * on the GL thread, where the JS engine lives.
     */
    public static void JavaCallJsBack(final String key, final String data) {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                Cocos2dxJavascriptJavaBridge.evalString(
                        String.format("JavaCallJsManager.JavaCall(\"%s\",\"%s\")", key, data));
            }
        });

    }


    //========================分享==============================
    public static void weChatShare(String key, String title, String des, String url, String appID) {

        mAppID = appID;
        Log.v("WeiChatLogin", "   title==" + title + "   url==" + url + "   appID==" + appID);


        String subject = "红包天天抢，抢到即可提现！";

        String app_name = mActivity.getResources().getString(R.string.app_name);
        // Only a "%s" after the first character is filled, so "Play %s now" becomes "Play " plus
        // the app name plus " now".
        if (title.indexOf("%s") > 0) {
            title = String.format(title, app_name);
        }



        if (subject.indexOf("%s") > 0) {
            subject = String.format(subject, app_name);
        }

        initByWechatID(mAppID);
        Log.v("WeiChatLogin", "111");
        if (isWXAppInstalled(appID) == 0) {
            return;
        }

        Log.v("WeiChatLogin", "222");

        // Blocks on the network on whichever thread called weChatShare; any failure gives null,
        // and the share is dropped without notice.
        byte[] imageBytes = getHtmlByteArray(url);
        if (imageBytes == null) {
            return;
        }
        // The message carries both the decoded bitmap and the raw downloaded bytes.
        Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        WXImageObject imgObj = new WXImageObject(bmp);
        imgObj.imageData = imageBytes;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The bitmap is recycled before the request is sent; the byte data set above stays in the
        // message.
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = 0; // WXSceneSession
        wxapi.sendReq(req);
        Log.v("WeiChatLogin", "333");

    }

    /**
     * Appends the current millisecond count to the type, for example "img" followed by that
     * number, so requests made in different milliseconds get distinct IDs.
     */
    private static String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns the body only for status 200; otherwise inStream stays null and inputStreamToByte
     * returns null. The connection is closed after the body is read.
     */
    public static byte[] getHtmlByteArray(final String URL) {
        URL url;
        HttpURLConnection conn = null;
        InputStream inStream = null;
        try {
            url = new URL(URL);
            conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == 200)
                inStream = conn.getInputStream();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] data = inputStreamToByte(inStream);
        if (conn != null) {
            conn.disconnect();
        }

        return data;
    }

    /**
     * Reads one byte at a time until -1. Any exception, including the NullPointerException from a
     * null stream, returns null and drops the partial data. The input stream is left open.
     */
    public static byte[] inputStreamToByte(InputStream is) {
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();

            int ch;
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();
            return imgdata;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the quality-100 JPEG when it fits within maxByteSize; otherwise it tries quality 0
     * and then searches between the two.
     */
    public static byte[] compressByQuality(Bitmap src, long maxByteSize, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] result;
        if (baos.size() <= maxByteSize) {
            result = baos.toByteArray();
        } else {
            // Find the lowest scale position (in the range [0,100]) whose bytes
            // of the compressed bitmap is not bigger than maxByteSize using the
            // dichotomy.
            baos.reset();
            src.compress(Bitmap.CompressFormat.JPEG, 0, baos);
            // When even quality 0 reaches the limit, that smallest output is returned although it
            // may exceed maxByteSize.
            if (baos.size() >= maxByteSize) {
                result = baos.toByteArray();
            } else {
                int st = 0;
                int end = 100;
                int mid = 0;
                // Binary search on quality. With a limit of 50000, if quality 50 gives 40000 then
                // st becomes 51, and if 75 then gives 60000, end becomes 74. It stops when st
                // meets end or a size equals the limit exactly.
                while (st < end) {
                    mid = (st + end) / 2;
                    baos.reset();
                    src.compress(Bitmap.CompressFormat.JPEG, mid, baos);
                    int len = baos.size();
                    if (len == maxByteSize) {
                        break;
                    } else if (len > maxByteSize) {
                        end = mid - 1;
                    } else {
                        st = mid + 1;
                    }
                }
                // This holds only when the last step lowered end, meaning the bytes in baos came
                // from a quality that was too large, so the image is compressed again at st.
                if (end == mid - 1) {
                    baos.reset();
                    src.compress(Bitmap.CompressFormat.JPEG, st, baos);
                }
                result = baos.toByteArray();
            }
        }
        // The source is recycled only on request and if not already recycled; callers must not use
        // it afterwards.
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return result;
    }

}
