/*
 * Receives a full-screen video's load, cache, play, skip, close and failure events.
 */
package com.renvelix.sdk.interfaces;

public interface VideoADListener {
    void onFullScreenVideoAdLoad();
    void onFullScreenVideoCached();
    void onVideoComplete();
    void onAdShow();
    void onAdClose();
    void onError(int code, String message);
    void onSkippedVideo();
    void onNoAD();
}
