/*
 * Stand-in for the OneWay ad SDK's mobi.oneway.export.AdListener.OWSplashAdListener. The code
 * implements it in two shapes: {onAdReady, onAdShow, onAdClick, onAdFinish(type, msg),
 * onSdkError} and {onAdShow, onAdClick, onAdFinish(), onAdError}. The stand-in SDK calls
 * onAdReady, onAdShow, onAdClick, onAdFinish(type, msg) and onSdkError; by default the last two
 * pass on to onAdFinish() and onAdError, so both shapes hear every event.
 */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface OWSplashAdListener {
    void onAdShow();

    void onAdClick();

    default void onAdReady() {
    }

    default void onAdFinish(OnewayAdCloseType type, String message) {
        onAdFinish();
    }

    default void onAdFinish() {
    }

    default void onSdkError(OnewaySdkError error, String message) {
        onAdError(error, message);
    }

    default void onAdError(OnewaySdkError error, String message) {
    }
}
