/*
 * Stand-in for the Mintegral (MTG) ad SDK's com.mintegral.msdk.out.InterstitialListener.
 */
package com.mintegral.msdk.out;

public interface InterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String msg);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String msg);

    void onInterstitialClosed();

    void onInterstitialAdClick();
}
