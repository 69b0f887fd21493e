/*
 * Receives an interstitial ad's events from load through show and click to dismissal, plus
 * failures.
 */
package com.renvelix.sdk.interfaces;

public interface InteractionAdListener {
    void onInteractionAdLoad();
    void onError(int code, String message);
    void onNoAD();
    void onInteractionAdShow();
    void onInteractionAdClick();
    void onInteractionAdDismiss();
}
