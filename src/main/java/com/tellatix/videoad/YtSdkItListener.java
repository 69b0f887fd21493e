/*
 * Neither callback carries data, so a failure gives no reason.
 */
package com.tellatix.videoad;

/** Result of the SDK init request. */
public interface YtSdkItListener {
    void onVideoAdItSuccess();

    void onVideoAdItFailure();
}
