/* Stand-in for the Baidu (com.baidu.mobads) SDK's InterstitialAdListener: the interstitial callbacks the code implements. */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
