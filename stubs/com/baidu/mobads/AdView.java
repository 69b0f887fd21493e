/*
 * Stand-in for the Baidu (com.baidu.mobads) SDK's AdView (banner): a RelativeLayout that loads once
 * it is made (after the current task, so the listener can be set): it puts a placeholder in itself
 * and answers onAdReady, then onAdShow when it sits in a container. A click on it answers
 * onAdClick; an empty ad place id answers onAdFailed. setAppSid only stores the SID.
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import standin.AdPlaceholder;

public class AdView extends RelativeLayout {
    static String appSid;

    private AdViewListener listener;

    public AdView(Context context, final String adPlaceId) {
        super(context);
        AdPlaceholder.post(() -> {
            if (listener == null) {
                return;
            }
            if (!AdPlaceholder.hasId(adPlaceId)) {
                listener.onAdFailed("ad place id is empty");
                return;
            }
            // A fixed placeholder stands in for a banner; the Baidu SDK fetches a real ad from its
            // servers.
            addView(AdPlaceholder.create(getContext(), "BD", "banner", v -> listener.onAdClick(new JSONObject())),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdReady(this);
            if (getParent() != null) {
                listener.onAdShow(new JSONObject());
            }
        });
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
