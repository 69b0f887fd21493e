/*
 * Stand-in for the OneWay ad SDK's mobi.oneway.export.Ad.OWRewardedAd (rewarded): init loads once
 * OnewaySdk.configure was given a publish id, and the SDK keeps the ad ready from then on; show
 * plays show -> finish (COMPLETED) -> close. All callbacks on the main thread.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import standin.AdPlaceholder;

public class OWRewardedAd {
    private static final String TAG = "rewarded";
    private static OWRewardedAdListener listener;
    private static boolean ready;

    public static void init(Activity activity, OWRewardedAdListener adListener) {
        listener = adListener;
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (!AdPlaceholder.hasId(OnewaySdk.publishId)) {
                    listener.onSdkError(OnewaySdkError.INITIALIZE_FAILED, "publish id is empty");
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onSdkError(OnewaySdkError.SHOW_ERROR, "ad not ready");
                    return;
                }
                listener.onAdShow(TAG);
                listener.onAdFinish(TAG, OnewayAdCloseType.COMPLETED, "completed");
                listener.onAdClose(TAG, OnewayAdCloseType.COMPLETED);
            }
        });
    }
}
