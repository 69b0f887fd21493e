/*
 * Receives an embedded ad's load, show, click, close and failure events, with codes for failures.
 */
package com.renvelix.sdk.interfaces;

public interface EmbeddedAdListener {
    void onNoAD(int code, String message);
    void onAdClicked();
    void onAdShow();
    void onError(int code, String message);
    void onAdLoad();
    void onAdClose();
}
