/*
 * GameInfoUtils hands it to HttpUtils; onNetFailure carries no cause.
 */
package com.tellatix.videoad;

/** Result of a plain HTTP request. */
public interface YtHttpNetListener {
    void onNetSuccess(String result);

    void onNetFailure();
}
