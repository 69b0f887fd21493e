/*
 * Success brings the WdNativeAd list; failure brings only an id string.
 */
package com.tellatix.videoad;

import com.tellatix.videoad.Entitys.WdNativeAd;

import java.util.List;

/** Native ad load result. */
public interface YtNativeAdListener {
    void onNativeAdLoadSuccess(List<WdNativeAd> ads);

    void onNativeAdLoadFail(String adid);
}
