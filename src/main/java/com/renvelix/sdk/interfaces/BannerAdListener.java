/*
 * Receives the outcome of a banner request: success, or a no-ad message.
 */
package com.renvelix.sdk.interfaces;

public interface BannerAdListener {
    void onBannerAdLoad();
    void onNoAD(String message);
}
