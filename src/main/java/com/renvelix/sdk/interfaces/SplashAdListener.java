/*
 * Receives splash ad events. TT load failures arrive on onError, with -2 for a timeout.
 */
package com.renvelix.sdk.interfaces;

public interface SplashAdListener {
    void onError(int code, String message);
    void onAdSkip();
    void onAdShow();
    void onAdClicked();
    void onADDismissed();
    void onNoAD();
}
