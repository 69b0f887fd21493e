/*
 * Receives a reward video's events. The TA listener grants rewards through onRewardVerify and
 * sends code -2 to onError when a load fails.
 */
package com.renvelix.sdk.interfaces;

public interface RewardAdListener {
    void onRewardVideoAdLoad();
    void onRewardVideoCached();
    void onError(int code, String message);
    void onRewardVideoAdShow();
    void onRewardVideoAdClose();
    void onRewardVerify(boolean verified);
    void onNoAD(int code, String message);
}
