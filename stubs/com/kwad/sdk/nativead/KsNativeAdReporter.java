/*
 * Stand-in for the Kuaishou (KS) ad SDK's com.kwad.sdk.nativead.KsNativeAdReporter: logs the video
 * play reports (no network).
 */
package com.kwad.sdk.nativead;

import android.util.Log;

import com.kwad.sdk.export.i.KsNativeAd;

public class KsNativeAdReporter {
    public static void reportAdVideoPlayStart(KsNativeAd ad) {
        Log.d("KS", "reportAdVideoPlayStart " + ad.getAdDescription());
    }

    public static void reportAdVideoPlayEnd(KsNativeAd ad) {
        Log.d("KS", "reportAdVideoPlayEnd " + ad.getAdDescription());
    }
}
