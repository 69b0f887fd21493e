/*
 * Stand-in for the OneWay ad SDK's mobi.oneway.export.Ad.OWInterstitialImageAd (interstitial
 * image): init loads once OnewaySdk.configure was given a publish id, and the SDK keeps the ad
 * ready from then on; show plays show -> click -> finish (COMPLETED) -> close (a user who taps the
 * ad). All callbacks on the main thread.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import standin.AdPlaceholder;

public class OWInterstitialImageAd {
    private static final String TAG = "interstitialImage";
    private static OWInterstitialImageAdListener listener;
    private static boolean ready;

    public static void init(Activity activity, OWInterstitialImageAdListener adListener) {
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
                listener.onAdClick(TAG);
                listener.onAdFinish(TAG, OnewayAdCloseType.COMPLETED, "completed");
                listener.onAdClose(TAG, OnewayAdCloseType.COMPLETED);
            }
        });
    }
}
