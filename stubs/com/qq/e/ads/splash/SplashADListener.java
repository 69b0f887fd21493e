/* Stand-in for the GDT (com.qq.e) SDK's SplashADListener: the splash callbacks the code implements. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    /** Only ADManager.java implements it; GdtSplashListener does not. */
    default void onADLoaded(long expireTimestamp) {
    }
}
