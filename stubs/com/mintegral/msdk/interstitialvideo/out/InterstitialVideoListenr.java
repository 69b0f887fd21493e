/*
 * Stand-in for the Mintegral (MTG) ad SDK's com.mintegral.msdk.interstitialvideo.out
 * .InterstitialVideoListenr: the same callbacks as InterstitialVideoListener, under the name the
 * code also implements.
 */
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListenr extends InterstitialVideoListener {
}
