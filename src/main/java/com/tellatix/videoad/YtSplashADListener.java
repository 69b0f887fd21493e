/*
 * Handed to AdCallbackBase.showSplashAd; only the failure callback carries a code and a message.
 */
package com.tellatix.videoad;

/** Splash ad events. */
public interface YtSplashADListener {
    void onSplashAdSuccessInTm();

    void onSplashAdFail(int code, String message);

    void onSplashAdClick();

    void onSplashClose();
}
