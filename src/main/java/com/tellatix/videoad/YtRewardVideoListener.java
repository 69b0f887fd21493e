/*
 * AdCallbackBase sends play start, click, end, reward and close here for slots whose shown channel
 * is not adtype 2, and also when that channel is unknown.
 */
package com.tellatix.videoad;

/** Rewarded video events; each argument is the slot id. */
public interface YtRewardVideoListener {
    void onVideoAdLoadSuccess(String adid);

    void onVideoAdPreLoadSuccess(String adid);

    void onVideoAdPreLoadFail(String adid);

    void onVideoAdPlayStart(String adid);

    void onVideoAdPlayEnd(String adid);

    void onVideoAdClick(String adid);

    /** The reward is earned. */
    void onVideoAdCp(String adid);

    void onVideoAdClose(String adid);
}
