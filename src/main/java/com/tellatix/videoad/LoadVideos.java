/*
 * AdCallbackBase's notify methods and its load timeout call these. Reward, full-screen and
 * interactive results each go to their own method, and native results also carry the channel's
 * ads.
 */
package com.tellatix.videoad;

import com.tellatix.videoad.Entitys.WdNativeAd;

import java.util.List;

/**
 * Per-channel load results that the providers report back. adid is the channel's ad id, state 1
 * loaded, 2 failed, 3 timed out; slot is the requested slot id.
 */
public interface LoadVideos {
    void requestAdCallBack(String adid, int state, String slot);

    void requestFullAdCallBack(String adid, int state, String slot);

    void requestInteractiveCallBack(String adid, int state, String slot);

    void requestNativeAdCallBack(String adid, int state, String slot, List<WdNativeAd> ads);
}
