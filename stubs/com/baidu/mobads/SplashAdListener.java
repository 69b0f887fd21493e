/* Stand-in for the Baidu (com.baidu.mobads) SDK's SplashAdListener: the splash callbacks the code implements. */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
