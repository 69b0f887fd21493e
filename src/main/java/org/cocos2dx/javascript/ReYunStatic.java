/*
 * Static wrappers that forward account and payment events to the Tracking SDK, logging each call
 * first. initSDK registers the app key with the fixed channel id "_default_" and should run before
 * the others.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.lib.EventUtils;

public class ReYunStatic {
    public static String appkey = "YOUR_REYUN_APPKEY";

    public static void initSDK(Context context){
        Tracking.initWithKeyAndChannelId(context, appkey, "_default_");
    }

    public static void callLogin(String accountId){
        Log.e("xxx", "callLogin "+ accountId );
        Tracking.setLoginSuccessBusiness(accountId);
    }

    /**
     * Registration is reported and then also counted as a login. A separate register event with
     * method "mobile" goes to EventUtils.
     */
    public static void callReg(String accountId){
        Log.e("xxx", "callReg "+ accountId );

        Tracking.setRegisterWithAccountID(accountId);
        Tracking.setLoginSuccessBusiness(accountId);

        EventUtils.setRegister("mobile", true);
    }

    public static void callExit(){
        Log.e("xxx", "callExit " );
        Tracking.exitSdk();
    }
    public static void setPayment(){
        Log.e("xxx", "payStatistics " );
        // Takes no arguments, so every call reports the same fixed transaction values.
        Tracking.setPayment("0062001242", "alipay", "CNY", 1000);
    }

    public static String getIMEI(){
        Log.e("xxx", "getIMEI " );
        return Tracking.getDeviceId();
    }

}
