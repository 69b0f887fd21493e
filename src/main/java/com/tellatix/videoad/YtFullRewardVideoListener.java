/*
 * AdCallbackBase sends play start, click, end and close here when the slot's shown channel has
 * adtype 2; this interface has no reward event.
 */
package com.tellatix.videoad;

/** Full-screen video events; each argument is the slot id. */
public interface YtFullRewardVideoListener {
    void onFullVideoAdLoadSuccess(String adid);

    void onFullVideoAdPreLoadSuccess(String adid);

    void onFullVideoAdPreLoadFail(String adid);

    void onFullVideoAdPlayStart(String adid);

    void onFullVideoAdPlayEnd(String adid);

    void onFullVideoAdClick(String adid);

    void onFullVideoAdClose(String adid);
}
