/*
 * Stand-in for the Kuaishou (KS) ad SDK's com.kwad.sdk.export.i.IAdRequestManager: a load with a
 * position id answers with the loaded ads (adNum native ads, one video ad) on the main thread; a
 * scene without a position id answers onError.
 */
package com.kwad.sdk.export.i;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdPlaceholder;

public class IAdRequestManager {
    static final int ERROR_NO_POS_ID = 40003;

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    /**
     * Answers on a later main-thread turn with an ad built locally and sends no request, unlike
     * the Kuaishou SDK, which fetches ads from its server; a posId of zero or less gives onError
     * with this stub's own code 40003.
     */
    public void loadRewardVideoAd(final AdScene scene, final RewardVideoAdListener listener) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(ERROR_NO_POS_ID, "posId is empty");
                } else {
                    listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
                }
            }
        });
    }

    public void loadFullScreenVideoAd(final AdScene scene, final FullScreenVideoAdListener listener) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(ERROR_NO_POS_ID, "posId is empty");
                } else {
                    listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
                }
            }
        });
    }

    public void loadNativeAd(final AdScene scene, final NativeAdListener listener) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(ERROR_NO_POS_ID, "posId is empty");
                    return;
                }
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(new KsNativeAd(scene.posId, i));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }
}
