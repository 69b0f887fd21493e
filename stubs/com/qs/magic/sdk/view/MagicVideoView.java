/*
 * Stand-in for the TA (Tuia) video ad SDK's com.qs.magic.sdk.view.MagicVideoView (a real view): a
 * load with a slot id succeeds and makes local data ready; showing plays show -> reward -> close
 * to the listener, on the main thread. Without a slot id the load answers onMagicAdFailed.
 */
package com.qs.magic.sdk.view;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.lzy.okgo.model.Response;
import com.qs.magic.sdk.listener.MagicVideoListener;

import standin.AdPlaceholder;

public class MagicVideoView extends FrameLayout {
    private String appKey;
    private String slotId;
    private MagicVideoListener listener;
    private boolean ready;

    public MagicVideoView(Activity activity) {
        super(activity);
    }

    public MagicVideoView(Activity activity, String userId, String appKey, String appSecret, String slotId,
                          String deviceId, MagicVideoListener listener) {
        super(activity);
        this.appKey = appKey;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadData(String appKey, String slotId) {
        this.appKey = appKey;
        this.slotId = slotId;
        loadAd();
    }

    /**
     * Nothing is requested over the network; readiness only reflects whether a slot id was given.
     */
    public void loadAd() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                ready = AdPlaceholder.hasId(slotId);
                if (listener == null) {
                    return;
                }
                listener.onMagicRequestAd();
                if (ready) {
                    listener.onMagicAdSuccessed();
                } else {
                    Response<String> response = new Response<>();
                    response.setBody("slot id is empty");
                    listener.onMagicAdFailed(response);
                }
            }
        });
    }

    public boolean checkLocalData() {
        return ready;
    }

    public void showRewardVideo() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    Log.d("TA", "showRewardVideo: no ad loaded for " + slotId);
                    return;
                }
                ready = false;
                if (listener != null) {
                    listener.onMagicAdShow();
                    listener.onMagicRewarded(slotId);
                    listener.onMagicAdClose(slotId);
                }
            }
        });
    }

    /**
     * The activity and landscape flag are ignored; this just calls showRewardVideo.
     */
    public void openNewVideoTask(Activity activity, boolean landscape) {
        showRewardVideo();
    }
}
