/*
 * Given to AdCallbackBase.bindNativeAd with the WdNativeAd it reports on; the click callback also
 * passes a View.
 */
package com.tellatix.videoad;

import android.view.View;

import com.tellatix.videoad.Entitys.WdNativeAd;

/** Impression and click of a bound native ad. */
public interface YtNativeClickListener {
    void onWdAdShow(WdNativeAd ad);

    void onWdAdClicked(View view, WdNativeAd ad);
}
