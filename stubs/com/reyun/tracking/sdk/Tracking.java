/*
 * Stand-in for the ReYun tracking SDK's com.reyun.tracking.sdk.Tracking: logs each call; the device
 * id is the Android id of the context given to init.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class Tracking {
    private static final String TAG = "ReYun";
    private static Context context;

    /**
     * Each method here only logs its call, while the ReYun SDK sends the events to its servers;
     * init keeps the application context only for getDeviceId.
     */
    public static void initWithKeyAndChannelId(Context ctx, String appKey, String channelId) {
        context = ctx.getApplicationContext();
        Log.d(TAG, "initWithKeyAndChannelId appKey=" + appKey + " channelId=" + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, int amount) {
        Log.d(TAG, "setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void exitSdk() {
        Log.d(TAG, "exitSdk");
    }

    public static String getDeviceId() {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
