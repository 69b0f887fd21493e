/*
 * Stand-in for the Mintegral (MTG) ad SDK's interstitial video listener,
 * com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener (the code also uses it under
 * the name InterstitialVideoListenr, which extends this one).
 */
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String msg);

    void onAdShow();

    void onAdClose(boolean isCompleteView);

    void onShowFail(String msg);

    void onVideoAdClicked(String unitId);

    void onVideoComplete(String unitId);

    void onEndcardShow(String unitId);
}
